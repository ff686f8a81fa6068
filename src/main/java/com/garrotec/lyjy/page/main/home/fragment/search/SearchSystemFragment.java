/*
 * Displays only search results with resource type 5 in a RecyclerView with dividers, plus an empty
 * view when no entry matches. onCreate inflates the binding, initView attaches an adapter built
 * over beans, and handleEventMsg rewrites beans from each SEARCH_RESULT event and then asks the
 * adapter to refresh.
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
 * 搜索界面的体系tab
 */
public class SearchSystemFragment extends BaseFragment<SearchFragmentBinding> {


    /**
     * Filled only in handleEventMsg, where each new result fully replaces the previous contents.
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
        // initView dereferences vb.recyclerView, so the binding is inflated here first.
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
            // The stream API requires level 24; below it the list keeps its previous items.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if(beans!=null){
                    beans.clear();
                }
                // Example: types [5, 2, 5] keep two items and hide the empty view; [2, 3] keep
                // none and show it.
                beans.addAll(results.stream().filter(s -> 5 == s.getResourceTypeEnum()).collect(Collectors.toList()));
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
