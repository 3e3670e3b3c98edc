/*
 * Declares the user-account HTTP calls as a Retrofit service interface. Each method maps to one
 * POST path, and calling it only builds a Call; nothing is sent until the caller executes or
 * enqueues that Call. Methods marked FormUrlEncoded send their parameters as form fields, named by
 * each Field annotation, and the others post with no fields. Every reply is parsed into
 * ApiResponse wrapping a model type, with Void or EmptyResult where no payload object is declared.
 * The interface holds no state and needs no call order.
 */
package app.api.user;

import com.albevo.player.servers.http.api.config.ApiResponse;

import app.model.feed.EmptyResult;
import model.BindMobileResult;
import model.LoginUser;
import model.MobileInfo;
import model.OneClickBindResult;
import model.PetInfo;
import model.StatusInfo;
import model.UserPage;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths begin with a slash, so Retrofit resolves them against the host root of the base URL and
 * drops any path segment the base URL carries.
 */
public interface UserApi {

    @POST("/KyPet/getMyPet")
    Call<ApiResponse<PetInfo>> getMyPet();

    /**
     * The switch value goes out as a String in the form field value, so the caller picks its text
     * form. A null argument leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("/KyPet/updateFloatWinSwitch")
    Call<ApiResponse<Void>> updatePetFloatWinSwitch(@Field("pet_code") String petCode, @Field("value") String isFloatWin);

    @FormUrlEncoded
    @POST("/Me/UserBindMobile")
    Call<ApiResponse<BindMobileResult>> bindMobile(@Field("mobile") String mobile,
                                                   @Field("code") String code);

    @FormUrlEncoded
    @POST("/passport/WXBind")
    Call<ApiResponse<Void>> bindWechat(@Field("ext_info") String extInfo);

    /**
     * Fourteen form fields go in one request. is_open_push is the only int and is written as its
     * decimal text, while the other fields pass through as the given strings.
     */
    @FormUrlEncoded
    @POST("/push/report")
    Call<ApiResponse<EmptyResult>> reportPush(@Field("source") String source,
                                              @Field("report_type") String reportType,
                                              @Field("is_open_push") int isOpenPush,
                                              @Field("device_id") String deviceId,
                                              @Field("uid") String uid,
                                              @Field("brand") String brand,
                                              @Field("model") String model,
                                              @Field("system_version") String systemVersion,
                                              @Field("app_version") String appVersion,
                                              @Field("platform") String platform,
                                              @Field("ready_push_type") String readyPushType,
                                              @Field("channels") String channels,
                                              @Field("cids") String cids,
                                              @Field("direct_join_channels") String directJoinChannels);

    @FormUrlEncoded
    @POST("/Sms/SendBindSmsVerifyCode")
    Call<ApiResponse<StatusInfo>> sendBindSmsCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/me/OneClickBindMobile")
    Call<ApiResponse<OneClickBindResult>> oneClickBindMobile(@Field("ticket") String ticket);

    @POST("/passport/UserLogOff")
    Call<ApiResponse<EmptyResult>> logOff();

    /**
     * Sends the same three form fields as loginCallback, but to a different path. Both parse the
     * reply into LoginUser.
     */
    @FormUrlEncoded
    @POST("/passport/UnionLogin")
    Call<ApiResponse<LoginUser>> loginWithUnion(@Field("site_name") String site,
                                                @Field("ext_info") String extInfo,
                                                @Field("invite_code") String inviteCode);

    /**
     * last_id and num are Strings, so the caller must turn numeric paging values into text.
     * getRemindReplyList takes the same pair.
     */
    @FormUrlEncoded
    @POST("/me/GetAskRemindList")
    Call<ApiResponse<UserPage>> getAskRemindList(@Field("last_id") String lastId,
                                                 @Field("num") String num);

    @FormUrlEncoded
    @POST("/passport/callback")
    Call<ApiResponse<LoginUser>> loginCallback(@Field("site_name") String site,
                                               @Field("ext_info") String extInfo,
                                               @Field("invite_code") String inviteCode);

    @FormUrlEncoded
    @POST("/me/GetRemindReplyList")
    Call<ApiResponse<UserPage>> getRemindReplyList(@Field("last_id") String lastId,
                                                   @Field("num") String num);

    @POST("/Me/CheckUserInfo")
    Call<ApiResponse<MobileInfo>> checkUserInfo();

    @POST("/passport/logout")
    Call<ApiResponse<EmptyResult>> logout();

    @FormUrlEncoded
    @POST("/passport/SmsRegisterCode")
    Call<ApiResponse<StatusInfo>> sendRegisterSmsCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/user/blockUser")
    Call<ApiResponse<Void>> blockUser(@Field("uid") String uid);
}
