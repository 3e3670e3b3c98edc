/*
 * Covers account and user requests over UserApi: binding a mobile number by SMS code or one-click
 * token, reading user and pet info, union login and its callback, logging out or off, and paging
 * remind lists. It also handles reporting push settings, sending SMS codes, toggling a pet
 * setting, binding WeChat and blocking users. Each method gets the ApiCaller from getRetrofit and
 * builds the UserApi Call inside a try that converts any Throwable into DataAccessException. It
 * then returns the typed result of execute, whose own failures are not rewrapped.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import app.api.user.UserApi;
import app.model.feed.EmptyResult;
import model.BindMobileResult;
import model.LoginUser;
import model.MobileInfo;
import model.PetInfo;
import model.StatusInfo;
import model.OneClickBindResult;
import model.UserPage;
import retrofit2.Call;

/**
 * User
 * <p>
 */
public class UserRepository extends BaseRepository {

    /**
     * initRefs runs in the constructor, before any method here calls getRetrofit.
     */
    public UserRepository() {
        super.initRefs();
    }

    /**
     * Sends bindMobile with mobile and code and returns a BindMobileResult.
     */
    public BindMobileResult bindMobile(String mobile, String code) {
        Call<ApiResponse<BindMobileResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).bindMobile(mobile, code);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * The public name differs from the request: it calls UserApi.checkUserInfo and returns a
     * MobileInfo.
     */
    public MobileInfo fetchUserInfo() {
        Call<ApiResponse<MobileInfo>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).checkUserInfo();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Sends logOff. This differs from logout, which sends logout.
     */
    public EmptyResult logOff() {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).logOff();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Sends loginCallback. loginWithUnion sends loginWithUnion with the same three arguments in
     * the same order.
     */
    public LoginUser loginCallback(String siteName, String ext, String inviteCode) {
        Call<ApiResponse<LoginUser>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).loginCallback(siteName, ext, inviteCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * lastId and num are Strings forwarded unchanged, so a page size of 20 is passed as "20".
     */
    public UserPage getAskRemindList(String lastId, String num) {
        Call<ApiResponse<UserPage>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).getAskRemindList(lastId, num);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Takes no arguments and returns the PetInfo that execute yields.
     */
    public PetInfo getMyPet() {
        Call<ApiResponse<PetInfo>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).getMyPet();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Sends getRemindReplyList with the same lastId and num pair as getAskRemindList.
     */
    public UserPage getRemindReplyList(String lastId, String num) {
        Call<ApiResponse<UserPage>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).getRemindReplyList(lastId, num);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public EmptyResult logout() {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).logout();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Takes a single token in place of the mobile and code pair that bindMobile sends, and returns
     * a OneClickBindResult.
     */
    public OneClickBindResult oneClickBindMobile(String token) {
        Call<ApiResponse<OneClickBindResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).oneClickBindMobile(token);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Fourteen arguments go to UserApi.reportPush by position. Only isOpenPush is an int and the
     * other thirteen are Strings, so the compiler catches no swap between Strings such as brand
     * and model or channels and cids. Keep the order matched to UserApi.
     */
    public EmptyResult reportPush(String source, String reportType, int isOpenPush, String deviceID, String uid, String brand,
                                    String model, String systemVersion, String appVersion,
                                    String platform, String readyPushType, String channels, String cids, String directJoinChannels) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).reportPush(source, reportType, isOpenPush, deviceID, uid,
                    brand, model, systemVersion, appVersion, platform, readyPushType, channels, cids, directJoinChannels);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Sends sendBindSmsCode. sendRegisterSmsCode sends sendRegisterSmsCode with the same argument.
     */
    public StatusInfo sendBindSmsCode(String mobile) {
        Call<ApiResponse<StatusInfo>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).sendBindSmsCode(mobile);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Same shape and StatusInfo result as sendBindSmsCode, but it goes to the register endpoint.
     */
    public StatusInfo sendRegisterSmsCode(String mobile) {
        Call<ApiResponse<StatusInfo>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).sendRegisterSmsCode(mobile);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    public LoginUser loginWithUnion(String siteName, String ext, String inviteCode) {
        Call<ApiResponse<LoginUser>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).loginWithUnion(siteName, ext, inviteCode);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * petCode and value are both Strings, so the switch state has to be given in the String form
     * the request takes. The Void result only tells the caller that execute returned.
     */
    public Void updatePetFloatWinSwitch(String petCode, String value) {
        Call<ApiResponse<Void>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).updatePetFloatWinSwitch(petCode, value);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Only ext is sent, without the siteName or inviteCode that loginWithUnion carries. With a
     * Void result, callers can act only on success or a thrown exception.
     */
    public Void bindWechat(String ext) {
        Call<ApiResponse<Void>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).bindWechat(ext);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * Sends blockUser with uid unchanged. The Void result is always null.
     */
    public Void blockUser(String uid) {
        Call<ApiResponse<Void>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(UserApi.class).blockUser(uid);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // Failures from execute leave this method as execute raises them, separate from the
        // DataAccessException thrown while building the Call.
        return retrofit.execute(call);
    }
}
