/*
 * Hosts five search result tabs in a ViewPager and runs the search itself. The trimmed keyword
 * goes to NetRequester.search. On success the whole result list is posted as a SEARCH_RESULT event
 * on the app event bus; on failure the message is shown. The activity keeps no results of its own.
 */
package com.garrotec.lyjy.page.main.home;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpObserver;
import com.garrotec.lyjy.page.main.home.fragment.search.SearchLiveFragment;
import com.garrotec.lyjy.page.main.home.fragment.search.SearchPracticeFragment;
import com.garrotec.lyjy.page.main.home.fragment.search.SearchQuestionFragment;
import com.garrotec.lyjy.page.main.home.fragment.search.SearchRecordFragment;
import com.garrotec.lyjy.page.main.home.fragment.search.SearchSystemFragment;
import com.garrotec.lyjy.page.main.home.model.SeachBean;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.TabPagerAdapter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import java.util.List;

import api.NetRequester;
import app.databinding.SearchBinding;
import ui.ClickUtils;

/**
 * 搜索: every tab lives from the start and keeps its own type of the results.
 */
public class SearchActivity extends BaseActivity<SearchBinding> {
    @Override
    public void initViewBinding() {
        vb = SearchBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        // A limit of 4 with five pages keeps all five fragments in place from the first page on,
        // since no page is more than four away from any other.
        vb.viewPager.setOffscreenPageLimit(4);
        // Fragments and titles pair by index, so the two arrays must keep the same length and
        // order.
        vb.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new SearchRecordFragment(), new SearchLiveFragment(), new SearchQuestionFragment(), new SearchPracticeFragment(), new SearchSystemFragment()},
                new String[]{"录播", "直播", "问题", "习题", "体系"}));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initClick() {
        ClickUtils.throttleClick(vb.tvSearch, v -> NetRequester.getInstance().search(this, vb.etKeyword.getText().toString().trim())
                .subscribe(new HttpObserver<HttpResult<List<SeachBean>>>(mContext) {
                    @Override
                    public void onSuccess(HttpResult<List<SeachBean>> result) {
                        // result.result is posted as it is, so every receiver gets the full mixed
                        // list and must filter for its own resource type.
                        App.postEvent(new EventMsg(MsgCode.SEARCH_RESULT, result.result));
                    }

                    @Override
                    public void onFailure(int error_code, String error_msg) {
                        showNetError(error_msg);
                    }
                }));
    }
}
