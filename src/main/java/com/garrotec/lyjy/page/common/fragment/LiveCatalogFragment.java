/*
 * Shows a live course's chapters and videos in an expandable list and, when the host is
 * LivePlayActivity, chooses which recorded video to enter and announces that choice through an
 * app-wide event. initView takes the details bean from the host activity; if the host has none
 * yet, it asks the presenter and liveDetailsSuccess runs init later. init builds the adapter,
 * expands one group and calls getData. getData fetches the user's watch records, copies their
 * progress into the catalog videos and posts ENTER_LIVE_RECORD for the chosen video. When the
 * request fails or returns no records, getDefaultVideo supplies the choice instead.
 */
package com.garrotec.lyjy.page.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.HttpObserver;
import com.garrotec.lyjy.page.common.activity.live.LiveDetailsActivity;
import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.adapter.LiveCatalogAdapter2;
import com.garrotec.lyjy.page.common.model.CommonVideoRecord;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;
import com.garrotec.lyjy.page.common.mvpview.LiveDetailsView;
import com.garrotec.lyjy.page.common.prestener.LiveDetailsPrestener;
import com.garrotec.lyjy.page.main.home.model.VideoBean;
import com.garrotec.lyjy.page.mybase.BaseFragment;
import com.garrotec.lyjy.page.mybase.InjectPresenter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import app.databinding.LiveCatalogBinding;

import video.LocalVideoManager;

import java.util.List;

import api.NetRequester;

import utils.LogUtils;
import utils.MessageUtils;

public class LiveCatalogFragment extends BaseFragment<LiveCatalogBinding> implements LiveDetailsView {

    /**
     * Holds the same object the host activity exposes, not a copy, so progress times written in
     * getData are also seen through the host's reference.
     */
    private LiveDetailsBean liveDetailsBean;
    private LiveCatalogAdapter2 mLiveCatalogAdapter;
    /**
     * Read from the arguments in initView, and within this class used only to request details when
     * the host has none.
     */
    String adminBaseResourceId="";

    /**
     * Stores the id under PARAM_ID, the key initView reads back, so fragments built without this
     * factory have no id to use.
     */
    public static LiveCatalogFragment getInstance(String id) {
        LiveCatalogFragment fragment = new LiveCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @InjectPresenter
    LiveDetailsPrestener presenter;

    @Override
    public void onCreate() {
        vb = LiveCatalogBinding.inflate(LayoutInflater.from(mContext));
    }

    @Override
    public void initClick() {
    }

    /**
     * Does nothing unless hosted by LivePlayActivity, and needs liveDetailsBean to be set, as init
     * guarantees before calling it.
     */
    public void getData() {
        if (mContext instanceof LivePlayActivity) {
            try {
                // Stops early when the first chapter has no videos, which is also what lets
                // getDefaultVideo take element 0 later; an empty chapter list makes get(0) throw,
                // and the catch below turns that into a toast.
                if (liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(0).getLiveVideos().isEmpty()) {
                    return;
                }
                // Watch records are requested for the course resource id taken from the bean.
                NetRequester.getInstance()
                        .getVideoRecords(this, liveDetailsBean.getOrganizationBaseResourceOutPutDto().getAdminBaseResourceId())
                        .subscribe(new HttpObserver<HttpResult<List<CommonVideoRecord>>>(mContext) {
                            @Override
                            public void onFailure(int error_code, String error_msg) {
                                // A failed request still picks a video, through the local-or-first
                                // fallback.
                                getDefaultVideo();
                            }

                            @Override
                            public void onSuccess(HttpResult<List<CommonVideoRecord>> result) {
                                if (result.result != null && result.result.size() > 0) {
                                    LiveDetailsBean.LiveDetail.LiveChapters.LiveVideos firstVideo = null;
                                    LiveDetailsBean.LiveDetail.LiveChapters.LiveVideos playVideo = null;
                                    // For every video in every chapter, each record is compared by
                                    // id; a match copies the record's progress time into the
                                    // video, and a match with record 0 marks that video as
                                    // firstVideo. Example: records [B, A] over catalog videos A, B
                                    // make firstVideo B. If two records share one id, the later
                                    // record's progress wins.
                                    for (int i = 0; i < liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().size(); i++) {
                                        LiveDetailsBean.LiveDetail.LiveChapters liveChapters = liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(i);
                                        List<LiveDetailsBean.LiveDetail.LiveChapters.LiveVideos> liveVideos = liveChapters.getLiveVideos();
                                        for (int j = 0; j < liveVideos.size(); j++) {
                                            for (int k = 0; k < result.result.size(); k++) {
                                                if (liveVideos.get(j).getId().equals(result.result.get(k).getVideoId())) {
                                                    if ( k == 0) {
                                                        firstVideo = liveVideos.get(j);
                                                    }
                                                    liveVideos.get(j).setProgressTime(result.result.get(k).getProgressTime());
                                                }
                                            }
                                            // A video id already set on LivePlayActivity is
                                            // honoured whether or not it has a record; if it
                                            // appears more than once, the last match becomes
                                            // playVideo.
                                            if (!TextUtils.isEmpty(LivePlayActivity.videoId)){
                                                if (liveVideos.get(j).getId().equals(LivePlayActivity.videoId)) {
                                                    playVideo = liveVideos.get(j);
                                                }
                                            }
                                        }
                                    }
                                    // Without a requested video, the one named by the first record
                                    // is entered; if that record matches no catalog video, both
                                    // stay null and no event is posted.
                                    if (playVideo == null) {
                                        playVideo = firstVideo;
                                    }
                                    if (playVideo != null) {
                                        // LiveChatFragment reacts to this same code by leaving its
                                        // chat room.
                                        App.postEvent(new EventMsg(MsgCode.ENTER_LIVE_RECORD,playVideo.getBaseResourceId(), playVideo.getId()));
                                    }
                                } else {
                                    getDefaultVideo();
                                }
                            }
                        });
            } catch (Exception e) {
                MessageUtils.showToast(mContext,"errorMsg:" + e.getMessage());
            }
        }
    }

    /**
     * Prefers a video stored locally for this course, otherwise the first video of the first
     * chapter; both branches post the same ENTER_LIVE_RECORD event that getData does.
     */
    public void getDefaultVideo() {
        VideoBean localVideo = LocalVideoManager.getInstance().getVideo(liveDetailsBean.getOrganizationBaseResourceOutPutDto().getAdminBaseResourceId());
        if (localVideo != null) {
            LogUtils.log("LiveCatalogFragment-getDefaultVideo-localVideo>>" + localVideo.getVideoId() + "," + localVideo.getProgressTime());
            App.postEvent(new EventMsg(MsgCode.ENTER_LIVE_RECORD,localVideo.getAdminBaseResourceId(), localVideo.getId()));
        } else {
            // When reached from getData, the first chapter has already been checked to hold at
            // least one video.
            LiveDetailsBean.LiveDetail.LiveChapters.LiveVideos firstVideo = liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters().get(0).getLiveVideos().get(0);
            App.postEvent(new EventMsg(MsgCode.ENTER_LIVE_RECORD,firstVideo.getBaseResourceId(), firstVideo.getId()));
        }
    }

    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        super.handleEventMsg(eventMsg);
        // The event object must be an Integer group index; for example, 2 closes group 0 and opens
        // group 2. The adapter must already have been created by init.
        if (eventMsg.code == MsgCode.REFRESH_LIVE_ADAPTER) {
            mLiveCatalogAdapter.notifyDataSetChanged();
            vb.expandableListView.collapseGroup(0);
            vb.expandableListView.expandGroup((Integer) eventMsg.obj);
        }
    }

