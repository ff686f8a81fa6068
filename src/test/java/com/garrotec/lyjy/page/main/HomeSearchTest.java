/*
 * Checks the home screen's course lists, its presenter and the search screen against the test
 * server. The lists follow the subject id stored under SP_SUBJECT_ID. Changing that id and posting
 * REFRESH_ALL_DATA_BY_SELECT_SUBJECT reloads them. search() types a keyword and waits until each
 * of the five result tabs shows the expected count.
 */
package com.garrotec.lyjy.page.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.ServerTest;
import com.garrotec.lyjy.page.common.activity.live.LiveDetailsActivity;
import com.garrotec.lyjy.page.main.home.SearchActivity;
import com.garrotec.lyjy.page.mybase.TabPagerAdapter;
import com.garrotec.lyjy.page.mybase.event.MsgCode;
import com.garrotec.lyjy.page.mybase.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.databinding.SearchFragmentBinding;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import utils.SpUtils;

public class HomeSearchTest extends ServerTest {
    /**
     * Joins each item's string form with a trailing ';', so two items read "A;B;".
     */
    private static String names(android.widget.ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) s.append(list.getItemAtPosition(i)).append(';');
        return s.toString();
    }

    @Test
    public void homeListsTheStoredSubjectsCourses() {
        SpUtils.put("SP_SUBJECT_ID", "c-11");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For subject c-11 the server has two free courses and one in the other list.
        await(() -> a.vb.lvFree.getCount() == 2 && a.vb.lvUnify.getCount() == 1);
        assertEquals("英语听力直播课;高等数学直播课;", names(a.vb.lvFree));
        SpUtils.put("SP_SUBJECT_ID", "c-12");
        App.postEvent(MsgCode.REFRESH_ALL_DATA_BY_SELECT_SUBJECT);
        // After the refresh event both lists follow c-12, with one free course and none in the
        // other list.
        await(() -> a.vb.lvFree.getCount() == 1 && a.vb.lvUnify.getCount() == 0);
        // A null view is enough to click position 0. The started LiveDetailsActivity carries that
        // course's id, res-4.
        a.vb.lvFree.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("res-4", next.getStringExtra("PARAM_ID"));
    }

    @Test
    public void homeShowsAFailingServer() throws Exception {
        web.shutdown();
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitToast("网络连接失败");
    }

    @Test
    public void presenterSortsAndDropsALateAnswer() throws Exception {
        // Every answer is held back 300 ms, so the requests made during setup and the two below
        // are still pending when the screen is destroyed.
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.dispatch(request).setBodyDelay(300, TimeUnit.MILLISECONDS);
            }
        });
        SpUtils.put("SP_SUBJECT_ID", "c-11");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        HashMap<String, Object> free = new HashMap<>(), unify = new HashMap<>();
        c.get().presenterUnfiyCourse.getFreeCourses(free);
        c.get().presenterUnfiyCourse.getUnifyCourses(unify);
        // The presenter writes sorting=sort into each map it is given.
        assertEquals("sort sort", free.get("sorting") + " " + unify.get("sorting"));
        c.destroy();
        // The sleep outlasts the 300 ms delay. idle() then runs whatever the answers posted to the
        // main looper, and the lists must still be empty after destroy.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, c.get().vb.lvFree.getCount() + c.get().vb.lvUnify.getCount());
    }

    private static void search(SearchActivity s, String keyword, String rowsPerTab) {
        s.vb.etKeyword.setText(keyword);
        click(s.vb.tvSearch);
        // rows is refilled on every check of the condition. A tab showing its empty view counts as
        // -1, and any other tab counts its adapter's items.
        int[] rows = new int[5];
        await(() -> {
            for (int i = 0; i < 5; i++) {
                SearchFragmentBinding vb = ((BaseFragment<SearchFragmentBinding>) ((TabPagerAdapter) s.vb.viewPager.getAdapter()).getItem(i)).vb;
                rows[i] = vb.emptyView.getVisibility() == View.VISIBLE ? -1 : vb.recyclerView.getAdapter().getItemCount();
            }
            // Arrays.toString gives the form "[1, 2, -1, 1, -1]" that callers pass in.
            return rowsPerTab.equals(Arrays.toString(rows));
        });
    }

    @Test
    public void searchFillsEachTabWithItsOwnType() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a.vb.tvSearch);
        Intent started = shadowOf(a).getNextStartedActivity();
        // resolves only when the manifest declares the screen
        Class<? extends SearchActivity> screen = Class.forName(a.getPackageManager()
                .resolveActivity(started, 0).activityInfo.name).asSubclass(SearchActivity.class);
        // asSubclass throws if the resolved class is not a SearchActivity. The screen is built
        // with the intent that MainActivity started.
        SearchActivity s = Robolectric.buildActivity(screen, started).setup().get();
        // 函数 fills tabs 0, 1 and 3 with 1, 2 and 1 rows and leaves tabs 2 and 4 empty. A keyword
        // that no title holds leaves all five tabs empty.
        search(s, "函数", "[1, 2, -1, 1, -1]");
        search(s, "没有的", "[-1, -1, -1, -1, -1]");
    }
}
