/*
 * Playback screen of a live course with catalog, interactive chat and handout tabs. It reacts to
 * ENTER_LIVE_RECORD events from the catalog. On such an event it records the chosen video, saves
 * that video's progress to LocalVideoManager, and asks the catalog to refresh the matching
 * chapter. It then requests the live URL, whose answer LiveActivity rebroadcasts for the chat.
 */
package com.garrotec.lyjy.page.common.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.common.fragment.LiveCatalogFragment;
import com.garrotec.lyjy.page.common.fragment.LiveChatFragment;
import com.garrotec.lyjy.page.common.fragment.OnlineHandoutsFragment;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean.LiveDetail.LiveChapters;
import com.garrotec.lyjy.page.main.home.model.VideoBean;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;
import com.xuexiang.xaop.cache.XDiskCache;
import com.xuexiang.xutil.file.FileUtils;

import java.util.List;

import video.LocalVideoManager;

/**
 * 直播课播放: keeps the video chosen and fetches its live address for the chat.
 */
public class LivePlayActivity extends LiveActivity {
    /** The video playing; the catalog opens it rather than the latest record. */
    public static String videoId;

    @Override
    void addTabs(String id) {
        tabs.put("目录", LiveCatalogFragment.getInstance(id));
        tabs.put("互动", new LiveChatFragment());
        // 讲义: the copy PdfShowActivity downloaded, else the PDF streamed from its URL
        String url = liveDetailsBean.getOrganizationBaseResourceOutPutDto().getHandoutUrl();
        // XDiskCache maps the URL to a stored file path; an empty path, or one whose file is gone,
        // means there is no usable local copy.
        String path = XDiskCache.getInstance().load(url);
        OnlineHandoutsFragment handouts = new OnlineHandoutsFragment();
        Bundle args = new Bundle();
        args.putString("PARAM_CONTENT2", url);
        if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
            args.putString("PARAM_CONTENT", path);
        } else {
            // The online PDF can only be shown once the fragment's view exists, so a lifecycle
            // callback waits for it. Passing false limits the callback to this manager's
            // fragments, excluding nested ones.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                    // Compared by identity, so view creation for any other fragment is ignored.
                    if (f == handouts) handouts.showPdfOnline(url);
                }
            }, false);
        }
        handouts.setArguments(args);
        tabs.put("讲义", handouts);
    }

    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        if (eventMsg.code != MsgCode.ENTER_LIVE_RECORD) {
            return;
        }
        // Set before the null check, so the chosen id is kept even if the course has not loaded
        // yet.
        videoId = (String) eventMsg.obj2;
        // null if a catalog that fetched the course itself announces first
        if (liveDetailsBean != null) {
            List<LiveChapters> chapters = liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters();
            // Index i is the chapter position sent with REFRESH_LIVE_ADAPTER so the catalog can
            // refresh that group. Every matching video in every chapter is saved and announced.
            for (int i = 0; i < chapters.size(); i++) {
                for (LiveChapters.LiveVideos v : chapters.get(i).getLiveVideos()) {
                    if (v.getId().equals(videoId)) {
                        // The progress saved is the value the course detail reported for that
                        // video.
                        LocalVideoManager.getInstance().save(new VideoBean(v.getId(), v.getBaseResourceId(), getIntent().getStringExtra("PARAM_ID"), v.getProgressTime()));
                        App.postEvent(new EventMsg(MsgCode.REFRESH_LIVE_ADAPTER, i));
                    }
                }
            }
        }
        // Requested even when the course details are missing; the answer arrives in liveUrlSuccess
        // in LiveActivity.
        presenter.liveUrl(videoId);
    }
}
