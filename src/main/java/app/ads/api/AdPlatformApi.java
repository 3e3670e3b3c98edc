/*
 * Declares Retrofit calls to the ad platform server for exposure reports, SDK init, preload and
 * ad-group config fetches, callbacks and a risk-user check. Methods with a @Body serialize their
 * request object with whatever converter the Retrofit instance was built with.
 */
package app.ads.api;

import app.ad.config.AdGroupConfig;
import app.ad.config.AdConfigList;
import app.ad.config.X1SdkSwitch;

import net.rentarex.AdBidRequest;
import net.rentarex.AdConfigRequest;
import net.rentarex.AppRequest;
import net.rentarex.RiskUserRequest;

import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import net.sydalor.ApiConfig;
import net.sydalor.ApiResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 投放平台API接口
 */
@HttpServerName(name = "combineApiServer")
public interface AdPlatformApi {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/ad_platform/exposure/report")
    Call<ApiResponse<ApiConfig>> reportExposure(@Body AdBidRequest request);

    /**
     * Takes no arguments, and the reply's data is read as an X1SdkSwitch.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/adv/init")
    Call<ApiResponse<X1SdkSwitch>> initAdv();

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/ad_platform/preloading/config")
    Call<ApiResponse<AdConfigList>> preloadingConfig(@Body AppRequest request);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/ad_platform/get/ad/group/config")
    Call<ApiResponse<AdGroupConfig>> getAdGroupConfig(@Body AdConfigRequest request);

    /**
     * Form-encoded, so the int and boolean arguments are sent as their string forms. For example,
     * is_again becomes true or false and an id of 7 becomes 7.
     */
    @FormUrlEncoded
    @POST("/ad_platform/callback")
    Call<ApiResponse<ApiConfig>> callback(@Field("app_id") String appId,
                                            @Field("ad_group_id") int adGroupId,
                                            @Field("id") int id,
                                            @Field("sdk_version") String sdkVersion,
                                            @Field("is_again") boolean isAgain,
                                            @Field("single_hash") String singleHash,
                                            @Field("ext_params") String extParams);

    /**
     * Sends a RiskUserRequest as the JSON body and reads the reply as ApiConfig, the same response
     * type as the exposure report and the callback.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/track/x1/isRiskUser")
    Call<ApiResponse<ApiConfig>> isRiskUser(@Body RiskUserRequest request);
}
