package com.garrotec.lyjy.page.common.prestener;

import com.garrotec.lyjy.net.presenter.BasePresenter;
import com.garrotec.lyjy.page.common.mvpview.ViewActivitySubject;

import java.util.Map;

import api.NetRequester;

public class PresenterSubject extends BasePresenter<ViewActivitySubject> {
    /**
     * The subject list, flat; map is its query (IncludeSubject: children too).
     */
    public void getSubjects(Map<String, Object> map) {
        request(NetRequester.getInstance().getSubjects(getMvpView().get(), map), ViewActivitySubject::getSubjects, ViewActivitySubject::getSubjectsFail);
    }
}
