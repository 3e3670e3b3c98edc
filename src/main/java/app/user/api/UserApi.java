/*
 * Declares the Retrofit endpoints for user data: your own and other users' profiles, follow and
 * fan lists, medals, new-user options and tasks, creator-center data, prizes and profile edits.
 * Each method returns an unexecuted Call of ApiResponse, which the caller runs. Methods without
 * @FormUrlEncoded carry no form parameters. The two profile-info calls also carry CacheConfig with
 * bindUid set.
 */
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

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    @CacheConfig(bindUid = true)
    @POST("/me/profile")
    Call<ApiResponse<HomeConfig>> userInfo();

    /**
     * 新版我的
     */
    @CacheConfig(bindUid = true)
    @POST("/Me/ProfileV2/Info")
    Call<ApiResponse<MineConfig>> userInfoV2();

    @POST("/me/OptionsForNewUser")
    Call<ApiResponse<UserOptions>> getOptionsForNewUser();

    @POST("/me/OptionsForUser")
    Call<ApiResponse<OptionsForUser>> getOptionsForUser();

    /**
     * gender is a boxed Integer, so passing null leaves the gender field out of the form entirely
     * while years and musics are still sent.
     */
    @FormUrlEncoded
    @POST("/me/CoolBootCollectInfo")
    Call<ApiResponse<EmptyResult>> collectCoolBootInfo(
            @Field("gender") Integer gender,
            @Field("years") String years,
            @Field("musics") String musics);

    @POST("/UserMedal/getNewMedal")
    Call<ApiResponse<MedalList>> getNewMedal();

    @FormUrlEncoded
    @POST("/UserMedal/medalDetail")
    Call<ApiResponse<LevelInfo>> getMedalDetail(@Field("type") String type);

    /**
     * Paged with a last_id and limit string pair; the follow list and both other-user lists below
     * use the same pair.
     */
    @FormUrlEncoded
    @POST("/me/fanslist")
    Call<ApiResponse<UserPage>> getFansList(@Field("last_id") String last_id, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/userActivity/GetPrize")
    Call<ApiResponse<EmptyResult>> getPrize(
            @Field("task_title") String task_title);

    /**
     * Each map entry is sent as a form field, with its value turned into text through toString. A
     * null key or value makes Retrofit throw while it builds the request.
     */
    @FormUrlEncoded
    @POST("/me/edit")
    Call<ApiResponse<ProfilePage>> editProfile(@FieldMap HashMap<String, Object> params);

    /**
     * 创作者中心
     */
    @POST("/creatorCenter/GetUserData")
    Call<ApiResponse<CreatorData>> getCreatorData();

    @POST("/userActivity/GetPrizesFeedback")
    Call<ApiResponse<PrizesFeedback>> getPrizesFeedback();

    @FormUrlEncoded
    @POST("/me/followlist")
    Call<ApiResponse<UserPage>> getFollowList(@Field("last_id") String last_id, @Field("limit") String limit);

    /**
     * Each array element becomes its own options[] field, so a two-element array yields two
     * entries. other_content is sent as a single field and is left out if null.
     */
    @FormUrlEncoded
    @POST("/userActivity/SaveActivityPrizesFeedback")
    Call<ApiResponse<Boolean>> savePrizesFeedback(
            @Field("options[]") String[] options,
            @Field("other_content") String other_content);

    @FormUrlEncoded
    @POST("/other/info")
    Call<ApiResponse<ProfilePage>> getOtherInfo(@Field("uid") String uid);

    /**
     * Uses the same paging pair as getFollowList, plus the uid of the user whose follow list is
     * read.
     */
    @FormUrlEncoded
    @POST("/other/followlist")
    Call<ApiResponse<UserPage>> getOtherFollowList(
            @Field("uid") String uid,
            @Field("last_id") String last_id, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/me/avatar")
    Call<ApiResponse<PathInfo>> updateAvatar(@Field("path") String path);

    @FormUrlEncoded
    @POST("/other/fanslist")
    Call<ApiResponse<UserPage>> getOtherFansList(
            @Field("uid") String uid,
            @Field("last_id") String last_id, @Field("limit") String limit);


    /**
     * 定位信息
     */
    @POST("/home/GetUserLocationByIp")
    Call<ApiResponse<ProfileBadgeResult>> getUserLocationByIp();

    /**
     * 创作者中心发布奖励弹窗
     */
    @POST("/CreatorCenter/PublishRewardPopWindow")
    Call<ApiResponse<PublishRewardPopup>> getPublishRewardPopup();

    /**
     * 获取用户勋章信息
     */
    @FormUrlEncoded
    @POST("/UserMedal/profile")
    Call<ApiResponse<MedalInfo>> getUserMedalProfile(@Field("uid") String uid);

    /**
     * 萌新用户 发布上传的活动数据
     */
    @POST("/userActivity/GetNewUserPublishTask")
    Call<ApiResponse<NewUserPublishTask>> getNewUserPublishTask();
}
