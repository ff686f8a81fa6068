/*
 * Runs the subject picker screen under Robolectric against the test server. Each test opens the
 * screen, reads its rows with rows(), then clicks, backs out or shuts the server down. It then
 * checks what the screen stored in SpUtils, which activity it started, what result it returned or
 * which toast it showed. rows() flattens the recycler view into one string, so a single
 * assertEquals checks a whole tree of parents and children.
 */
package com.garrotec.lyjy.page.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.ServerTest;
import com.garrotec.lyjy.page.main.MainActivity;
import com.garrotec.lyjy.page.mybase.event.EventMsg;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import utils.SpUtils;

/**
 * RecyclerView creates views only for rows that fit on the screen, and rows() reads child views,
 * so a shorter screen would drop the last rows from the string.
 */
@Config(qualifiers = "h1000dp") // room for every row
public class SubjectActivityTest extends ServerTest {
    /**
     * Holds the codes of EventMsg objects received while this test is registered on the app's
     * event bus; only pickStoresAndOpensMain registers.
     */
    final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void on(EventMsg e) {
        events.add(e.code);
    }

    SubjectActivity open(Intent intent) {
        return Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
    }

    /** Waits for the list; its rows' texts, "|" before a row that starts a new line. */
    static String rows(SubjectActivity a) {
        await(() -> a.vb.recyclerView.getChildCount() > 0);
        StringBuilder s = new StringBuilder();
        // top starts at -1, which no real row top equals, so the first row always opens with "|".
        // A row with the same top as the one before sits beside it and is joined with a space, so
        // 初级会计实务 and 经济法基础 read "|初级会计实务 经济法基础".
        for (int i = 0, top = -1; i < a.vb.recyclerView.getChildCount(); i++) {
            TextView row = (TextView) a.vb.recyclerView.getChildAt(i);
            s.append(row.getTop() == top ? " " : "|").append(row.getText());
            top = row.getTop();
        }
        return s.toString();
    }

    @Test
    public void openShowsTreeAndStoresFirstChild() {
        assertEquals("|会计|初级会计实务 经济法基础|建筑工程|建筑实务 工程经济 工程法规|项目管理|消防|消防安全技术实务", rows(open(null)));
        // The default stored on open is the first child of the first parent: c-11, named 初级会计实务,
        // under p-1.
        assertEquals("p-1 c-11 初级会计实务", SpUtils.getString("SP_SUBJECT_PARENT_ID") + " " + SpUtils.getString("SP_SUBJECT_ID") + " " + SpUtils.getString("SP_SUBJECT_NAME"));
    }

    @Test
    public void pickStoresAndOpensMain() {
        App.eventBus().register(this);
        SubjectActivity a = open(null);
        rows(a);
        // Child 2 is the third row, 经济法基础, after 会计 and 初级会计实务, so the pick stores c-12.
        a.vb.recyclerView.getChildAt(2).performClick();
        assertEquals("c-12", SpUtils.getString("SP_SUBJECT_ID"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An event with code 2 must have reached on(), and the screen must be finishing.
        assertTrue(events.contains(2) && a.isFinishing());
    }

    @Test
    public void pickForCallerReturnsJson() {
        SubjectActivity a = open(new Intent().putExtra("PARAM_BOOLEAN", true));
        rows(a);
        a.vb.recyclerView.getChildAt(2).performClick();
        // With PARAM_BOOLEAN set, the pick goes back to the caller as JSON in PARAM_CONTENT
        // instead of being stored. SP_SUBJECT_ID keeps the c-11 default written on open.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("PARAM_CONTENT").contains("\"id\":\"c-12\""));
        assertEquals("c-11", SpUtils.getString("SP_SUBJECT_ID"));
    }

    @Test
    public void limitedUserSeesOnlyFlagged() {
        SpUtils.put("limited", true);
        SubjectActivity a = open(new Intent().putExtra("PARAM_TYPE", SubjectActivity.TYPE_EXAM));
        // Compared with the full tree, 会计 with its children and 工程经济 are absent.
        assertEquals("|建筑工程|建筑实务 工程法规 项目管理|消防|消防安全技术实务", rows(a));
        // the first parent was dropped, so no default is stored
        assertEquals("", SpUtils.getString("SP_SUBJECT_ID"));
    }

    @Test
    public void back() {
        SubjectActivity a = open(null);
        // This press comes before rows() has seen the list, and it shows the dialog and leaves the
        // screen open. The second press below comes after rows(a), and it starts MainActivity
        // instead.
        a.vb.backView.performClick();
        assertEquals("请选择考试科目", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(a.isFinishing());
        a = open(null);
        rows(a);
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void serverFailureShowsError() throws Exception {
        // The mock server is shut down before the screen opens, so its subject request gets no
        // answer.
        web.shutdown();
        open(null);
        awaitToast("网络连接失败");
    }
}
