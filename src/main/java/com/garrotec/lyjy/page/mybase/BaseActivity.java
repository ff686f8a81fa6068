/*
 * Base for screens that implement RequestView. It tracks the activity in ActivityStack, owns one
 * lazily created loading dialog and shows errors as messages. onDestroy undoes onCreate's work: it
 * unregisters from the event bus, detaches each injected presenter, closes the dialog and leaves
 * the stack. onFail dismisses loading before it shows the exception's message.
 */
package com.garrotec.lyjy.page.mybase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.net.ApiException;
import com.garrotec.lyjy.net.presenter.BasePresenter;
import com.garrotec.lyjy.net.presenter.RequestView;
import com.garrotec.lyjy.page.mybase.event.EventMsg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import dialog.LoadingDialog;
import utils.ActivityStack;
import utils.MessageUtils;

/**
 * Sets vb's root as the content, creates the @InjectPresenter fields, then calls initView,
 * initData and initClick. Events reach handleEventMsg while the screen lives.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity implements RequestView {
    public VB vb;
    public Activity mContext;
    private List<BasePresenter<?>> presenters;
    private LoadingDialog loadingDialog;

    public abstract void initViewBinding();

    public abstract void initView();

    public abstract void initData();

    public abstract void initClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStack.getInstance().add(this);
        // initViewBinding must assign vb, because setContentView on the next line reads
        // vb.getRoot().
        initViewBinding();
        setContentView(vb.getRoot());
        // Presenters are injected after the content view and before the init hooks, so initView
        // and initData can already use the @InjectPresenter fields.
        presenters = BasePresenter.inject(this);
        // Registration comes before the init hooks, so events posted while they run already reach
        // handleEventMsg.
        App.eventBus().register(this);
        initView();
        initData();
        initClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.eventBus().unregister(this);
        for (BasePresenter<?> presenter : presenters) presenter.detachView();
        dismissLoading();
        ActivityStack.getInstance().remove(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg eventMsg) {
        handleEventMsg(eventMsg);
    }

    /**
     * Empty by default; subclasses override it and are called on the main thread.
     */
    public void handleEventMsg(EventMsg eventMsg) {
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void showNetError(String msg) {
        MessageUtils.showMessage(this, msg);
    }

    @Override
    public void onFail(ApiException ex) {
        dismissLoading();
        showNetError(ex.getMessage());
    }

    public void showSoftInputView(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public void hideSoftInputView() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
