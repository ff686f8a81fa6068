/*
 * Expandable-list adapter over a course's chapters and their videos, using the platform's
 * single-text row for both levels. Each video row shows its name and the studied time as minutes
 * and seconds. A tap does one of three things. If the course is not bought, it shows a warning.
 * Inside LivePlayActivity, it posts ENTER_LIVE_RECORD. Otherwise it stores the video id in
 * LivePlayActivity.videoId and starts that screen with the same course id.
 */
package com.garrotec.lyjy.page.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean.LiveDetail.LiveChapters;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import java.util.List;

import utils.MessageUtils;

/**
 * Chapters and their videos; a tapped video of a bought course plays.
 */
public class LiveCatalogAdapter2 extends BaseExpandableListAdapter {
    private final List<LiveChapters> chapters;
    private final boolean isBuy;
    private final Activity activity;

    public LiveCatalogAdapter2(List<LiveChapters> chapters, boolean isBuy, Activity activity) {
        this.chapters = chapters;
        this.isBuy = isBuy;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return chapters.get(group).getLiveVideos().size();
    }

    @Override
    public Object getGroup(int group) {
        return chapters.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return chapters.get(group).getLiveVideos().get(child);
    }

    @Override
    public long getGroupId(int group) {
        // Positions double as ids and hasStableIds is false, so the list does not rely on them
        // across data changes.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    private TextView row(View convertView, ViewGroup parent, String text) {
        // A recycled row is reused as it is. Both levels share one layout, so any convertView is a
        // TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(text);
        return view;
    }

    @Override
    public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, parent, chapters.get(group).getName());
    }

    @Override
    public View getChildView(int group, int child, boolean isLastChild, View convertView, ViewGroup parent) {
        LiveChapters.LiveVideos video = (LiveChapters.LiveVideos) getChild(group, child);
        int t = video.getProgressTime();
        // For t = 125 seconds, 125 / 60 = 2 and 125 % 60 = 5, so the text reads 已学习 2:05. Zero or
        // a negative value shows 未学习.
        View view = row(convertView, parent, video.getName() + "  " + (t > 0 ? String.format("已学习 %d:%02d", t / 60, t % 60) : "未学习"));
        // Set on every bind, which replaces the listener of a recycled row, so a tap always refers
        // to the video bound here.
        view.setOnClickListener(v -> {
            if (!isBuy) {
                MessageUtils.showToast(activity, "请先购买课程");
            } else if (activity instanceof LivePlayActivity) {
                // The running player handles the event itself, so no second player screen is
                // started.
                App.postEvent(new EventMsg(MsgCode.ENTER_LIVE_RECORD, video.getBaseResourceId(), video.getId()));
            } else {
                // Passed as a static field before starting, since only the course id travels in
                // the intent.
                LivePlayActivity.videoId = video.getId();
                activity.startActivity(new Intent(activity, LivePlayActivity.class)
                        .putExtra("PARAM_ID", activity.getIntent().getStringExtra("PARAM_ID")));
            }
        });
        return view;
    }
}
