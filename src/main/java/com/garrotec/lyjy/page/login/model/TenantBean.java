/*
 * Result of getStudentTenant, which RegisterActivity hands to UserInfo.saveTenant. It holds a
 * token, the user id and name, the tenant id, a domain, the account, the limited and special
 * flags, and an int for the bottom navigation bar type, all read-only through getters.
 */
package com.garrotec.lyjy.page.login.model;

public class TenantBean {
    private String token;
    private String userId;
    private String userName;
    private String tenantId;
    private String domain;
    private String account;
    private boolean limited;
    private boolean special;
    private int appBottomNavBarType;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getDomain() {
        return domain;
    }

    public String getAccount() {
        return account;
    }

    public boolean isLimited() {
        return limited;
    }

    public boolean isSpecial() {
        return special;
    }

    public int getAppBottomNavBarType() {
        return appBottomNavBarType;
    }
}
