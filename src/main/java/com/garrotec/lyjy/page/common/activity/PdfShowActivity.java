/*
 * Shows one document on screen. A local path passed in the intent is shown as is. Otherwise a URL
 * is looked up in a disk cache, and on a miss it is downloaded with auth headers, after a
 * storage-permission check, and then shown. PDFs render in the embedded PDF view, and any other
 * file gets a dialog to open it with a system app or send it elsewhere. The field filePath is
 * shared state: the intent sets it, show() replaces it once a file exists, and the share button
 * and dialog read it.
 */
package com.garrotec.lyjy.page.common.activity;

import dialog.DialogUtils;
import dialog.LoadingDialog;

import toast.ToastUtils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.garrotec.lyjy.page.mybase.BaseActivity;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.cache.XDiskCache;
import com.xuexiang.xutil.file.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import app.databinding.PdfActivityBinding;

import permission.PermissionUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import utils.AppUtils;
import utils.FileUriUtil;
import utils.LogUtils;
import utils.MessageUtils;
import utils.PathUtils;
import utils.UserInfo;

public class PdfShowActivity extends BaseActivity<PdfActivityBinding> {

    /**
     * Remote location from the "fileUrl" extra, used only when no local path was passed.
     */
    String fileUrl;
    String title = "";
    /**
     * Starts as the PARAM_CONTENT extra and is overwritten by show() with the file actually
     * displayed.
     */
    String filePath = "";
    /**
     * The running download, null until startDownload builds it; both the cancel button and
     * onDestroy cancel it.
     */
    RequestCall mRequestCall;
    /**
     * Created in initView before any download starts, because the download callbacks and onDestroy
     * use it without a null check.
     */
    ProgressDialog mProgressDialog;
    /**
     * Used both as the title and as the file name the download is saved under.
     */
    String fileName;

