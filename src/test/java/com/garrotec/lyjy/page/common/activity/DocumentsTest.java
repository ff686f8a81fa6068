/*
 * Robolectric tests of the document screens against ServerTest's MockWebServer: PdfShowActivity
 * showing, sharing and opening local files, downloading with the saved token into the download
 * folder, reusing an earlier download, failing, and cancelling on destroy; then
 * OnlineHandoutsFragment on its own and inside the course play and details screens. Helpers build
 * screens from key-value extras, wait until the PDF view has tried to load, and answer the choice
 * dialog by index after checking its label.
 */
package com.garrotec.lyjy.page.common.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import com.garrotec.lyjy.ServerTest;
import com.garrotec.lyjy.page.common.activity.live.LiveDetailsActivity;
import com.garrotec.lyjy.page.common.activity.live.LivePlayActivity;
import com.garrotec.lyjy.page.common.fragment.OnlineHandoutsFragment;
import com.garrotec.lyjy.page.mybase.TabPagerAdapter;
import com.xuexiang.xaop.cache.XDiskCache;
import com.zhy.http.okhttp.OkHttpUtils;
import com.garrotec.lyjy.page.login.ForgetPwdActivity;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import java.io.File;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;
import utils.*;

public class DocumentsTest extends ServerTest {
    /**
     * The shadow of the application, used to grant and deny runtime permissions in each test.
     */
    final ShadowApplication app = shadowOf(getApplication());

    @Before
    public void clearUriRoots() throws Exception {
        // FileProvider caches roots; each test has another data dir.
        var c = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, hence the reflection and get(null).
        c.setAccessible(true);
        ((java.util.Map<?, ?>) c.get(null)).clear();
    }

    String file(String name) throws Exception {
        var f = new File(getApplication().getFilesDir(), name);
        // Creates an empty file or keeps an existing one; an empty file is enough, because only
        // the load attempt is awaited.
        f.createNewFile();
        return f.getPath();
    }

    PdfShowActivity open(String... extras) {
        var i = new Intent();
        // Extras come in key, value pairs: open("fileName", "n") puts one extra, and an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(PdfShowActivity.class, i).setup().get();
    }

    PdfShowActivity download(String name) {
        return open("fileUrl", web.url("/files/" + name).toString(), "fileName", name);
    }

    // pdfium is native: load() ends in onError.
    void awaitLoad(View pdfView) {
        // Being shown plus an onError log line means the screen got as far as loading the file.
        await(() -> pdfView.isShown() && ShadowLog.getLogsForTag("lyjy").toString().contains("onError>>"));
    }

    AlertDialog dialog() {
        // Waits for an AlertDialog in particular, because another dialog, such as mProgressDialog,
        // may be the latest before it.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void pick(int i, String item) {
        var list = dialog().getListView();
        // Checks the label at i before clicking, so a reordered choice list fails here.
        assertEquals(item, list.getAdapter().getItem(i));
        list.performItemClick(null, i, i);
    }

