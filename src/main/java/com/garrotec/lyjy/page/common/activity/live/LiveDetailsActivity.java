package com.garrotec.lyjy.page.common.activity.live;

import com.garrotec.lyjy.page.common.fragment.LiveCatalogFragment;
import com.garrotec.lyjy.page.common.fragment.LiveDetailsFragment;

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
}
