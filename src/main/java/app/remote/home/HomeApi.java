/*
 * Declares the Retrofit endpoints for home and start-up data: configuration, location and city
 * lists, rewards, navigation, pop-ups, shortcuts, heartbeat and log reports. Each method only
 * builds a Call that wraps an ApiResponse of the given payload type, and nothing is sent until the
 * caller executes or enqueues it. Methods marked @FormUrlEncoded send their @Field arguments as a
 * form body. The others send a request with no parameters.
 */
package app.remote.home;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.shortcut.DesktopShortcut;
import com.albevo.player.v2.repository.config.data.AppConfig;
import com.albevo.player.v2.repository.config.data.AppUpgradeTactics;
import com.albevo.player.v2.repository.config.data.BannerList;
import com.albevo.player.v2.repository.config.data.CityInfo;
import com.albevo.player.v2.repository.config.data.ConfigHolder;
import com.albevo.player.v2.repository.config.data.CornerMarker;
import com.albevo.player.v2.repository.config.data.DialogConfig;
import com.albevo.player.v2.repository.config.data.NavConfig;
import com.albevo.player.v2.repository.config.data.PagedList;
import com.albevo.player.v2.repository.config.data.PublishBottomButton;
import com.albevo.player.v2.repository.config.data.RewardConfig;
import com.albevo.player.v2.repository.config.data.ShareConfig;
import com.albevo.player.v2.repository.config.data.TagList;
import com.albevo.player.v2.repository.config.data.TimeRewardSummary;
import com.albevo.player.v2.repository.config.data.TopPopData;
import com.albevo.player.v2.repository.config.data.UserAttribute;
import com.albevo.player.v2.repository.media.data.EqualizerConfig;

import app.datasource.model.SongRankPage;
import app.feedback.SuccessResult;
import app.parser.PageResult;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths start with a slash, so Retrofit resolves them against the host of the base URL and drops
 * any path the base URL carries. Mixed casing such as /home and /Home is sent exactly as written.
 */
public interface HomeApi {

    @POST("/home/AfterInit")
    Call<ApiResponse<UserAttribute>> getAfterInit();


    /**
     * All four flags are ints, so each one is always sent, even when it is zero.
     */
    @FormUrlEncoded
    @POST("/home/ShowNewUserInstructions")
    Call<ApiResponse<DialogConfig>> getNewUserInstructions(
            @Field("user_service") int userService,
            @Field("privacy_protected") int privacyProtected,
            @Field("publish_promise") int publishPromise,
            @Field("juveniles_protected") int juvenilesProtected);


    @POST("/home/SceneMusicFloatEntry")
    Call<ApiResponse<BannerList>> getSceneMusicFloatEntry();


    @POST("/heart_beat/do")
    Call<ApiResponse<CornerMarker>> sendHeartBeat();


    @POST("/Task/GetTimeRwardBundle")
    Call<ApiResponse<TimeRewardSummary>> getTimeRewardBundle();


    @POST("/Home/NetworkProbes")
    Call<ApiResponse<ConfigHolder>> getNetworkProbes();


    @POST("/Tactics/GetAppUpgradeTactics")
    Call<ApiResponse<AppUpgradeTactics>> getAppUpgradeTactics();


    /**
     * Pages by cursor. last_id is a string here, while getFloatLayerPlayList sends an int under
     * lastId, so a cursor from one cannot be passed to the other without conversion.
     */
    @FormUrlEncoded
    @POST("/home/GetMockPushMsg")
    Call<ApiResponse<PagedList>> getMockPushMessages(
            @Field("last_id") String lastId,
            @Field("limit") int limit);


    /**
     * Uses the same endpoint and field as fetchUserLocation and returns the same CityInfo type;
     * the two differ only in name.
     */
    @FormUrlEncoded
    @POST("/home/GetUserLocation")
    Call<ApiResponse<CityInfo>> queryUserLocation(
            @Field("map_type") String mapType);


    @FormUrlEncoded
    @POST("/Home/GetFloatLayerData")
    Call<ApiResponse<ShareConfig>> getFloatLayerData(
            @Field("music_code") String musicCode);


    /**
     * Uses the same /home/nav path as getNavigationByChannel, which leaves out pro_code. This
     * variant also sends the province code.
     */
    @FormUrlEncoded
    @POST("/home/nav")
    Call<ApiResponse<NavConfig>> getNavigation(
            @Field("channel") String channel,
            @Field("pro_code") String proCode);


    @GET("/publishPage/GetBottomButton")
    Call<ApiResponse<PublishBottomButton>> getPublishBottomButton();


    @FormUrlEncoded
    @POST("/Home/GetFloatLayerPlayList")
    Call<ApiResponse<SongRankPage>> getFloatLayerPlayList(
            @Field("lastId") int lastId,
            @Field("limit") int limit,
            @Field("uid") String uid);


    @FormUrlEncoded
    @POST("/home/GetUserLocation")
    Call<ApiResponse<CityInfo>> fetchUserLocation(
            @Field("map_type") String mapType);


    @POST("/music/GetEqualizerConfig")
    Call<ApiResponse<EqualizerConfig>> getEqualizerConfig();


    @FormUrlEncoded
    @POST("/home/init")
    Call<ApiResponse<AppConfig>> getHomeInit(
            @Field("is_first_time") int isFirstTime);


    /**
     * The payload is a bare list of CityInfo rather than a single object; getCityList has the same
     * shape.
     */
    @FormUrlEncoded
    @POST("/home/GetProvinceWhiteList")
    Call<ApiResponse<List<CityInfo>>> getProvinceWhiteList(
            @Field("map_type") String mapType);


    @POST("/home/TimeCycleReward")
    Call<ApiResponse<RewardConfig>> getTimeCycleReward();


    @FormUrlEncoded
    @POST("/channel/tag")
    Call<ApiResponse<TagList>> getChannelTags(
            @Field("channel") String channel);


    @POST("/home/Time2Reward")
    Call<ApiResponse<RewardConfig>> getTime2Reward();


    @FormUrlEncoded
    @POST("/home/nav")
    Call<ApiResponse<NavConfig>> getNavigationByChannel(
            @Field("channel") String channel);


    @POST("/Home/getTopPop")
    Call<ApiResponse<PageResult<TopPopData>>> getTopPop();


    @FormUrlEncoded
    @POST("/home/GetCityList")
    Call<ApiResponse<List<CityInfo>>> getCityList(
            @Field("map_type") String mapType);


    @POST("/Home/DesktopShortcuts")
    Call<ApiResponse<DesktopShortcut>> getDesktopShortcuts();


    /**
     * extra is sent as a single string field, so the caller must serialise any structured data
     * first.
     */
    @FormUrlEncoded
    @POST("/Reflect/RecordUserLog")
    Call<ApiResponse<SuccessResult>> recordUserLog(
            @Field("event_name") String eventName,
            @Field("extra") String extra);


    /**
     * The payload type is Void, so only the ApiResponse wrapper itself carries anything for
     * callers.
     */
    @FormUrlEncoded
    @POST("/Home/gtCidReport")
    Call<ApiResponse<Void>> reportGtCid(
            @Field("gtcid") String gtcid);
}
