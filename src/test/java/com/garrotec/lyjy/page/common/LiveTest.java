/*
 * Robolectric tests of the live course screens against ServerTest's server: the details page and
 * its catalog, the video LivePlayActivity settles on when it opens, and the chat room. Helpers log
 * in through NetRequester, open screens with a PARAM_ID extra, wait for fragments and adapters,
 * and build catalog or chat rows straight from the adapters. LiveDetailsActivity.live_position and
 * LivePlayActivity.videoId are static and outlive any one screen, so each test sets them before
 * opening.
 */
package com.garrotec.lyjy.page.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotec.lyjy.ServerTest;
import com.garrotec.lyjy.page.common.activity.live.LiveDetailsActivity;
import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.adapter.LiveInteractAdapter;
import com.garrotec.lyjy.page.common.fragment.LiveCatalogFragment;
import com.garrotec.lyjy.page.common.fragment.LiveChatFragment;
import com.garrotec.lyjy.page.common.fragment.LiveDetailsFragment;
import com.garrotec.lyjy.page.main.home.model.VideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import api.NetRequester;
import okhttp3.Request;
import okhttp3.WebSocketListener;
import utils.UserInfo;
import video.LocalVideoManager;

public class LiveTest extends ServerTest {
    static void login(String account, String identification) {
        // Logs in through NetRequester directly, without the login screen, and stores the tenant
        // the server returns with saveTenant.
        NetRequester.getInstance().getStudentTenant(null, Map.<String, Object>of("account", account, "identification", identification, "tenantId", "t-1"))
                .subscribe(r -> UserInfo.saveTenant(r.result));
        // The reply may arrive after subscribe returns, so the looper runs until a token has been
        // saved.
        await(() -> !UserInfo.getToken().isEmpty());
    }

    static <A extends FragmentActivity> A open(Class<A> c, String id) {
        // PARAM_ID carries an id such as res-1; passing null stores a null extra.
        return Robolectric.buildActivity(c, new Intent().putExtra("PARAM_ID", id)).setup().get();
    }

    static <F extends Fragment> F frag(FragmentActivity a, Class<F> c) {
        // Fragments may be added after setup returns, so this waits for one of the class before
        // taking the first match.
        await(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(c::isInstance));
        return c.cast(a.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get());
    }

    static ExpandableListView catalog(FragmentActivity a) {
        ExpandableListView lv = frag(a, LiveCatalogFragment.class).vb.expandableListView;
        // The list may have no adapter right after the fragment appears, so this waits for one.
        await(() -> lv.getExpandableListAdapter() != null);
        return lv;
    }

    static TextView video(ExpandableListView lv, int group, int child) {
        // Builds the row straight from the adapter with no convert view, so the row need not be on
        // screen; clicking it runs whatever click handling the adapter attached.
        return (TextView) lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
    }

