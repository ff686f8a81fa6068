/*
 * Read-only fields of an account in one organization; RegisterActivity passes its account,
 * identification and tenantId to getStudentTenant to fetch a TenantBean.
 */
package com.garrotec.lyjy.page.common.model;

/**
 * One organization an account belongs to.
 */
public class UserBean {
    private String account;
    private String identification;
    private String tenantId;
    private String code;
    private String name;

    public String getAccount() {
        return account;
    }

    public String getIdentification() {
        return identification;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
