/*
 * Shared base of the live-course screens. initView asks the presenter for the course detail by the
 * intent id. On success the detail is stored first, then the subclass fills tabs in insertion
 * order, and the titles and fragments are handed to the pager. Subclasses can therefore read
 * liveDetailsBean inside addTabs. liveUrl answers are rebroadcast on the App bus so that other
 * components, such as the chat, receive the address.
 */
package com.garrotec.lyjy.page.common.activity.live;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;
import com.garrotec.lyjy.page.common.mvpview.LiveDetailsView;
import com.garrotec.lyjy.page.common.prestener.LiveDetailsPrestener;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.InjectPresenter;
import com.garrotec.lyjy.page.mybase.TabPagerAdapter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import java.util.LinkedHashMap;
import java.util.Map;

import app.databinding.LiveBinding;

/**
 * Opened with the course id as PARAM_ID: loads the course, then shows its tabs.
 */
public abstract class LiveActivity extends BaseActivity<LiveBinding> implements LiveDetailsView {
    public LiveDetailsBean liveDetailsBean;
    /**
     * LinkedHashMap keeps insertion order, which becomes tab order; the keys are the tab titles.
     */
    final Map<String, Fragment> tabs = new LinkedHashMap<>();

    @InjectPresenter
    LiveDetailsPrestener presenter;

    abstract void addTabs(String id);

    @Override
    public void initViewBinding() {
        vb = LiveBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        presenter.LiveDetail(getIntent().getStringExtra("PARAM_ID"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initClick() {
    }

    @Override
    public void liveDetailsSuccess(LiveDetailsBean bean) {
        liveDetailsBean = bean;
        addTabs(getIntent().getStringExtra("PARAM_ID"));
        // keySet and values iterate in the same order, so title i always matches fragment i.
        vb.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs.values().toArray(new Fragment[0]), tabs.keySet().toArray(new String[0])));
    }

    @Override
    public void liveDetailsFail(int error_code, String error_msg) {
        showNetError(error_msg);
    }

    @Override
    public void liveUrlSuccess(LiveUrlBean bean) {
        // Sent as a GET_CHATROOM_ID_SUCCESS event so that anything listening on the bus can join
        // the room.
        App.postEvent(new EventMsg(MsgCode.GET_CHATROOM_ID_SUCCESS, bean));
    }

    @Override
    public void liveUrlFail(int error_code, String error_msg) {
        showNetError(error_msg);
    }
}
