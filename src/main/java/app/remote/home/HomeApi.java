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

import http.FormEncoded;
import http.FormField;
import http.GetRequest;
import http.PostRequest;

/**
 * Endpoint declarations returning retrofit2 Call objects, with each result wrapped in ApiResponse.
 */
public interface HomeApi {

    @PostRequest("/home/AfterInit")
    Call<ApiResponse<UserAttribute>> getAfterInit();


    /**
     * Every method with FormField parameters also carries FormEncoded; keep the two together. The
     * four consent flags are sent as ints.
     */
    @FormEncoded
    @PostRequest("/home/ShowNewUserInstructions")
    Call<ApiResponse<DialogConfig>> getNewUserInstructions(
            @FormField("user_service") int userService,
            @FormField("privacy_protected") int privacyProtected,
            @FormField("publish_promise") int publishPromise,
            @FormField("juveniles_protected") int juvenilesProtected);


    @PostRequest("/home/SceneMusicFloatEntry")
    Call<ApiResponse<BannerList>> getSceneMusicFloatEntry();


    @PostRequest("/heart_beat/do")
    Call<ApiResponse<CornerMarker>> sendHeartBeat();


    /**
     * The path string is sent verbatim, spelling included. Renaming the method does not change the
     * request.
     */
    @PostRequest("/Task/GetTimeRwardBundle")
    Call<ApiResponse<TimeRewardSummary>> getTimeRewardBundle();


    /**
     * Path case varies between endpoints, such as /Home and /home. Keep each one as written, since
     * URL paths can be case-sensitive.
     */
    @PostRequest("/Home/NetworkProbes")
    Call<ApiResponse<ConfigHolder>> getNetworkProbes();


    @PostRequest("/Tactics/GetAppUpgradeTactics")
    Call<ApiResponse<AppUpgradeTactics>> getAppUpgradeTactics();


    @FormEncoded
    @PostRequest("/home/GetMockPushMsg")
    Call<ApiResponse<PagedList>> getMockPushMessages(
            @FormField("last_id") String lastId,
            @FormField("limit") int limit);


    /**
     * Same path and form field as fetchUserLocation, so both build identical requests and a
     * server-side change affects both.
     */
    @FormEncoded
    @PostRequest("/home/GetUserLocation")
    Call<ApiResponse<CityInfo>> queryUserLocation(
            @FormField("map_type") String mapType);


    @FormEncoded
    @PostRequest("/Home/GetFloatLayerData")
    Call<ApiResponse<ShareConfig>> getFloatLayerData(
            @FormField("music_code") String musicCode);


    /**
     * Shares /home/nav with getNavigationByChannel, which sends only channel and no pro_code.
     */
    @FormEncoded
    @PostRequest("/home/nav")
    Call<ApiResponse<NavConfig>> getNavigation(
            @FormField("channel") String channel,
            @FormField("pro_code") String proCode);


    /**
     * The only GET request here. It has no form body, so it has no FormEncoded.
     */
    @GetRequest("/publishPage/GetBottomButton")
    Call<ApiResponse<PublishBottomButton>> getPublishBottomButton();


    /**
     * Form keys are sent exactly as written, so lastId here and last_id in getMockPushMessages are
     * different fields. lastId is an int here but a String there.
     */
    @FormEncoded
    @PostRequest("/Home/GetFloatLayerPlayList")
    Call<ApiResponse<SongRankPage>> getFloatLayerPlayList(
            @FormField("lastId") int lastId,
            @FormField("limit") int limit,
            @FormField("uid") String uid);


    @FormEncoded
    @PostRequest("/home/GetUserLocation")
    Call<ApiResponse<CityInfo>> fetchUserLocation(
            @FormField("map_type") String mapType);


    @PostRequest("/music/GetEqualizerConfig")
    Call<ApiResponse<EqualizerConfig>> getEqualizerConfig();


    @FormEncoded
    @PostRequest("/home/init")
    Call<ApiResponse<AppConfig>> getHomeInit(
            @FormField("is_first_time") int isFirstTime);


    @FormEncoded
    @PostRequest("/home/GetProvinceWhiteList")
    Call<ApiResponse<List<CityInfo>>> getProvinceWhiteList(
            @FormField("map_type") String mapType);


    @PostRequest("/home/TimeCycleReward")
    Call<ApiResponse<RewardConfig>> getTimeCycleReward();


    @FormEncoded
    @PostRequest("/channel/tag")
    Call<ApiResponse<TagList>> getChannelTags(
            @FormField("channel") String channel);


    @PostRequest("/home/Time2Reward")
    Call<ApiResponse<RewardConfig>> getTime2Reward();


    @FormEncoded
    @PostRequest("/home/nav")
    Call<ApiResponse<NavConfig>> getNavigationByChannel(
            @FormField("channel") String channel);


    @PostRequest("/Home/getTopPop")
    Call<ApiResponse<PageResult<TopPopData>>> getTopPop();


    @FormEncoded
    @PostRequest("/home/GetCityList")
    Call<ApiResponse<List<CityInfo>>> getCityList(
            @FormField("map_type") String mapType);


    @PostRequest("/Home/DesktopShortcuts")
    Call<ApiResponse<DesktopShortcut>> getDesktopShortcuts();


    @FormEncoded
    @PostRequest("/Reflect/RecordUserLog")
    Call<ApiResponse<SuccessResult>> recordUserLog(
            @FormField("event_name") String eventName,
            @FormField("extra") String extra);


    /**
     * Void payload, so only the ApiResponse envelope carries information.
     */
    @FormEncoded
    @PostRequest("/Home/gtCidReport")
    Call<ApiResponse<Void>> reportGtCid(
            @FormField("gtcid") String gtcid);
}
