/*
 * Builds a HashMap body for each request, sends it through NetRequester for the attached
 * LoginMvpView, and routes success to one callback: login goes to choseOrganizationSuccess,
 * getStudentTenant to loginSuccess and register to registerSuccess. Each call passes only a
 * success callback, not a fail one.
 */
package com.garrotec.lyjy.page.login.prestener;

import com.garrotec.lyjy.net.presenter.BasePresenter;
import com.garrotec.lyjy.page.login.mvpview.LoginMvpView;

import java.util.HashMap;

import api.NetRequester;

public class LoginPresenter extends BasePresenter<LoginMvpView> {
    /**
     * A password login, or an SMS login when smsCode is given; answers the account's organizations.
     */
    public void login(String account, String password, String smsCode) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("password", password);
        // The map always holds all three keys, null values included, because HashMap accepts
        // nulls.
        body.put("smsCode", smsCode);
        request(NetRequester.getInstance().login(getMvpView().get(), body), LoginMvpView::choseOrganizationSuccess);
    }

    /**
     * RegisterActivity calls this with the fields of the UserBean that register returned.
     */
    public void getStudentTenant(String account, String identification, String tenantId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("account", account);
        body.put("identification", identification);
        body.put("tenantId", tenantId);
        request(NetRequester.getInstance().getStudentTenant(getMvpView().get(), body), LoginMvpView::loginSuccess);
    }

    public void register(String phone, String registerCode, String smsCode) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("registerCode", registerCode);
        body.put("smsCode", smsCode);
        request(NetRequester.getInstance().register(getMvpView().get(), body), LoginMvpView::registerSuccess);
    }
}