    static String message(RecyclerView rv, int i) {
        LiveInteractAdapter adapter = (LiveInteractAdapter) rv.getAdapter();
        // Binds entry i into a fresh holder of view type 0, so any message can be read whether or
        // not it is visible; the message text sits in text2.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, i);
        return ((TextView) holder.itemView.findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void courseDetailsAndCatalog() {
        // Set before the screen opens; with 1 here, group 1 is expected to be expanded.
        LiveDetailsActivity.live_position = 1;
        LiveDetailsActivity a = open(LiveDetailsActivity.class, "res-1");
        assertTrue(frag(a, LiveDetailsFragment.class).vb.htmlTextView.getText().toString().contains("每周三晚直播"));
        ExpandableListView lv = catalog(a);
        assertTrue(lv.isGroupExpanded(1));
        video(lv, 1, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("res-1", next.getStringExtra("PARAM_ID"));
        assertEquals("v-3", LivePlayActivity.videoId);
    }

    @Test
    public void notBoughtVideoDoesNotOpen() {
        LiveDetailsActivity.live_position = 0;
        LiveDetailsActivity a = open(LiveDetailsActivity.class, "res-2");
        video(catalog(a), 0, 0).performClick();
        // The click shows the toast synchronously, so no wait is needed.
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void catalogOpensLatestRecordUnlessVideoChosen() {
        login("13800000001", "id-1-1");
        // Cleared so the play screen has to choose a video itself.
        LivePlayActivity.videoId = null;
        ExpandableListView lv = catalog(open(LivePlayActivity.class, "res-1"));
        // With no video named, the screen settles on v-3 and expands group 1, which holds it.
        await(() -> "v-3".equals(LivePlayActivity.videoId) && lv.isGroupExpanded(1));
        assertEquals("2.1 导数  已学习 2:05", video(lv, 1, 0).getText().toString());
        LivePlayActivity.videoId = "v-2";
        var lv2 = catalog(open(LivePlayActivity.class, "res-1"));
        // A named videoId wins: v-2 ends up saved as the course's last video, and group 0 opens.
        await(() -> "v-2".equals(LocalVideoManager.getInstance().getVideo("res-1").getId()) && lv2.isGroupExpanded(0));
    }

    @Test
    public void catalogWithoutRecordsOpensKeptElseFirst() {
        login("13800000002", "id-2-1");
        LivePlayActivity.videoId = null;
        open(LivePlayActivity.class, "res-1");
        // With nothing kept and no records, the first video, v-1, is chosen.
        await(() -> "v-1".equals(LivePlayActivity.videoId));
        // A kept last video for res-1 now decides the choice: v-3, in group 1.
        LocalVideoManager.getInstance().save(new VideoBean("v-3", "b-3", "res-1", 0));
        ExpandableListView lv = catalog(open(LivePlayActivity.class, "res-1"));
        await(() -> "v-3".equals(LivePlayActivity.videoId) && lv.isGroupExpanded(1));
    }

    @Test
    public void catalogWithoutHostBeanFetchesCourse() {
        LivePlayActivity.videoId = null;
        // With no PARAM_ID, the fragment added below has only its own id to go on.
        LivePlayActivity a = open(LivePlayActivity.class, null);
        LiveCatalogFragment f = LiveCatalogFragment.getInstance("res-1");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        await(() -> "v-1".equals(LivePlayActivity.videoId));
        assertEquals(2, f.vb.expandableListView.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void liveChat() {
        login("13800000001", "id-1-1");
        // v-1 opens here, and chat sends succeed with it, unlike with v-2 later on.
        LivePlayActivity.videoId = "v-1";
        LivePlayActivity a = open(LivePlayActivity.class, "res-1");
        var chat = frag(a, LiveChatFragment.class).vb;
        RecyclerView rv = chat.recyclerView;
        // The room's one earlier message arrives once the chat has loaded.
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("同学们好", message(rv, 0));
        click(chat.tvSend); // empty: nothing goes
        chat.etContent.setText("老师好");
        click(chat.tvSend);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("老师好", message(rv, 1));
        assertEquals("", chat.etContent.getText().toString());

        // A second socket on the same OkHttp client acts as another member of room-1; its listener
        // does nothing with events.
        var other = NetRequester.getInstance().client.newWebSocket(new Request.Builder().url(web.url("/chat")).build(), new WebSocketListener() {
        });
        other.send("{\"op\":\"join\",\"room\":\"room-1\"}");
        other.send("{\"op\":\"send\",\"msg\":{\"targetId\":\"room-1\",\"userName\":\"李四\",\"content\":\"有问题\"}}");
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("有问题", message(rv, 2));

        video(catalog(a), 0, 1).performClick(); // v-2, not live
        // Switching video takes the app out of the room, leaving the other socket as the only
        // member.
        await(() -> server.members.get("room-1").size() == 1);
        click(chat.tvSend);
        // Sending while a video that is not live is chosen is refused with this toast.
        awaitToast("非直播状态不能互动哦~");
    }
}
