/*
 * Lists subjects grouped under their parent subjects in a three-column grid, loaded through the
 * injected presenter. Tapping a child either returns it as JSON to the caller, when PARAM_BOOLEAN
 * is set, or stores it in preferences and opens MainActivity with a refresh event. The stored
 * SP_SUBJECT_ID decides whether back and the back view let the user leave freely or first ask them
 * to pick a subject. getSubjects filters and groups on a worker thread, caches each subject, picks
 * a default subject if none is stored, and then updates the adapter on the UI thread.
 */
package com.garrotec.lyjy.page.common.activity;

import dialog.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ashokvarma.bottomnavigation.utils.Utils;
import com.google.gson.Gson;
import com.garrotec.lyjy.App;
import com.garrotec.lyjy.page.common.adapter.SubjectAdapter;
import com.garrotec.lyjy.page.common.model.ExpandParent;
import com.garrotec.lyjy.page.common.model.ExpandSub;
import com.garrotec.lyjy.page.common.model.Subject;
import com.garrotec.lyjy.page.common.mvpview.ViewActivitySubject;
import com.garrotec.lyjy.page.common.prestener.PresenterSubject;
import com.garrotec.lyjy.page.login.model.UserSubject;
import com.garrotec.lyjy.page.main.MainActivity;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.garrotec.lyjy.page.mybase.InjectPresenter;
import com.garrotec.lyjy.page.mybase.event.MsgCode;

import app.databinding.SubjectActivityBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ActivityStack;
import utils.SpUtils;
import utils.SubjectCache;
import utils.UserInfo;

import click.ClickUtils;

import decoration.DividerDecoration;

public class SubjectActivity extends BaseActivity<SubjectActivityBinding> implements ViewActivitySubject {

