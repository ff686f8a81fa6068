/*
 * Login flow callbacks: the organization list after login, the new user after registration, and
 * the tenant from getStudentTenant.
 */
package com.garrotec.lyjy.page.login.mvpview;

import com.garrotec.lyjy.net.presenter.RequestView;
import com.garrotec.lyjy.page.common.model.UserBean;
import com.garrotec.lyjy.page.login.model.TenantBean;

import java.util.List;

public interface LoginMvpView extends RequestView {
    void loginSuccess(TenantBean tenantBean);

    void registerSuccess(UserBean userBean);

    void choseOrganizationSuccess(List<UserBean> userBeans);
}
