/*
 * Course detail screen with a details tab and a catalog tab. Once the course loads it shows the
 * handout button, which opens PdfShowActivity with the handout URL and name taken from the loaded
 * course.
 */
package com.garrotec.lyjy.page.common.activity.live;

import android.content.Intent;
import android.view.View;

import com.garrotec.lyjy.page.common.activity.PdfShowActivity;
import com.garrotec.lyjy.page.common.fragment.LiveCatalogFragment;
import com.garrotec.lyjy.page.common.fragment.LiveDetailsFragment;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;

import ui.ClickUtils;

/**
 * 直播课详情
 */
public class LiveDetailsActivity extends LiveActivity {
    /** The catalog group to open; it must exist in the course. */
    public static int live_position;

    @Override
    void addTabs(String id) {
        tabs.put("详情", new LiveDetailsFragment());
        tabs.put("目录", LiveCatalogFragment.getInstance(id));
    }

    @Override
    public void liveDetailsSuccess(LiveDetailsBean bean) {
        // super runs first, so liveDetailsBean and the pager are set before the button appears.
        super.liveDetailsSuccess(bean);
        vb.tvHandout.setVisibility(View.VISIBLE);
        // The lambda captures bean, so every tap uses the course loaded here.
        ClickUtils.throttleClick(vb.tvHandout, v -> startActivity(new Intent(mContext, PdfShowActivity.class)
                .putExtra("fileUrl", bean.getOrganizationBaseResourceOutPutDto().getHandoutUrl())
                .putExtra("fileName", bean.getOrganizationBaseResourceOutPutDto().getHandoutName())));
    }
}
