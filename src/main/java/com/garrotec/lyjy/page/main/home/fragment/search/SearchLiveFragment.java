/*
 * Lists the search results whose resource type is 2, with dividers and an empty view. onCreate
 * inflates the binding, initView attaches an adapter built over beans, and each SEARCH_RESULT
 * event refills beans before the adapter is told to redraw.
 */
package com.garrotec.lyjy.page.main.home.fragment.search;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrotec.lyjy.page.main.home.adapter.SearchAdapter;
import com.garrotec.lyjy.page.main.home.model.SeachBean;
import com.garrotec.lyjy.page.mybase.BaseFragment;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import app.databinding.SearchFragmentBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import widget.ListDividerDecoration;

/**
 * 搜索界面的直播tab
 */
public class SearchLiveFragment extends BaseFragment<SearchFragmentBinding> {


    /**
     * Never reassigned after initView; events only clear and refill this same list.
     */
    private List<SeachBean> beans;
    private SearchAdapter mSearchAdapter;
    @Override
    public void initClick() {


    }

    @Override
    public void initView() {
        beans = new ArrayList<>();
        vb.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        vb.recyclerView.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL));
        mSearchAdapter = new SearchAdapter(mContext, beans);
        vb.recyclerView.setAdapter(mSearchAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate() {
        // initView reads vb.recyclerView, so this inflation has to happen before it.
        vb = SearchFragmentBinding.inflate(LayoutInflater.from(mContext));
    }

    @Override
    public void lazyLoadData() {

    }
    @Override
    public void handleEventMsg(EventMsg msg) {
        super.handleEventMsg(msg);
        if(msg.code==MsgCode.SEARCH_RESULT){
            List<SeachBean> results=(List<SeachBean>) msg.obj;
            // Streams need API 24; below it beans and the empty view keep their old state, yet the
            // adapter is still notified.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if(beans!=null){
                    beans.clear();
                }
                // Replaces rather than appends: types [1, 2, 2, 4] leave the two type 2 items and
                // hide the empty view, while an empty result list shows it.
                beans.addAll(results.stream().filter(s -> 2 == s.getResourceTypeEnum()).collect(Collectors.toList()));
                if(beans.size()>0){
                    vb.emptyView.setVisibility(View.GONE);
                }else{
                    vb.emptyView.setVisibility(View.VISIBLE);
                }
            }
            mSearchAdapter.notifyDataSetChanged();
        }
    }

}