    @Override
    public void initViewBinding() {
        vb = PdfActivityBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("PARAM_TITLE");
        filePath = getIntent().getStringExtra("PARAM_CONTENT");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (!TextUtils.isEmpty(title)) {
            vb.titleBar.setTitle(title);
        }

        // The share button is inert until a local file path is known.
        vb.titleBar.getTv_right().setOnClickListener(v -> {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            //分享文档
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getUri(intent, new File(filePath)));
            intent.setType("*/*");//此处可发送多种文件
            startActivity(Intent.createChooser(intent, "发送到"));
        });

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("文件加载中...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Because the dialog can't be dismissed by back or outside taps, its button is the only
        // exit, and it aborts the download and closes the screen.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", (dialogInterface, i) -> {
            mRequestCall.cancel();
            dialogInterface.dismiss();
            finish();
        });

        fileUrl = getIntent().getStringExtra("fileUrl");
        fileName = getIntent().getStringExtra("fileName");
        // A file name, when given, replaces any title set from PARAM_TITLE above.
        if (!TextUtils.isEmpty(fileName)) {
            vb.titleBar.setTitle(fileName);
        }
        // A local path takes priority, and the URL is only consulted when PARAM_CONTENT is empty.
        if (!TextUtils.isEmpty(filePath)) {
            show(filePath);
        } else {
            openFile(fileUrl);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClick() {

    }

    /**
     * Any string that contains "http" goes down the download route, and anything else is shown as
     * a local path. A cached download is reused only if the file still exists on disk.
     */
    @Permission(value = {Manifest.permission_group.STORAGE})
    /** 打开文件 */
    private void openFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show("文件路径无效！");
            return;
        }
        if (!filePath.contains("http") && !filePath.contains("https")) {
            show(filePath);
        } else {
            // The cache maps a URL to the path that onResponse saved it under.
            String path = XDiskCache.getInstance().load(filePath);
            if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
                show(path);
                return;
            } else {
                // If read access is already granted, the download starts at once and the
                // permission request below is skipped.
                int result = PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.prepareStorage();
                    startDownload(filePath);
                    return;
                }
                //-------------权限申请-------------
                LoadingDialog loadingDialog = new LoadingDialog(mContext);
                loadingDialog.getRootView().setVisibility(View.GONE);
                loadingDialog.show();
                loadingDialog.setOnLoadAction(() -> XXPermissions.with(mContext)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                AppUtils.prepareStorage();
                                startDownload(filePath);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // On denial only a message appears, and nothing is downloaded or
                                // shown.
                                MessageUtils.show(mContext, "您未开启存储权限，请在设置-权限中开启存储权限！");
                            }
                        }));
            }
        }
    }

    //开始下载
    private void startDownload(String url) {
        File parent = new File(PathUtils.getDownloadPath());
        // The download folder is created first so the callback can write the file into it.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        LogUtils.log("startDownload>>" + parent.getAbsolutePath() + "/" + fileName);
        // The request carries the current timestamp, device and user token, so each call builds
        // fresh headers.
        mRequestCall = OkHttpUtils.get()
                .url(url)
                .addHeader("AppID", "1")
                .addHeader("timestamp", System.currentTimeMillis() + "")
                .addHeader("Domain", UserInfo.getDomain())
                .addHeader("Version", AppUtils.getVersion())
                .addHeader("DeviceId", UserInfo.getDeviceId())
                .addHeader("Authorization", "bearer " + UserInfo.getToken())
                .build();
        // The library saves the body as fileName inside the download folder and hands back that
        // File.
        mRequestCall.execute(new FileCallBack(PathUtils.getDownloadPath(), fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction, so 0.427 becomes 42.7 and the int cast truncates it to
                // 42.
                int p = (int) (progress * 100f);
                ToastUtils.show("文件下载中...(" + p + "%)");
                mProgressDialog.setProgress(p);
            }

            @Override
            public void onBefore(Request request, int id) {
                ToastUtils.show("文件下载中...");
                mProgressDialog.setProgress(0);
                // The progress dialog appears before the request is sent and is reset to 0 for
                // each download.
                mProgressDialog.show();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                mProgressDialog.dismiss();
                // Cancelled by "取消" or onDestroy: the screen is closing.
                if (call.isCanceled()) {
                    return;
                }
                DialogUtils.showAlert(mContext, "文件下载失败:" + e.getMessage(), view ->
                        finish());
            }

            @Override
            public boolean validateReponse(Response response, int id) {
                // A file may come with no type, or with its own application type and parameters;
                // a JSON reply is not the file.
                MediaType content = response.body().contentType();
                // Because && binds tighter than ||, the check reads "no type, or application but
                // not json". For example, application/pdf passes to the normal status check, while
                // application/json and text/html return false and the download is treated as
                // failed.
                if (content == null || content.type().equals("application") && !content.subtype().equals("json")) {
                    return super.validateReponse(response, id);
                }
                return false;
            }

            @Override
            public void onResponse(File response, int id) {
                mProgressDialog.dismiss();
                String path = response.getPath();
                //缓存下载文件的路径
                XDiskCache.getInstance().save(url, path);
                show(path);
            }
        });
    }

    @Override
    public void onDestroy() {
        // A download still running stops with its dialog.
        if (mRequestCall != null) {
            // Cancelling here leads to onError with a cancelled call, which returns without
            // showing an alert.
            mRequestCall.cancel();
        }
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Checks that the file exists, records it, then picks a viewer by extension. A missing file
     * shows the download-failed message even when the path was local.
     */
    public void show(String filePath) {
        LogUtils.log("filePath>>" + filePath);
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            MessageUtils.show(mContext, "文件下载失败");
            return;
        }
        this.filePath = filePath;
        // The extension test ignores case, so "Report.PDF" also opens in the PDF view.
        if (filePath.toLowerCase().endsWith(".pdf")) {
            vb.pdfView.setVisibility(View.VISIBLE);
            // Load and page errors are only logged, so a broken PDF leaves the view blank.
            vb.pdfView.fromFile(new File(filePath))
                    .onError(t -> LogUtils.log("onError>>" + t.getMessage()))
                    .onPageError((page, t) -> LogUtils.log("onPageError>>" + t.getMessage()))
                    .onLoad(nbPages -> LogUtils.log("nbPages>>" + nbPages))
                    .spacing(5)
                    .load();
        } else {
            vb.openLayout.setVisibility(View.VISIBLE);
            // Tapping the layout brings the dialog back after the user has dismissed it.
            vb.openLayout.setOnClickListener(v -> showAlertDialog());
            showAlertDialog();
        }
    }

    /**
     * Offers two actions on filePath: index 0 opens it with an app matching its MIME type, and
     * index 1 sends it through a chooser.
     */
    public void showAlertDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(mContext)
                .setItems(new String[]{"系统应用打开", "发送到其它应用"},
                        (dialog, i) -> {
                            if (i == 0) {
                                //系统打开
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The MIME type comes from the path, so the system can choose a
                                // viewer for that file type.
                                intent.setDataAndType(FileUriUtil.getUri(intent, new File(filePath)), FileUriUtil.getMimeType(filePath));
                                startActivity(intent);
                            } else {
                                //发送到其它应用
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getUri(intent, new File(filePath)));
                                intent.setType("*/*");//此处可发送多种文件
                                startActivity(Intent.createChooser(intent, "发送到"));
                            }
                        }).create().show();
    }
}
