package app.ad3;

import com.albevo.player.ad.repository.data.AdPlan;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import java.util.HashMap;

import app.ad2.AdSlotPair;
import app.ad2.LaunchAdConfig;
import app.model.feed.EmptyResult;
import http.Body;
import http.FormEncoded;
import http.FormField;
import http.Get;
import http.PostRequest;
import retrofit2.Call;

/**
 * Every path in this interface is relative to the server registered under the name "apiAdServer".
 */
@HttpServerName(name = "apiAdServer")
public interface AdApi {

    /**
     * The request is form-encoded. Each argument is sent as one form field, under the name given
     * in its annotation.
     */
    @PostRequest("/ad/show_count")
    @FormEncoded
    Call<ApiResponse<EmptyResult>> reportAdShowCount(
            @FormField("ad_type") String adType,
            @FormField("source") String source,
            @FormField("ad_id") String adId,
            @FormField("ad_hash") String adHash);

    /**
     * The whole map is sent as the request body. Its keys and values are not checked here.
     */
    @PostRequest("/ad/incentive")
    @FormEncoded
    Call<ApiResponse<AdPlan>> getIncentiveAd(@Body HashMap<String, Object> params);

    @Get("/ad/impress_for_draw")
    Call<ApiResponse<AdSlotPair>> getImpressForDraw();

    /**
     * 上报开屏次数
     *
     * @param showCount 上报开屏次数
     */
    @PostRequest("/ad/impress_for_screen")
    @FormEncoded
    Call<ApiResponse<LaunchAdConfig>> reportImpressForScreen(
            @FormField("show_count") int showCount,
            @FormField("brand") String brand);
}
