/*
 * Shows two course lists, free and unify, for the subject id and name stored in SpUtils. initView
 * gives each ListView an empty ArrayAdapter and one shared click listener. initData sends both
 * page requests, and each success replaces only its own list's rows. The
 * REFRESH_ALL_DATA_BY_SELECT_SUBJECT event reruns initData, so choosing a new subject reloads the
 * label and both lists.
 */
package com.garrotec.lyjy.page.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrotec.lyjy.page.common.activity.SubjectActivity;
import com.garrotec.lyjy.page.common.activity.live.LiveDetailsActivity;
import com.garrotec.lyjy.page.common.model.PageBean;
import com.garrotec.lyjy.page.common.model.UnifyCourse;
import com.garrotec.lyjy.page.course.mvp.presenter.PresenterUnfiyCourse;
import com.garrotec.lyjy.page.course.mvp.view.ViewUnfiyCourse;
import com.garrotec.lyjy.page.main.home.SearchActivity;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.InjectPresenter;
import com.garrotec.lyjy.page.mybase.event.EventMsg;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import java.util.ArrayList;
import java.util.HashMap;

import app.databinding.MainBinding;
import ui.ClickUtils;
import utils.SpUtils;

/**
 * 首页: the free and the unify courses of the stored subject.
 */
public class MainActivity extends BaseActivity<MainBinding> implements ViewUnfiyCourse {
    @InjectPresenter
    PresenterUnfiyCourse presenterUnfiyCourse;

    @Override
    public void initViewBinding() {
        vb = MainBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        // Reads the clicked row from the adapter and passes its id as PARAM_ID, so both lists open
        // the same details screen.
        AdapterView.OnItemClickListener open = (parent, view, position, id) -> startActivity(new Intent(mContext, LiveDetailsActivity.class)
                .putExtra("PARAM_ID", ((UnifyCourse) parent.getItemAtPosition(position)).getId()));
        for (ListView list : new ListView[]{vb.lvFree, vb.lvUnify}) {
            // Each list needs its own adapter backed by a growable ArrayList: show() casts the
            // adapter back and calls clear and addAll, which a fixed-size list would reject.
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<UnifyCourse>()));
            list.setOnItemClickListener(open);
        }
    }

    @Override
    public void initData() {
        vb.tvSubject.setText(SpUtils.getString("SP_SUBJECT_NAME"));
        presenterUnfiyCourse.getFreeCourses(query(true));
        presenterUnfiyCourse.getUnifyCourses(query(false));
    }

    /**
     * Asks only for the first page, with SkipCount 0 and MaxResultCount 20, so each list requests
     * at most twenty courses; the free argument sets IsFree.
     */
    private HashMap<String, Object> query(boolean free) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("SubjectId", SpUtils.getString("SP_SUBJECT_ID"));
        map.put("IsFree", free);
        map.put("SkipCount", 0);
        map.put("MaxResultCount", 20);
        return map;
    }

    @Override
    public void initClick() {
        ClickUtils.throttleClick(vb.tvSubject, v -> startActivity(new Intent(mContext, SubjectActivity.class)));
        ClickUtils.throttleClick(vb.tvSearch, v -> startActivity(new Intent(mContext, SearchActivity.class)));
    }

    @Override
    public void handleEventMsg(EventMsg eventMsg) {
        if (eventMsg.code == MsgCode.REFRESH_ALL_DATA_BY_SELECT_SUBJECT) {
            initData();
        }
    }

    @SuppressWarnings("unchecked")
    private void show(ListView list, PageBean<UnifyCourse> page) {
        ArrayAdapter<UnifyCourse> adapter = (ArrayAdapter<UnifyCourse>) list.getAdapter();
        // Clearing first keeps a reload from appending to the old rows; addAll then notifies the
        // ListView, since notifyOnChange is on by default.
        adapter.clear();
        adapter.addAll(page.getItems());
    }

    @Override
    public void getFreeCourse(PageBean<UnifyCourse> page) {
        show(vb.lvFree, page);
    }

    @Override
    public void getFreeCourseFail(int error_code, String error_msg) {
        showNetError(error_msg);
    }

    @Override
    public void getUnifyCourse(PageBean<UnifyCourse> page) {
        show(vb.lvUnify, page);
    }

    @Override
    public void getUnifyCourseFail(int error_code, String error_msg) {
        showNetError(error_msg);
    }
}
