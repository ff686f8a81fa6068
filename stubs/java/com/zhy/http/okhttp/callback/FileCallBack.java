package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for okhttputils' FileCallBack (not served): RequestCall writes the body to destDir/destName. */
public abstract class FileCallBack {
    public final File dest;

    public FileCallBack(String destDir, String destName) {
        dest = new File(destDir, destName);
    }

    /**
     * Abstract here; okhttputils' Callback gives onBefore and inProgress empty default bodies.
     */
    public abstract void onBefore(Request request, int id);

    public abstract void inProgress(float progress, long total, int id);

    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract void onResponse(File response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
