package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.FutureTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' RequestCall (not served): downloads on OkHttp's thread and calls the
 * callback on the main thread.
 */
public class RequestCall {
    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public void execute(FileCallBack cb) {
        Handler main = new Handler(Looper.getMainLooper());
        cb.onBefore(call.request(), 0);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> cb.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response r) {
                try (r) {
                    // validateReponse runs on the main thread here, while OkHttp's thread blocks
                    // on valid.get() until the main looper runs it. okhttputils calls it directly
                    // on OkHttp's thread.
                    FutureTask<Boolean> valid = new FutureTask<>(() -> cb.validateReponse(r, 0));
                    main.post(valid);
                    if (!valid.get()) throw new IOException("request failed, response's code is: " + r.code());
                    long total = r.body().contentLength(), sum = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(cb.dest)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            float p = (sum += n) * 1f / total;
                            main.post(() -> cb.inProgress(p, total, 0));
                        }
                    }
                    main.post(() -> cb.onResponse(cb.dest, 0));
                } catch (Exception e) {
                    main.post(() -> cb.onError(c, e, 0));
                }
            }
        });
    }
}
