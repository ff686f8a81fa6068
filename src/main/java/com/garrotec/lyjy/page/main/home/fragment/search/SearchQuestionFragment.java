/*
 * Keeps the resource type 3 entries of each search result in a RecyclerView with dividers, showing
 * an empty view when there are none. onCreate inflates the binding, initView sets up the adapter
 * over beans, and handleEventMsg rebuilds beans on every SEARCH_RESULT event and then notifies the
 * adapter.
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
 * 搜索界面的问题tab
 */
public class SearchQuestionFragment extends BaseFragment<SearchFragmentBinding> {

    /**
     * Only filled by handleEventMsg; its contents are replaced wholesale by each new result.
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
        // Inflated here because initView reaches into vb.recyclerView and needs the binding
        // already present.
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
            // Guarded by API 24 for the stream call; below that level beans is left unchanged.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if(beans!=null){
                    beans.clear();
                }
                // Example: types [3, 5] yield one item and hide the empty view; [5, 5] yield none
                // and show it.
                beans.addAll(results.stream().filter(s -> 3 == s.getResourceTypeEnum()).collect(Collectors.toList()));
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
