/*
 * Screen callbacks for the live details and live URL requests: one success and one fail method
 * each, the fail method giving a code and a message.
 */
package com.garrotec.lyjy.page.common.mvpview;

import com.garrotec.lyjy.net.presenter.RequestView;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;

public interface LiveDetailsView extends RequestView {
    void liveDetailsSuccess(LiveDetailsBean bean);

    void liveDetailsFail(int error_code, String error_msg);

    void liveUrlSuccess(LiveUrlBean bean);

    void liveUrlFail(int error_code, String error_msg);
}
