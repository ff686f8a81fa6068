/*
 * Builds one Retrofit client for Api and exposes its calls with results delivered on the Android
 * main thread. getInstance compares the stored base URL with the current setting on every call,
 * and rebuilds both the client and Api when they differ. ImClient opens its WebSocket through the
 * OkHttpClient built here, so the header interceptor covers the socket handshake as well. The
 * call-adapter factory runs each request on the io scheduler, and onMain switches delivery to the
 * main thread before any subscriber sees it. Each wrapper forwards its arguments to the matching
 * Api method, wrapping single ids into one-entry maps.
 */
package api;

import android.text.TextUtils;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.R;
import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.net.presenter.RequestView;
import com.garrotec.lyjy.page.common.model.Subject;
import com.garrotec.lyjy.page.common.model.PageBean;
import com.garrotec.lyjy.page.common.model.UnifyCourse;
import com.garrotec.lyjy.page.common.model.UserBean;
import com.garrotec.lyjy.page.login.model.TenantBean;
import com.garrotec.lyjy.page.main.home.model.SeachBean;

import java.util.ArrayList;
import com.garrotec.lyjy.page.common.model.CommonVideoRecord;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.AppUtils;
import utils.SpUtils;
import utils.UserInfo;

/**
 * The app's requests. The base URL is R.string.base_url unless SpUtils holds BASE_URL; every
 * request carries the app's headers, and answers are observed on the main thread.
 */
public class NetRequester {
    /**
     * Replaced rather than changed when the base URL setting changes, and read and written under
     * the lock of getInstance.
     */
    private static NetRequester instance;
    private final String baseUrl;
    public final OkHttpClient client;
    private final Api api;

    private NetRequester(String baseUrl) {
        this.baseUrl = baseUrl;
        // The interceptor runs once per request, so the timestamp and the Domain, DeviceId and
        // token from UserInfo are read at send time, not when the client is built. A new token
        // therefore applies to the next request without a rebuild.
        client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("AppID", "1")
                .header("timestamp", System.currentTimeMillis() + "")
                .header("Domain", UserInfo.getDomain())
                .header("Version", AppUtils.getVersion())
                .header("DeviceId", UserInfo.getDeviceId())
                .header("Authorization", "bearer " + UserInfo.getToken())
                .build())).build();
        // createWithScheduler makes every Api Observable subscribe on the io scheduler, so callers
        // need no subscribeOn.
        api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build().create(Api.class);
    }

    public static String getBaseUrl() {
        String url = SpUtils.getString("BASE_URL");
        // A missing or empty stored value falls back to the resource string, since
        // TextUtils.isEmpty treats null and an empty string alike.
        return TextUtils.isEmpty(url) ? App.getInstance().getString(R.string.base_url) : url;
    }

    /**
     * A changed base-URL setting takes effect on the next call.
     */
    public static synchronized NetRequester getInstance() {
        // getBaseUrl is read on each call, so switching BASE_URL in SpUtils from A to B makes the
        // next call build a fresh instance on B. Callers still holding the old instance keep using
        // A.
        if (instance == null || !instance.baseUrl.equals(getBaseUrl())) {
            instance = new NetRequester(getBaseUrl());
        }
        return instance;
    }

    private static <T> Observable<T> onMain(Observable<T> observable) {
        // Only the delivery thread changes; the io subscription set by the call adapter stays in
        // place.
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResult<List<UserBean>>> login(RequestView view, Map<String, Object> body) {
        return onMain(api.login(body));
    }

    public Observable<HttpResult<TenantBean>> getStudentTenant(RequestView view, Map<String, Object> body) {
        return onMain(api.getStudentTenant(body));
    }

    public Observable<HttpResult<Integer>> sendSms(RequestView view, Map<String, Object> body) {
        return onMain(api.sendSms(body));
    }

    public Observable<HttpResult<UserBean>> register(RequestView view, Map<String, Object> body) {
        return onMain(api.register(body));
    }

    public Observable<HttpResult<ArrayList<Subject>>> getSubjects(RequestView view, Map<String, Object> query) {
        return onMain(api.getSubjects(query));
    }

    public Observable<HttpResult<LiveDetailsBean>> liveDetail(RequestView view, String id) {
        // singletonMap gives a one-entry immutable body, which Gson writes as a JSON object with
        // the single key id.
        return onMain(api.liveDetail(Collections.singletonMap("id", id)));
    }

    public Observable<HttpResult<LiveUrlBean>> liveUrl(RequestView view, String videoId) {
        return onMain(api.liveUrl(Collections.singletonMap("videoId", videoId)));
    }

    public Observable<HttpResult<List<CommonVideoRecord>>> getVideoRecords(RequestView view, String resourceId) {
        return onMain(api.getVideoRecords(Collections.singletonMap("resourceId", resourceId)));
    }

    /**
     * The course list; the map carries the query (subject, which list, paging, sorting).
     */
    public Observable<HttpResult<PageBean<UnifyCourse>>> request(RequestView view, Map<String, Object> query) {
        return onMain(api.getCourses(query));
    }

    public Observable<HttpResult<List<SeachBean>>> search(RequestView view, String keyword) {
        return onMain(api.search(keyword));
    }
}