    Uri sent(Intent chooser) {
        // The share goes through a chooser, whose wrapped ACTION_SEND intent holds the file URI as
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void localFiles() throws Exception {
        var a = open("PARAM_CONTENT", file("a.PDF"), "fileName", "讲义");
        // Child 0 of the title bar is its title text.
        assertEquals("讲义", ((TextView) a.vb.titleBar.getChildAt(0)).getText());
        awaitLoad(a.vb.pdfView);
        a.vb.titleBar.getTv_right().performClick();
        // The URI path keeps the file name's case, with the files dir mapped to /files.
        assertEquals("/files/a.PDF", sent(shadowOf(a).getNextStartedActivity()).getPath());

        a = open("PARAM_CONTENT", file("n.txt"));
        // A file that is not a PDF shows the open layout, and the choice dialog appears without a
        // click.
        assertTrue(a.vb.openLayout.isShown());
        pick(0, "系统应用打开");
        var view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("/files/n.txt", view.getData().getPath());
        // The type comes from the lowercased extension: txt gives text/plain.
        assertEquals("text/plain", view.getType());
        // Clicking the layout brings the choice dialog back.
        click(a.vb.openLayout);
        pick(1, "发送到其它应用");
        assertEquals(view.getData(), sent(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void download() throws Exception {
        // Storage permission is granted, so the download may start.
        app.grantPermissions(READ_EXTERNAL_STORAGE);
        SpUtils.put("token", "t1");
        awaitLoad(download("handout.pdf").vb.pdfView);
        // The saved token is sent as a bearer Authorization header.
        assertEquals("bearer t1", web.takeRequest().getHeader("Authorization"));
        assertTrue(new File(PathUtils.getDownloadPath(), "handout.pdf").length() > 0);
        // found in XDiskCache
        assertTrue(download("handout.pdf").vb.pdfView.isShown());
        // There is still only one request in all, so the second open made none.
        assertEquals(1, web.getRequestCount());
        // a file sent with no type, or with its own type and a parameter, is the download too
        var other = new MockWebServer();
        // The first response has no Content-Type header at all.
        other.enqueue(new MockResponse().setBody("%PDF"));
        // The second has a PDF type followed by a parameter.
        other.enqueue(new MockResponse().setHeader("Content-Type", "application/pdf; charset=binary").setBody("%PDF"));
        for (String name : new String[]{"a.pdf", "b.pdf"}) {
            var pdfView = open("fileUrl", other.url(name).toString(), "fileName", name).vb.pdfView;
            await(pdfView::isShown);
        }
        other.shutdown();

        var a = download("none.pdf");
        var d = dialog();
        // none.pdf is not served, so the download fails and ends in this dialog.
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("文件下载失败:"));
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        // The dialog's button closes the screen.
        await(a::isFinishing);
    }

    @Test
    public void badPathOrNoPermission() {
        var a = open();
        // Opened with neither a path nor a URL.
        awaitToast("文件路径无效！");
        a.vb.titleBar.getTv_right().performClick();
        // With no file, sharing starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        open("PARAM_CONTENT", "/none.pdf");
        // A local path whose file does not exist shows the download-failure toast.
        awaitToast("文件下载失败");
        app.denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        var denied = download("handout.pdf");
        awaitToast("您未开启存储权限，请在设置-权限中开启存储权限！");
        // Denied storage permission stops the screen before any request goes out.
        assertEquals(0, web.getRequestCount());
        // No progress dialog is left showing either.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        denied.getOnBackPressedDispatcher().onBackPressed();
        // Back still closes the screen.
        assertTrue(denied.isFinishing());
    }

    @Test
    public void closingCancelsTheDownload() throws Exception {
        app.grantPermissions(READ_EXTERNAL_STORAGE);
        // Nothing is enqueued on this server, so it holds each request without answering.
        var silent = new MockWebServer();
        var c = Robolectric.buildActivity(PdfShowActivity.class, new Intent()
                .putExtra("fileUrl", silent.url("/s.pdf").toString()).putExtra("fileName", "s.pdf")).setup();
        // Returns once the request has arrived, so the call is surely in flight.
        silent.takeRequest();
        // The static OkHttpUtils client is private; reflection reaches its dispatcher to count the
        // calls still running.
        var client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        var calls = ((OkHttpClient) client.get(null)).dispatcher();
        assertEquals(1, calls.runningCallsCount());
        // Destroying the screen cancels the call.
        c.destroy();
        await(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the progress dialog nor a failure dialog remains after the cancel.
        assertFalse(c.get().mProgressDialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        silent.shutdown();
    }

    OnlineHandoutsFragment handout(String path) {
        var f = new OnlineHandoutsFragment();
        var b = new android.os.Bundle();
        if (path != null) b.putString("PARAM_CONTENT", path);
        b.putString("PARAM_CONTENT2", "http://h");
        f.setArguments(b);
        // Any set-up FragmentActivity can host the fragment; commitNow creates its views before
        // returning.
        Robolectric.buildActivity(ForgetPwdActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void handouts() throws Exception {
        awaitLoad(handout(file("h.pdf")).vb.pdfView);
        var f = handout(file("n.txt"));
        click(f.vb.fileLayout);
        pick(0, "系统应用打开");
        f = handout(null);
        // The URL is loaded directly, with no path argument.
        f.showPdfOnline(web.url("/files/handout.pdf").toString());
        awaitLoad(f.vb.pdfView);
        assertEquals("/files/handout.pdf", web.takeRequest().getPath());
        var silent = new okhttp3.mockwebserver.MockWebServer();
        f.showPdfOnline(silent.url("/").toString());
        // Removing the fragment while the silent server still holds the request makes the load end
        // in an error toast.
        f.getParentFragmentManager().beginTransaction().remove(f).commitNow();
        // Concatenating "" turns a missing toast into the text null, so startsWith cannot throw.
        await(() -> (ShadowToast.getTextOfLatestToast() + "").startsWith("error:"));
        silent.shutdown();
    }

    OnlineHandoutsFragment handoutTab(String courseId) {
        var a = Robolectric.buildActivity(LivePlayActivity.class, new Intent().putExtra("PARAM_ID", courseId)).setup().get();
        // The pager may have no adapter right after setup, so this waits for one.
        await(() -> a.vb.viewPager.getAdapter() != null);
        a.vb.viewPager.setCurrentItem(2);
        assertEquals("讲义", a.vb.viewPager.getAdapter().getPageTitle(2));
        // Takes the fragment from the pager adapter itself rather than from the fragment manager.
        return (OnlineHandoutsFragment) ((TabPagerAdapter) a.vb.viewPager.getAdapter()).getItem(2);
    }

    @Test
    public void courseHandouts() throws Exception {
        String url = web.url("/files/handout.pdf").toString();
        var streamed = handoutTab("res-1");
        await(() -> streamed.vb.pdfView.isShown());
        // With nothing cached yet, the tab gets no local path and loads the URL.
        assertFalse(streamed.getArguments().containsKey("PARAM_CONTENT"));
        String path = file("h.pdf");
        // Records path under the URL in XDiskCache, as a finished download would.
        XDiskCache.getInstance().save(url, path);
        var cached = handoutTab("res-1");
        assertEquals(path, cached.getArguments().getString("PARAM_CONTENT"));
        // A cached URL becomes the local path, with the URL kept beside it.
        assertEquals(url, cached.getArguments().getString("PARAM_CONTENT2"));
        awaitLoad(cached.vb.pdfView);
        var course = Robolectric.buildActivity(LiveDetailsActivity.class, new Intent().putExtra("PARAM_ID", "res-1")).setup().get();
        // The handout link is not visible right after setup, so it is awaited.
        await(() -> course.vb.tvHandout.isShown());
        click(course.vb.tvHandout);
        var pdf = shadowOf(course).getNextStartedActivity();
        assertEquals(PdfShowActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(url, pdf.getStringExtra("fileUrl"));
        // The link opens the downloader with the handout's URL, and with the last part of that URL
        // as the file name.
        assertEquals("handout.pdf", pdf.getStringExtra("fileName"));
    }
}