    @Override
    public void initView() {
        adminBaseResourceId = getArguments().getString("PARAM_ID");
        if (mContext instanceof LiveDetailsActivity) {
            // The host's field is read directly, so this is whatever the host has loaded at the
            // time initView runs.
            liveDetailsBean = ((LiveDetailsActivity) mContext).liveDetailsBean;
        } else if (mContext instanceof LivePlayActivity) {
            liveDetailsBean = ((LivePlayActivity) mContext).liveDetailsBean;
        }
        // The host may not have loaded details yet. In that case they are requested, and
        // liveDetailsSuccess calls init once they arrive.
        if (liveDetailsBean != null){
            init();
        } else {
            presenter.LiveDetail(adminBaseResourceId);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoadData() {
    }

    public void init(){
        try {
            List<LiveDetailsBean.LiveDetail.LiveChapters> liveChapters = liveDetailsBean.getAdminLiveDetailOutPutDto().getLiveChapters();
            // The buy flag is passed to the adapter along with the chapter list and the activity.
            mLiveCatalogAdapter = new LiveCatalogAdapter2(liveChapters,liveDetailsBean.isBuy(),getActivity());
            vb.expandableListView.setAdapter(mLiveCatalogAdapter);
            // In the details screen the group saved in LiveDetailsActivity.live_position is
            // opened; in any other host the first group is opened.
            if(mContext instanceof LiveDetailsActivity) {
                vb.expandableListView.expandGroup(LiveDetailsActivity.live_position);
            }else{
                vb.expandableListView.expandGroup(0);
            }
            // Runs after the adapter is attached, so the progress written into the videos is
            // already part of the list's data when the later notifyDataSetChanged arrives.
            getData();
        } catch (Exception e) {
            // Missing parts of the bean, such as a null detail object, end up here and only show a
            // toast.
            MessageUtils.showToast(mContext, "error:" + e.getMessage());
        }

    }

    // 直播课详情
    @Override
    public void liveDetailsSuccess(LiveDetailsBean bean) {
        // The fetched bean is kept in this fragment only; the host activity's field is not
        // updated.
        liveDetailsBean = bean;
        init();
    }

    @Override
    public void liveDetailsFail(int error_code, String error_msg) {

    }

    @Override
    public void liveUrlSuccess(LiveUrlBean bean){

    }

    @Override
    public void liveUrlFail(int error_code, String error_msg) {

    }
}
