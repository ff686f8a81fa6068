/*
 * Shows only the search results with resource type 4 in a divided vertical list, toggling an empty
 * view. The binding comes from onCreate, initView builds the adapter over beans, and
 * handleEventMsg swaps in the filtered items of each SEARCH_RESULT event and refreshes the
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
 * 搜索界面的习题tab
 */
public class SearchPracticeFragment extends BaseFragment<SearchFragmentBinding> {

    /**
     * Created in initView and afterwards only cleared and refilled, keeping one list object for
     * the adapter's lifetime.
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
        // vb must exist before initView, which dereferences vb.recyclerView.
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
            // The stream filter needs API 24; on older devices nothing is filtered and the old
            // contents stay.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if(beans!=null){
                    beans.clear();
                }
                // Example: types [4, 1, 4] keep two items and hide the empty view; [1, 2] keep
                // none and show it.
                beans.addAll(results.stream().filter(s -> 4 == s.getResourceTypeEnum()).collect(Collectors.toList()));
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
