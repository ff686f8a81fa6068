/*
 * Displays one course handout. A local path ending in .pdf is rendered in pdfView; any other file
 * shows a file layout whose tap offers to open it with a system app or send it to another app. The
 * local path comes from PARAM_CONTENT and the cloud URL from PARAM_CONTENT2; loadUrl uses the URL
 * only as a gate and reads content from the local path. showPdfOnline streams a PDF from a URL
 * with OkHttp and keeps the request in call, so that a new request or onDestroy cancels the one
 * before.
 */
package com.garrotec.lyjy.page.common.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garrotec.lyjy.page.mybase.BaseFragment;

import app.databinding.OnlineHandoutsBinding;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import utils.FileUriUtil;
import utils.LogUtils;
import utils.MessageUtils;

public class OnlineHandoutsFragment extends BaseFragment<OnlineHandoutsBinding>{
    /**
     * Holds the request started by showPdfOnline while it may still be running, so it can be
     * cancelled.
     */
    Call call = null;
    @Override
    public void onCreate() {
        vb = OnlineHandoutsBinding.inflate(LayoutInflater.from(mContext));
    }

    @Override
    public void initClick() {
    }

    @Override
    public void initView() {
        // Runs only when a local path was passed; a missing PARAM_CONTENT2 gives a null URL, and
        // loadUrl then returns without showing anything.
        if (getArguments() != null && getArguments().containsKey("PARAM_CONTENT")) {
            // url本地地址，
            String path = getArguments().getString("PARAM_CONTENT");
            // url云资源地址
            String url = getArguments().getString("PARAM_CONTENT2");
            loadUrl(path,url);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoadData() {
    }

    public void loadUrl(String path,String url){
        // An empty cloud URL leaves both views as they are, even when a local path exists.
        if (TextUtils.isEmpty(url)){
            return;
        }
        LogUtils.log("path>>" + path);
        LogUtils.log("url>>" + url);
        // The extension is compared in lower case, so "Notes.PDF" also goes to the PDF viewer.
        if (path.toLowerCase().endsWith(".pdf")) {
            vb.fileLayout.setVisibility(View.GONE);
            vb.pdfView.setVisibility(View.VISIBLE);
            // Pages are rendered from the local file with 5 units of spacing; load and page errors
            // are only logged.
            vb.pdfView.fromFile(new File(path))
                    .onError(t -> LogUtils.log("onError>>" + t.getMessage()))
                    .onPageError((page, t) -> LogUtils.log("onPageError>>" + t.getMessage()))
                    .onLoad(nbPages -> LogUtils.log("nbPages>>" + nbPages)).spacing(5).load();
        } else {
            vb.pdfView.setVisibility(View.GONE);
            vb.fileLayout.setVisibility(View.VISIBLE);
            // Each tap opens the dialog for the same local path.
            vb.fileLayout.setOnClickListener(view -> showAlertDialog(path));
        }
    }

    @Override
    public void onDestroy() {
        // The pending download is cancelled before the base class tears the fragment down, so its
        // callbacks are not left running.
        if (call != null){
            call.cancel();
        }
        super.onDestroy();
    }

    public void showAlertDialog(String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Item index 0 opens the file with a viewer; any other index shares it through a chooser.
        builder.setItems(new String[]{"系统应用打开", "发送到其它应用"}, (dialog, which) -> {
            if (which == 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //点击调用系统默认内容打开文件
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK lets the viewer start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //获取文件uri
                Uri uriForFile = FileUriUtil.getUri(intent, new File(path));
                intent.setDataAndType(uriForFile, FileUriUtil.getMimeType(path));
                startActivity(intent);
            } else {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_SEND);//要执行的动作
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getUri(it, new File(path)));
                // The wildcard type lets any app that accepts a shared stream appear in the
                // chooser.
                it.setType("*/*");
                Intent chooser = Intent.createChooser(it, "发送到");
                startActivity(chooser);
            }
        });
        builder.create().show();
    }

    public void showPdfOnline(String url) {
        // A previous download is cancelled and dropped first, so only the latest URL can reach the
        // viewer.
        if (call != null) {
            call.cancel();
            call = null;
        }
        Request request = new Request.Builder()
                .url(url)//请求的url
                .build();
        // Each call builds its own OkHttpClient.
        call = new OkHttpClient().newCall(request);
        //加入队列
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // OkHttp runs its callbacks off the main thread, so the toast is posted to the UI
                // thread.
                mContext.runOnUiThread(() -> MessageUtils.showToast(mContext, "error:" + e.getMessage()));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                mContext.runOnUiThread(() -> {
                    vb.pdfView.setVisibility(View.VISIBLE);
                    // OkHttp calls onResponse for any HTTP status, so an error page's body also
                    // reaches the viewer; the stream is read inside the UI runnable.
                    vb.pdfView.fromStream(response.body().byteStream())
                            .onError(t -> LogUtils.log("onError>>" + t.getMessage()))
                            .onPageError((page, t) -> LogUtils.log("onPageError>>" + t.getMessage()))
                            .onLoad(nbPages -> LogUtils.log("nbPages>>" + nbPages)).spacing(5).load();
                });
            }
        });
    }
}
