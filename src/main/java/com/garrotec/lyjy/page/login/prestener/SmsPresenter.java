/*
 * Sends an SMS captcha request for one phone number and routes the int response to the attached
 * view's sendSmsSuccess; only a success callback is passed.
 */
package com.garrotec.lyjy.page.login.prestener;

import com.garrotec.lyjy.net.presenter.BasePresenter;
import com.garrotec.lyjy.page.login.mvpview.SmsMvpView;

import java.util.HashMap;

import api.NetRequester;

public class SmsPresenter extends BasePresenter<SmsMvpView> {
    public void sendSmsCaptcha(String phone) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        request(NetRequester.getInstance().sendSms(getMvpView().get(), body), SmsMvpView::sendSmsSuccess);
    }
}
