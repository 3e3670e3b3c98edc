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

import http.FormField;
import http.FormEncoded;
import http.PostRequest;

/**
 * Declares only paths and form field names. Each method returns a retrofit2 Call that the caller
 * must execute or enqueue.
 */
public interface UserApi {

    /**
     * This method, logOff, checkUserInfo and logout carry no form fields and send no parameters.
     */
    @PostRequest("/KyPet/getMyPet")
    Call<ApiResponse<PetInfo>> getMyPet();

    @FormEncoded
    @PostRequest("/KyPet/updateFloatWinSwitch")
    Call<ApiResponse<Void>> updatePetFloatWinSwitch(@FormField("pet_code") String petCode, @FormField("value") String isFloatWin);

    @FormEncoded
    @PostRequest("/Me/UserBindMobile")
    Call<ApiResponse<BindMobileResult>> bindMobile(@FormField("mobile") String mobile,
                                                   @FormField("code") String code);

    @FormEncoded
    @PostRequest("/passport/WXBind")
    Call<ApiResponse<Void>> bindWechat(@FormField("ext_info") String extInfo);

    /**
     * Fourteen positional parameters, thirteen of them Strings. Swapping two arguments still
     * compiles but sends values under the wrong field names. isOpenPush is sent as an int.
     */
    @FormEncoded
    @PostRequest("/push/report")
    Call<ApiResponse<EmptyResult>> reportPush(@FormField("source") String source,
                                              @FormField("report_type") String reportType,
                                              @FormField("is_open_push") int isOpenPush,
                                              @FormField("device_id") String deviceId,
                                              @FormField("uid") String uid,
                                              @FormField("brand") String brand,
                                              @FormField("model") String model,
                                              @FormField("system_version") String systemVersion,
                                              @FormField("app_version") String appVersion,
                                              @FormField("platform") String platform,
                                              @FormField("ready_push_type") String readyPushType,
                                              @FormField("channels") String channels,
                                              @FormField("cids") String cids,
                                              @FormField("direct_join_channels") String directJoinChannels);

    @FormEncoded
    @PostRequest("/Sms/SendBindSmsVerifyCode")
    Call<ApiResponse<StatusInfo>> sendBindSmsCode(@FormField("mobile") String mobile);

    @FormEncoded
    @PostRequest("/me/OneClickBindMobile")
    Call<ApiResponse<OneClickBindResult>> oneClickBindMobile(@FormField("ticket") String ticket);

    @PostRequest("/passport/UserLogOff")
    Call<ApiResponse<EmptyResult>> logOff();

    /**
     * Same three fields as loginCallback but a different path. site_name, ext_info and invite_code
     * must be passed in this order.
     */
    @FormEncoded
    @PostRequest("/passport/UnionLogin")
    Call<ApiResponse<LoginUser>> loginWithUnion(@FormField("site_name") String site,
                                                @FormField("ext_info") String extInfo,
                                                @FormField("invite_code") String inviteCode);

    /**
     * last_id and num are sent as Strings. getRemindReplyList uses the same two paging fields.
     */
    @FormEncoded
    @PostRequest("/me/GetAskRemindList")
    Call<ApiResponse<UserPage>> getAskRemindList(@FormField("last_id") String lastId,
                                                 @FormField("num") String num);

    /**
     * Returns LoginUser exactly like loginWithUnion, so callers handle both results the same way.
     */
    @FormEncoded
    @PostRequest("/passport/callback")
    Call<ApiResponse<LoginUser>> loginCallback(@FormField("site_name") String site,
                                               @FormField("ext_info") String extInfo,
                                               @FormField("invite_code") String inviteCode);

    @FormEncoded
    @PostRequest("/me/GetRemindReplyList")
    Call<ApiResponse<UserPage>> getRemindReplyList(@FormField("last_id") String lastId,
                                                   @FormField("num") String num);

    @PostRequest("/Me/CheckUserInfo")
    Call<ApiResponse<MobileInfo>> checkUserInfo();

    @PostRequest("/passport/logout")
    Call<ApiResponse<EmptyResult>> logout();

    @FormEncoded
    @PostRequest("/passport/SmsRegisterCode")
    Call<ApiResponse<StatusInfo>> sendRegisterSmsCode(@FormField("mobile") String mobile);
}
