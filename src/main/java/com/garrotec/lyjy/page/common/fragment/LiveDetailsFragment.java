/*
 * Shows a live course's HTML description, taken from the details bean held by whichever of the two
 * live activities hosts it. If the host has not loaded its bean when initView runs, or the bean
 * has no detail text, the view is left empty and is not filled in later.
 */
package com.garrotec.lyjy.page.common.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;

import com.garrotec.lyjy.page.common.activity.live.LiveDetailsActivity;
import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.mybase.BaseFragment;

import app.databinding.LiveDetailsBinding;

public class LiveDetailsFragment extends BaseFragment<LiveDetailsBinding>{
    private LiveDetailsBean liveDetailsBean;

    @Override
    public void onCreate() {
        vb = LiveDetailsBinding.inflate(LayoutInflater.from(mContext));
    }

    @Override
    public void initClick() {
    }

    @Override
    public void initView() {
        if (mContext instanceof LiveDetailsActivity) {
            liveDetailsBean = ((LiveDetailsActivity) mContext).liveDetailsBean;
        } else if (mContext instanceof LivePlayActivity) {
            liveDetailsBean = ((LivePlayActivity) mContext).liveDetailsBean;
        }
        if (liveDetailsBean != null){
            // The detail text lives on the organization resource part of the bean, not on the live
            // detail part.
            String detail = liveDetailsBean.getOrganizationBaseResourceOutPutDto().getDetail();
            if (!TextUtils.isEmpty(detail)) {
                vb.htmlTextView.setHtml(detail);
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoadData() {

    }
}
