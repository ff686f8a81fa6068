/*
 * Declares the backend endpoints as a Retrofit interface that NetRequester turns into an
 * implementation, so each method becomes one HTTP call. Gson turns the JSON answer into an
 * HttpResult that wraps the typed payload. Every call returns an RxJava Observable that does
 * nothing until it is subscribed. POST methods send their map as the JSON body. GET methods put
 * the map's entries, or the keyword, in the query string.
 */
package api;

import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.page.common.model.Subject;
import com.garrotec.lyjy.page.common.model.CommonVideoRecord;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;
import com.garrotec.lyjy.page.common.model.PageBean;
import com.garrotec.lyjy.page.common.model.UnifyCourse;
import com.garrotec.lyjy.page.common.model.UserBean;
import com.garrotec.lyjy.page.login.model.TenantBean;
import com.garrotec.lyjy.page.main.home.model.SeachBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Api {
    @POST("api/login")
    Observable<HttpResult<List<UserBean>>> login(@Body Map<String, Object> body);

    @POST("api/tenant")
    Observable<HttpResult<TenantBean>> getStudentTenant(@Body Map<String, Object> body);

    @POST("api/sms")
    Observable<HttpResult<Integer>> sendSms(@Body Map<String, Object> body);

    @POST("api/register")
    Observable<HttpResult<UserBean>> register(@Body Map<String, Object> body);

    @GET("api/subjects")
    Observable<HttpResult<ArrayList<Subject>>> getSubjects(@QueryMap Map<String, Object> query);
    /**
     * The live and video calls take String-only maps, and NetRequester fills each with a single
     * key such as id, videoId or resourceId.
     */
    @POST("api/live/detail")
    Observable<HttpResult<LiveDetailsBean>> liveDetail(@Body Map<String, String> body);

    @POST("api/live/url")
    Observable<HttpResult<LiveUrlBean>> liveUrl(@Body Map<String, String> body);

    @POST("api/video/records")
    Observable<HttpResult<List<CommonVideoRecord>>> getVideoRecords(@Body Map<String, String> body);

    @GET("api/courses")
    Observable<HttpResult<PageBean<UnifyCourse>>> getCourses(@QueryMap Map<String, Object> query);

    @GET("api/search")
    Observable<HttpResult<List<SeachBean>>> search(@Query("keyword") String keyword);
}
