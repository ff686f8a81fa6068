/*
 * Base for fragments that hand loading, error messages and failures to the host activity, which
 * must implement RequestView; keyboard hiding also needs a BaseActivity host. The view, the
 * presenters and the bus registration last from onCreateView to onDestroyView, so they are rebuilt
 * whenever the view is recreated. The lazy-load flag lasts as long as the fragment instance.
 */
package com.garrotec.lyjy.page.mybase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.net.ApiException;
import com.garrotec.lyjy.net.presenter.BasePresenter;
import com.garrotec.lyjy.net.presenter.RequestView;
import com.garrotec.lyjy.page.mybase.event.EventMsg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * onCreate() makes vb, whose root is the fragment's view; then initView, initData and initClick
 * run, and lazyLoadData the first time the fragment is shown. The requests go through the host
 * screen's loading and messages.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements RequestView {
    public VB vb;
    public Activity mContext;
    private List<BasePresenter<?>> presenters;
    private boolean loaded;

    public abstract void onCreate();

    public abstract void initView();

    public abstract void initData();

    public abstract void initClick();

    public abstract void lazyLoadData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the context once; host() and hideSoftInputView later cast it further to
        // RequestView and BaseActivity.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This no-argument onCreate is an overload, not Fragment.onCreate(Bundle); it must set vb
        // before vb.getRoot() is returned below.
        onCreate();
        presenters = BasePresenter.inject(this);
        return vb.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.eventBus().register(this);
        initView();
        initData();
        initClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With TabPagerAdapter's resume-only-current behaviour only the visible tab resumes, so
        // lazyLoadData runs once, the first time a tab becomes current.
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.eventBus().unregister(this);
        for (BasePresenter<?> presenter : presenters) presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg eventMsg) {
        handleEventMsg(eventMsg);
    }

    public void handleEventMsg(EventMsg eventMsg) {
    }

    /**
     * Throws ClassCastException if the host activity does not implement RequestView.
     */
    private RequestView host() {
        return (RequestView) mContext;
    }

    @Override
    public void showLoading() {
        host().showLoading();
    }

    @Override
    public void dismissLoading() {
        host().dismissLoading();
    }

    @Override
    public void showNetError(String msg) {
        host().showNetError(msg);
    }

    @Override
    public void onFail(ApiException ex) {
        host().onFail(ex);
    }

    public void hideSoftInputView() {
        ((BaseActivity<?>) mContext).hideSoftInputView();
    }
}
