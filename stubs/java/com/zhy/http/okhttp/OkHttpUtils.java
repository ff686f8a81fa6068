package com.zhy.http.okhttp;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Stand-in for okhttputils (com.zhy.http.okhttp, not served), on OkHttp: GET requests. */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private final Request.Builder builder = new Request.Builder();

        public GetBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public GetBuilder addHeader(String key, String value) {
            builder.addHeader(key, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(client.newCall(builder.build()));
        }
    }
}
