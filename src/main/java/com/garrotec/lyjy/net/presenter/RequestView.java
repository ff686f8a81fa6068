/*
 * Callbacks a screen implements so presenters can show loading and report failures.
 */
package com.garrotec.lyjy.net.presenter;

import com.garrotec.lyjy.net.ApiException;

public interface RequestView {
    void showLoading();

    void dismissLoading();

    void showNetError(String msg);

    void onFail(ApiException ex);
}
