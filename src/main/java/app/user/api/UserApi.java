package app.user.api;

import com.albevo.player.servers.http.api.cache.CacheConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;

import java.util.HashMap;

import retrofit2.Call;

import app.model.feed.EmptyResult;

import config.model.CreatorData;
import config.model.HomeConfig;
import config.model.MineConfig;
import config.model.OptionsForUser;
import config.model.PublishRewardPopup;
import config.model.UserOptions;

import model.LevelInfo;
import model.MedalInfo;
import model.MedalList;
import model.NewUserPublishTask;
import model.PathInfo;
import model.PrizesFeedback;
import model.ProfileBadgeResult;
import model.ProfilePage;
import model.UserPage;

import xg.c_2;
import xg.d_2;
import xg.e_2;
import xg.o_2;

/**
 * Retrofit service. Each method returns a Call that runs once, so clone it to repeat a request.
 * The payload is wrapped in ApiResponse.
 */
public interface UserApi {

    /**
     * Both profile calls carry bindUid = true. Keep them in step if this setting changes.
     */
    @CacheConfig(bindUid = true)
    @o_2("/me/profile")
    Call<ApiResponse<HomeConfig>> userInfo();

    /**
     * 新版我的
     */
    @CacheConfig(bindUid = true)
    @o_2("/Me/ProfileV2/Info")
    Call<ApiResponse<MineConfig>> userInfoV2();

    @o_2("/me/OptionsForNewUser")
    Call<ApiResponse<UserOptions>> getOptionsForNewUser();

    @o_2("/me/OptionsForUser")
    Call<ApiResponse<OptionsForUser>> getOptionsForUser();

    /**
     * gender is a boxed Integer, so a caller may pass null. years and musics go out as plain
     * strings.
     */
    @e_2
    @o_2("/me/CoolBootCollectInfo")
    Call<ApiResponse<EmptyResult>> collectCoolBootInfo(
            @c_2("gender") Integer gender,
            @c_2("years") String years,
            @c_2("musics") String musics);

    @o_2("/UserMedal/getNewMedal")
    Call<ApiResponse<MedalList>> getNewMedal();

    @e_2
    @o_2("/UserMedal/medalDetail")
    Call<ApiResponse<LevelInfo>> getMedalDetail(@c_2("type") String type);

    /**
     * Paging is by last_id and limit, both strings. Callers format the numbers, e.g. "0" and "20".
     * The same pair is used by the follow lists and by the other-user lists.
     */
    @e_2
    @o_2("/me/fanslist")
    Call<ApiResponse<UserPage>> getFansList(@c_2("last_id") String last_id, @c_2("limit") String limit);

    @e_2
    @o_2("/userActivity/GetPrize")
    Call<ApiResponse<EmptyResult>> getPrize(
            @c_2("task_title") String task_title);

    /**
     * The map is sent as is. Its keys must be the field names the endpoint expects, since none are
     * fixed here.
     */
    @e_2
    @o_2("/me/edit")
    Call<ApiResponse<ProfilePage>> editProfile(@d_2 HashMap<String, Object> params);

    /**
     * 创作者中心
     */
    @o_2("/creatorCenter/GetUserData")
    Call<ApiResponse<CreatorData>> getCreatorData();

    @o_2("/userActivity/GetPrizesFeedback")
    Call<ApiResponse<PrizesFeedback>> getPrizesFeedback();

    @e_2
    @o_2("/me/followlist")
    Call<ApiResponse<UserPage>> getFollowList(@c_2("last_id") String last_id, @c_2("limit") String limit);

    /**
     * The field name keeps its "[]" suffix to send the array. An empty array sends no option
     * entries.
     */
    @e_2
    @o_2("/userActivity/SaveActivityPrizesFeedback")
    Call<ApiResponse<Boolean>> savePrizesFeedback(
            @c_2("options[]") String[] options,
            @c_2("other_content") String other_content);

    @e_2
    @o_2("/other/info")
    Call<ApiResponse<ProfilePage>> getOtherInfo(@c_2("uid") String uid);

    /**
     * Same paging as the user's own lists, with uid picking the user whose list is read.
     */
    @e_2
    @o_2("/other/followlist")
    Call<ApiResponse<UserPage>> getOtherFollowList(
            @c_2("uid") String uid,
            @c_2("last_id") String last_id, @c_2("limit") String limit);

    @e_2
    @o_2("/me/avatar")
    Call<ApiResponse<PathInfo>> updateAvatar(@c_2("path") String path);

    @e_2
    @o_2("/other/fanslist")
    Call<ApiResponse<UserPage>> getOtherFansList(
            @c_2("uid") String uid,
            @c_2("last_id") String last_id, @c_2("limit") String limit);


    /**
     * 定位信息
     */
    @o_2("/home/GetUserLocationByIp")
    Call<ApiResponse<ProfileBadgeResult>> getUserLocationByIp();

    /**
     * 创作者中心发布奖励弹窗
     */
    @o_2("/CreatorCenter/PublishRewardPopWindow")
    Call<ApiResponse<PublishRewardPopup>> getPublishRewardPopup();

    /**
     * 获取用户勋章信息
     */
    @e_2
    @o_2("/UserMedal/profile")
    Call<ApiResponse<MedalInfo>> getUserMedalProfile(@c_2("uid") String uid);

    /**
     * 萌新用户 发布上传的活动数据
     */
    @o_2("/userActivity/GetNewUserPublishTask")
    Call<ApiResponse<NewUserPublishTask>> getNewUserPublishTask();
}
