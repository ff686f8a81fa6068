/*
 * Receives the SMS request's int response on success.
 */
package com.garrotec.lyjy.page.login.mvpview;

import com.garrotec.lyjy.net.presenter.RequestView;

public interface SmsMvpView extends RequestView {
    void sendSmsSuccess(int resp);
}
