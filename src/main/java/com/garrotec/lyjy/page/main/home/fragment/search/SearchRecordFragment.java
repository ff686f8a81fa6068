/*
 * Filters each search result down to resource type 1 items and shows them in a divided vertical
 * list, with an empty view when nothing matches. onCreate inflates the binding, initView builds
 * the adapter over beans, and handleEventMsg clears and refills beans from every SEARCH_RESULT
 * event before redrawing through the adapter.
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
 * 搜索界面的录播tab
 */
public class SearchRecordFragment extends BaseFragment<SearchFragmentBinding> {
    /**
     * Assigned once in initView; later updates only clear and add to it.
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
        // Must run before initView, which uses vb.recyclerView.
        vb = SearchFragmentBinding.inflate(LayoutInflater.from(mContext));
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void handleEventMsg(EventMsg msg) {
        super.handleEventMsg(msg);
        if(msg.code== MsgCode.SEARCH_RESULT){
            List<SeachBean> results=(List<SeachBean>) msg.obj;
            // Stream filtering needs API 24; on older devices beans and the empty view are left as
            // they were.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if(beans!=null){
                    beans.clear();
                }
                // Example: types [1, 1, 2] keep the two type 1 items; an empty results list leaves
                // beans empty.
                beans.addAll(results.stream().filter(s -> 1 == s.getResourceTypeEnum()).collect(Collectors.toList()));
                // beans holds only items taken from results, so this is true exactly when at least
                // one type 1 item arrived.
                if(results.size()>0&&beans.size()>0){
                    vb.emptyView.setVisibility(View.GONE);
                }else{
                    vb.emptyView.setVisibility(View.VISIBLE);
                }
            }
            // Called on every SEARCH_RESULT, including below API 24 where beans was not touched.
            mSearchAdapter.notifyDataSetChanged();
        }
    }

}
