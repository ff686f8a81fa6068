/*
 * Loads paged course lists for a course view: each method writes sorting=sort into the caller's
 * parameter map, sends it through NetRequester with the attached view as the RequestView, and
 * subscribes an HttpObserver that is handed the presenter's disposables. The PageBean of
 * UnifyCourse, or an error code and message, goes back to the view's matching callback through
 * ifAttached. The two methods differ only in which pair of callbacks they use.
 */
package com.garrotec.lyjy.page.course.mvp.presenter;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.BasePresenter;
import com.garrotec.lyjy.net.presenter.HttpObserver;
import com.garrotec.lyjy.net.presenter.RequestView;
import com.garrotec.lyjy.page.common.model.PageBean;
import com.garrotec.lyjy.page.common.model.UnifyCourse;
import com.garrotec.lyjy.page.course.mvp.view.ViewUnfiyCourse;

import java.util.HashMap;

import api.NetRequester;

public class PresenterUnfiyCourse extends BasePresenter<ViewUnfiyCourse> {

    public void getFreeCourses(HashMap<String, Object> hashMap) {
        // This changes the caller's own map, and any "sorting" value already in it is overwritten.
        hashMap.put("sorting", "sort");
        // getMvpView() must be non-null when this is called, and the view it holds must implement
        // RequestView, or the cast throws.
        NetRequester.getInstance()
                .request((RequestView) getMvpView().get(), hashMap)
                .subscribe(new HttpObserver<HttpResult<PageBean<UnifyCourse>>>(disposables) {
                    @Override
                    public void onSuccess(HttpResult<PageBean<UnifyCourse>> result) {
                        // The response can arrive after the view reference is gone, so a null view
                        // just drops the result.
                        if (getMvpView() == null) return;
                        // result.result is the page payload itself, not the HttpResult wrapper.
                        getMvpView().ifAttached(view -> view.getFreeCourse(result.result));
                    }

                    @Override
                    public void onFailure(int error_code, String error_msg) {
                        // Unlike the success path, no null check comes before ifAttached here.
                        getMvpView().ifAttached(view -> view.getFreeCourseFail(error_code, error_msg));
                    }
                });

    }


    public void getUnifyCourses(HashMap<String, Object> hashMap) {
        // The same sort key is forced as in getFreeCourses, so both lists come back in the same
        // order.
        hashMap.put("sorting", "sort");
        NetRequester.getInstance()
                .request((RequestView) getMvpView().get(), hashMap)
                .subscribe(new HttpObserver<HttpResult<PageBean<UnifyCourse>>>(disposables) {
                    @Override
                    public void onFailure(int error_code, String error_msg) {
                        if (getMvpView() == null) return;
                        getMvpView().ifAttached(view -> view.getUnifyCourseFail(error_code, error_msg));
                    }

                    @Override
                    public void onSuccess(HttpResult<PageBean<UnifyCourse>> result) {
                        if (getMvpView() == null) return;
                        getMvpView().ifAttached(view -> view.getUnifyCourse(result.result));
                    }
                });

    }

}
