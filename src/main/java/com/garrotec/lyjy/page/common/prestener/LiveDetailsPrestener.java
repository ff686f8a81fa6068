/*
 * Sends the live details and live URL requests for the attached view and routes each result to the
 * view's matching success or fail callback.
 */
package com.garrotec.lyjy.page.common.prestener;

import com.garrotec.lyjy.net.presenter.BasePresenter;
import com.garrotec.lyjy.page.common.mvpview.LiveDetailsView;

import api.NetRequester;

public class LiveDetailsPrestener extends BasePresenter<LiveDetailsView> {
    public void LiveDetail(String id) {
        request(NetRequester.getInstance().liveDetail(getMvpView().get(), id),
                LiveDetailsView::liveDetailsSuccess, LiveDetailsView::liveDetailsFail);
    }

    public void liveUrl(String videoId) {
        request(NetRequester.getInstance().liveUrl(getMvpView().get(), videoId),
                LiveDetailsView::liveUrlSuccess, LiveDetailsView::liveUrlFail);
    }
}