    /**
     * The type decides which availability flag a subject needs when the user is limited; TYPE_ALL
     * filters nothing.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_EXAM = 1;
    public static final int TYPE_QA = 2;
    public static final int TYPE_COURSEWARE = 3;
    public static final int TYPE_NEW = 4;
    public static final int TYPE_BUY = 5;
    @InjectPresenter
    PresenterSubject mPresenterSubject;
    SubjectAdapter mAdapter;
    int type = TYPE_ALL;

    @Override
    public void initViewBinding() {
        vb = SubjectActivityBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        // Without a PARAM_TYPE extra the screen falls back to TYPE_ALL.
        type = (getIntent() != null && getIntent().hasExtra("PARAM_TYPE")) ? getIntent().getIntExtra("PARAM_TYPE", TYPE_ALL) : TYPE_ALL;
        mAdapter = new SubjectAdapter(new ArrayList<>());
        // Rows of view type 10 span all 3 grid columns, and every other row takes 1, so children
        // sit three per line under a full-width group row.
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            int itemType = mAdapter.getItemViewType(position);
            // group rows span the full width
            if (itemType == 10) {
                return 3;
            }
            return 1;
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // only child rows are selectable
            if (mAdapter.getItemViewType(position) != 20) {
                return;
            }
            Subject item = ((ExpandSub) adapter.getItem(position)).getData();
            // In picker mode nothing is saved: the chosen subject goes back to the caller as JSON
            // under PARAM_CONTENT.
            if (getIntent() != null && getIntent().getBooleanExtra("PARAM_BOOLEAN", false)) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("PARAM_CONTENT", new Gson().toJson(item)));
                finish();
            } else {
                //用户选择的科目信息
                SpUtils.put("SP_SUBJECT_PARENT_ID", item.getParentId());
                SpUtils.put("SP_SUBJECT_ID", item.getId());
                SpUtils.put("SP_SUBJECT_NAME", item.getName());
                startActivity(new Intent(mContext, MainActivity.class));
                // The event is posted after MainActivity is started so that listeners reload data
                // for the newly stored subject.
                App.postEvent(MsgCode.REFRESH_ALL_DATA_BY_SELECT_SUBJECT);
                finish();
            }
        });
        vb.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A transparent divider of 7 dp only adds spacing between items.
        vb.recyclerView.addItemDecoration(new DividerDecoration.Builder(mContext).setDividerHeight(Utils.dp2px(mContext, 7)).setColor(Color.TRANSPARENT).build());
        vb.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // Asks the server to include subjects in the reply.
        map.put("IncludeSubject", true);
        mPresenterSubject.getSubjects(map);
    }

    @Override
    public void initClick() {
        ClickUtils.setOnClick(vb.backView, v -> {
            // With no stored subject, "退出" closes the screen and "确定" just leaves the dialog so
            // the user can pick one.
            if (TextUtils.isEmpty(SpUtils.getString("SP_SUBJECT_ID"))) {
                DialogUtils.showConfirm(mContext, "提示", "请选择考试科目", "确定", "退出", dialog -> { }, dialog -> finish());
            } else {
                // MainActivity is started only when it isn't already in the activity stack, so
                // returning to an existing one doesn't stack a second copy.
                if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                    startActivity(new Intent(mContext, MainActivity.class));
                    App.postEvent(MsgCode.REFRESH_ALL_DATA_BY_SELECT_SUBJECT);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(SpUtils.getString("SP_SUBJECT_ID"))) {
            // Back follows the same rule as the back view but ends through the default back
            // handling.
            DialogUtils.showConfirm(mContext, "提示", "请选择考试科目", "确定", "退出", dialog -> { }, dialog -> super.onBackPressed());
        } else {
            if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                startActivity(new Intent(mContext, MainActivity.class));
                App.postEvent(MsgCode.REFRESH_ALL_DATA_BY_SELECT_SUBJECT);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void getSubjects(ArrayList<Subject> datas) {
        ArrayList<ExpandParent<Subject, ExpandSub>> groups = new ArrayList<>();
        new Thread(() -> {
            List<Subject> parents = new ArrayList<Subject>();
            Map<String, List<Subject>> childrenByParent = new HashMap<String, List<Subject>>();
            for (Subject subject : datas) {
                // Filtering applies only when UserInfo.isLimited(). For example, with TYPE_EXAM a
                // limited user never sees a subject whose isHasExam() is false, while an unlimited
                // user sees it.
                if ((type == TYPE_EXAM && UserInfo.isLimited() && !subject.isHasExam()) ||
                        (type == TYPE_QA && UserInfo.isLimited() && !subject.isHasQuestion()) ||
                        (type == TYPE_COURSEWARE && UserInfo.isLimited() && !subject.isHasData()) ||
                        (type == TYPE_NEW && UserInfo.isLimited() && !subject.isHasInfo()) ||
                        (type == TYPE_BUY && UserInfo.isLimited() && !subject.isBuy())) {
                    continue;
                }
                // A subject whose parent id differs from the fixed id is filed under that parent
                // id, and the others become group parents.
                if (!subject.getParentId().equals("00000000-0000-0000-0000-000000000000")) {
                    if (childrenByParent.containsKey(subject.getParentId())) {
                        childrenByParent.get(subject.getParentId()).add(subject);
                    } else {
                        List<Subject> list = new ArrayList<Subject>();
                        list.add(subject);
                        childrenByParent.put(subject.getParentId(), list);
                    }
                } else {
                    parents.add(subject);
                }
                // Every subject that passes the filter, parent or child, is cached as JSON by its
                // id.
                SubjectCache.put(subject.getId(), new Gson().toJson(subject));
            }
            for (int i = 0; i < parents.size(); i++) {
                Subject parent = parents.get(i);
                ExpandParent<Subject, ExpandSub> group = new ExpandParent<>();
                List<ExpandSub> subItems = new ArrayList<ExpandSub>();
                List<Subject> children = childrenByParent.get(parent.getId());
                // A parent with no remaining children is dropped, so filtering can remove whole
                // groups.
                if (children == null || children.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < children.size(); j++) {
                    Subject child = children.get(j);
                    subItems.add(new ExpandSub(child));
                }
                group.setSubItems(subItems);
                group.setParent(parent);
                groups.add(group);
            }

            // When nothing is stored yet, the first child of the first parent becomes the default
            // subject. get(0) is safe because each child list is created holding one subject.
            if (!parents.isEmpty() && childrenByParent.get(parents.get(0).getId()) != null && TextUtils.isEmpty(SpUtils.getString("SP_SUBJECT_ID"))) {
                //用户选择的科目信息
                SpUtils.put("SP_SUBJECT_PARENT_ID", parents.get(0).getId());
                SpUtils.put("SP_SUBJECT_ID", childrenByParent.get(parents.get(0).getId()).get(0).getId());
                SpUtils.put("SP_SUBJECT_NAME", childrenByParent.get(parents.get(0).getId()).get(0).getName());
            }

            runOnUiThread(() -> {
                dismissLoading();
                // expandAll runs after setNewData so that every group shows its children from the
                // start.
                mAdapter.setNewData(groups);
                mAdapter.expandAll();
            });
        }).start();
    }

    @Override
    public void getSubjectsFail(int error_code, String error_msg) {
        dismissLoading();
        // Failure only clears the loading state and shows the server's message, leaving the list
        // empty.
        showNetError(error_msg);
    }

    @Override
    public void getUserSubjectSuccess(UserSubject subject) {

    }

    @Override
    public void getUserSubjectFail(int error_code, String error_msg) {

    }
}
