/*
 * Declares Retrofit calls to the ad server for reporting clicks, exposures and downloads, fetching
 * ad lists, posting feed callbacks and uploading to a caller-given URL. Each method only builds a
 * Call, and nothing is sent until the caller runs execute() or enqueue(). A Call runs once unless
 * it is cloned. Click and exposure reports send every map entry as a form field, and Retrofit
 * rejects a null value in that map. Four methods post to the same /adv/find/array path with
 * different field sets and parse the reply into different creative types, so the server must
 * accept each field combination.
 */
package app.ads.api;

import app.ad.config.AdClickCreative;
import app.ad.config.AdCreative;
import app.ad.config.AdCreativeLite;

import net.rentarex.AdClickRequest;

import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import net.sydalor.ApiConfig;
import net.sydalor.ApiResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * Tagged with the server name combineAdApiServer. Every path here starts with a slash, so Retrofit
 * resolves it from the root of the base URL's host and drops any path the base URL carries.
 */
@HttpServerName(name = "combineAdApiServer")
public interface AdCombineApi {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Call<ApiResponse<Object>> uploadPayload(@Url String url);

    /**
     * 点击上报
     *
     * @param params 点击属性
     * @return api结果
     */
    @FormUrlEncoded
    @POST("/KyAd/ClickReport")
    Call<ApiResponse<ApiConfig>> clickReport(@FieldMap Map<String, String> params);

    /**
     * 曝光上报
     *
     * @param params 曝光属性
     * @return api结果
     */
    @FormUrlEncoded
    @POST("/KyAd/ExposureReport")
    Call<ApiResponse<ApiConfig>> exposureReport(@FieldMap Map<String, String> params);

    /**
     * 下载上报
     *
     * @param request 请求
     * @return api结果
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/report/download")
    Call<ApiResponse<ApiConfig>> downloadReport(@Body AdClickRequest request);

    /**
     * 请求广告列表
     *
     * @param appId  app
     * @param adId   广告位
     * @param pkg    pkg
     * @param ouid   ouid
     * @param duid   duid
     * @param width  width
     * @param height height
     * @return 广告列表
     */
    @FormUrlEncoded
    @POST("/adv/find/array")
    Call<ApiResponse<List<AdCreative>>> findAdList(@Field("app_id") String appId,
                                                   @Field("ad_id") String adId,
                                                   @Field("package_name") String pkg,
                                                   @Field("ouid") String ouid,
                                                   @Field("duid") String duid,
                                                   @Field("request_width") int width,
                                                   @Field("request_height") int height);

    /**
     * 请求广告列表
     *
     * @param appId     app
     * @param pkg       pkg
     * @param adId      广告位
     * @param width     屏幕宽度
     * @param height    屏幕高度
     * @param ouid      ouid
     * @param duid      duid
     * @param reqWidth  请求宽度
     * @param reqHeight 请求高度
     * @return 广告列表
     */
    @FormUrlEncoded
    @POST("/adv/find/array")
    Call<ApiResponse<List<AdClickCreative>>> findAdListWithScreen(@Field("app_id") String appId,
                                                                  @Field("package_name") String pkg,
                                                                  @Field("ad_id") String adId,
                                                                  @Field("screen_width") long width,
                                                                  @Field("screen_height") long height,
                                                                  @Field("ouid") String ouid,
                                                                  @Field("duid") String duid,
                                                                  @Field("request_width") int reqWidth,
                                                                  @Field("request_height") int reqHeight);

    /**
     * 请求广告列表
     *
     * @param appId  app
     * @param adId   广告位
     * @param pkg    pkg
     * @param ouid   ouid
     * @param duid   duid
     * @param width  width
     * @param height height
     * @return 广告列表
     */
    @FormUrlEncoded
    @POST("/adv/find/array")
    Call<ApiResponse<List<AdCreativeLite>>> findAdListCompact(@Field("app_id") String appId,
                                                              @Field("ad_id") String adId,
                                                              @Field("package_name") String pkg,
                                                              @Field("ouid") String ouid,
                                                              @Field("duid") String duid,
                                                              @Field("request_width") int width,
                                                              @Field("request_height") int height);

    /**
     * Posts app_id, ad_id and ext_params as form fields. ext_params goes out as one string, so any
     * structure inside it must already be encoded by the caller. Retrofit leaves out a field whose
     * argument is null.
     */
    @FormUrlEncoded
    @POST("/FeedAdBoard/Callback")
    Call<ApiResponse<ApiConfig>> addFeedCallback(@Field("app_id") String appId,
                                                 @Field("ad_id") String adId,
                                                 @Field("ext_params") String extParams);

    /**
     * Sends only app_id, ad_id, package_name, ouid and duid to /adv/find/array, with no
     * request_width or request_height fields. It parses the list as AdCreative, like findAdList.
     */
    @FormUrlEncoded
    @POST("/adv/find/array")
    Call<ApiResponse<List<AdCreative>>> findAdListMinimal(@Field("app_id") String appId,
                                                          @Field("ad_id") String adId,
                                                          @Field("package_name") String pkg,
                                                          @Field("ouid") String ouid,
                                                          @Field("duid") String duid);
}
