/*
 * Retrofit declarations for reporting ad views and fetching ad configuration. Each method returns
 * an unexecuted Call whose body is wrapped in ApiResponse.
 */
package app.ad3;

import com.albevo.player.ad.repository.data.AdPlan;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import java.util.HashMap;

import app.ad2.AdSlotPair;
import app.ad2.LaunchAdConfig;
import app.model.feed.EmptyResult;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.Call;

/**
 * Carries the apiAdServer server name. Every path here starts with a slash, so Retrofit resolves
 * it from the host root rather than below the base URL's path.
 */
@HttpServerName(name = "apiAdServer")
public interface AdApi {

    @POST("/ad/show_count")
    @FormUrlEncoded
    Call<ApiResponse<EmptyResult>> reportAdShowCount(
            @Field("ad_type") String adType,
            @Field("source") String source,
            @Field("ad_id") String adId,
            @Field("ad_hash") String adHash);

    /**
     * Each map entry becomes one form field, so the caller chooses the field names. Retrofit
     * rejects null keys or values.
     */
    @POST("/ad/incentive")
    @FormUrlEncoded
    Call<ApiResponse<AdPlan>> getIncentiveAd(@FieldMap HashMap<String, Object> params);

    @GET("/ad/impress_for_draw")
    Call<ApiResponse<AdSlotPair>> getImpressForDraw();

    /**
     * 上报开屏次数
     *
     * @param showCount 上报开屏次数
     */
    @POST("/ad/impress_for_screen")
    @FormUrlEncoded
    Call<ApiResponse<LaunchAdConfig>> reportImpressForScreen(
            @Field("show_count") int showCount,
            @Field("brand") String brand);
}
