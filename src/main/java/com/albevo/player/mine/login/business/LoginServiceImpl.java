/*
 * Implements LoginService by passing each call to a repository from BaseDomain's getRepositories
 * and copying the results into the business models. loginWithSite stores the new session in
 * AccountManager; logout and removeAccount clear it. reportLoginInfo collects device, push and
 * account details into one report and drops its data-access and API errors. A single shared
 * instance comes from getInstance.
 */
package com.albevo.player.mine.login.business;

import android.content.Context;
import android.os.Build;

import com.albevo.player.accountmodel.LoginType;
import com.igexin.sdk.PushManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.mine.login.business.model.LoginResultModel;
import com.albevo.player.mine.login.business.model.MobileBinding;
import com.albevo.player.mine.login.business.model.StatusModel;
import com.albevo.player.mine.profile.business.model.UserProfile;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.v2.ui.main.helper.NewUserGuideHelper;
import com.albevo.player.v2.utils.helper.NotificationSettingsHelper;
import com.lanrenex.datasource.repository.DataAccessException;
import com.lanrenex.domain.BaseDomain;

import app.media2.MediaInfo;
import app.player.exceptions.ApiException;
import app.player.exceptions.MessageException;
import app.settings.ChannelStore;
import model.AccountEntity;
import model.BindMobileResult;
import model.LoginUser;
import model.MobileInfo;
import model.OneClickBindResult;
import model.StatusInfo;
import util.StringUtils;

public class LoginServiceImpl extends BaseDomain implements LoginService {

    /**
     * The JVM initializes this holder on the first getInstance call, so exactly one
     * LoginServiceImpl is created.
     */
    private static class InstanceHolder {
        private static final LoginServiceImpl instance = new LoginServiceImpl();

        static LoginServiceImpl get() {
            return InstanceHolder.instance;
        }
    }

    public static LoginServiceImpl getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Build.BRAND can be null; the result is then "", otherwise the trimmed brand.
     */
    private String getBrand() {
        String brand = Build.BRAND;
        if (brand == null) {
            return "";
        } else {
            return brand.trim();
        }
    }

    /**
     * Falls back to the brand when Build.MANUFACTURER is null, so the result is "" only when both
     * are missing or blank.
     */
    private String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            return getBrand();
        } else {
            return manufacturer.trim();
        }
    }

    private String getModel() {
        String model = Build.MODEL;
        if (model == null) {
            return "";
        } else {
            return model.trim();
        }
    }

    @Override
    public void reportLoginInfo(String loginType) {
        try {
            Context context = AppContext2.getContext();
            String androidId = DeviceInfo.getAndroidId();
            String startUid = "";
            // Only a TYPE_NORMAL login sends its user id; other login types report "".
            if (AccountManager.getInstance2().getLoginType() == LoginType.TYPE_NORMAL) {
                startUid = AccountManager.getInstance2().getUserId();
            }
            String getPushClientId = PushManager.getInstance().getClientid(context);
            String pushType = "GetuiPush";
            // When the client id is null or empty, both the id and pushType become "", so the
            // report never names a push type without an id.
            if (StringUtils.isNotEmpty(getPushClientId)) {
            } else {
                getPushClientId = "";
                pushType = "";
            }
            String androidPush = pushType + " " + getPushClientId + "， " + androidId;
            // Traced: a channel state of 0 gives pushOpen 1, and any other state gives 0.
            int pushOpen = NotificationSettingsHelper.getChannelState(context, "ky_gt_push_channel_id") == 0 ? 1 : 0;
            // Every argument is positional, so reordering these values changes the meaning of the
            // report.
            getRepositories()
                    .getUserRepository()
                    .reportPush(ChannelUtils.getChannel(context)
                            , loginType
                            , pushOpen
                            , androidId
                            , startUid
                            , getManufacturer()
                            , getModel()
                            , Build.VERSION.RELEASE
                            , ChannelStore.getChannel()
                            , "android"
                            , pushType
                            , pushType
                            , getPushClientId
                            , "GetuiPush,UmengPush");

        } catch (DataAccessException ignored) {
        } catch (ApiException e) {
        }
    }

    /**
     * Clears only the stored login records; the AccountManager session is left as it is.
     */
    @Override
    public void resetSession() {
        getRepositories().getLoginRecordStore().clearLoginRecords();
    }

    @Override
    public void saveToken(String token) {
        OneClickBindResult phone = getRepositories().getUserRepository().oneClickBindMobile(token);
        // 显示手机号
        if (phone != null && StringUtils.isNotEmpty(phone.getPhone())) {
            AccountManager.getInstance2().setPhone(phone.getPhone());
        }
    }

    @Override
    public void saveExtInfo(String extInfo) {
        getRepositories().getUserRepository().bindWechat(extInfo);
    }

    @Override
    public void saveSetting(String key, String value) {
        getRepositories().getUserRepository().updatePetFloatWinSwitch(key, value);
    }

    @Override
    public AccountEntity getLoginConfig() {
        return getRepositories().getLoginRecordStore().getLoginRecord();
    }

    @Override
    public LoginResultModel loginByMobile(String mobile, String code) {
        BindMobileResult response = getRepositories().getUserRepository().bindMobile(mobile, code);
        // Only the result field of the bind response reaches the model.
        return new LoginResultModel(response.getResult());
    }

    @Override
    public StatusModel requestSmsCode(String mobile) {
        StatusInfo statusInfo = getRepositories().getUserRepository().sendRegisterSmsCode(mobile);
        StatusModel statusModel = new StatusModel();
        // Only the status is copied; any other fields of StatusInfo are dropped.
        statusModel.setStatus(statusInfo.getStatus());
        return statusModel;
    }

    @Override
    public MediaInfo loginWithSite(String siteName, String extInfo, String inviteCode) {
        LoginUser userInfo = getRepositories().getUserRepository().loginWithUnion(siteName, extInfo, inviteCode);
        // The user attribute is handed to the guide helper before the session is built, so it is
        // set even if saving the session fails.
        NewUserGuideHelper.setUserAttribute(userInfo.getUserAttribute());

        // The login fields are carried in MediaInfo slots: access token in title, uid in name,
        // refresh token in path, nickname in url, and so on. Readers of the session must use this
        // same mapping.
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setTitle(userInfo.getAccessToken());
        mediaInfo.setType(userInfo.getAge());
        mediaInfo.setCover(userInfo.getAvatar());
        mediaInfo.setAlbum(userInfo.getCity());
        mediaInfo.setArtist(userInfo.getGender());
        mediaInfo.setUrl(userInfo.getNickName());
        mediaInfo.setName(userInfo.getUid());
        // The redirect URI goes straight to AccountManager and is not part of the stored
        // MediaInfo.
        AccountManager.getInstance2().setRedirectUri(userInfo.getRedirectUri());
        mediaInfo.setPath(userInfo.getRefreshToken());
        // Traced: an isRegister of "0" gives enabled true, and "1" gives false.
        mediaInfo.setEnabled(StringUtils.isEqual("0", userInfo.getIsRegister()));
        mediaInfo.setExtra(userInfo.getBirthday());
        mediaInfo.setSubtitle(userInfo.getMobile());
        mediaInfo.setDuration(userInfo.getRegisterTime());
        try {
            // A DataAccessException here is caught and not rethrown. The caller still gets the
            // filled MediaInfo even though the session may not have been saved.
            AccountManager.getInstance2().setSession(mediaInfo);
        } catch (DataAccessException ex) {
            ex.fillInStackTrace();
        }
        return mediaInfo;
    }

    @Override
    public void clearLoginData() {
        // The clears run in this order; if one throws, the ones after it do not run.
        getRepositories().getAccountRepository().clearAccount();
        getRepositories().getAccountRepository().clearAccountCache();
        getRepositories().localMusicRepository().clearMusicList();
        getRepositories().getSearchHistoryRepository().clearSearchHistory();
        getRepositories().playedHistoryDb().clearAll();
    }

    @Override
    public boolean logout(String loginType) {
        // Starts as true, but either the success path or the catch always overwrites it.
        boolean messageFailure = true;
        try {
            getRepositories().getUserRepository().logout();
            messageFailure = false;
        } catch (Exception ex) {
            // Traced: a MessageException gives true, and any other exception gives false.
            messageFailure = ex instanceof MessageException;
        }
        // Runs after the try and catch, so the local session is cleared whether the remote logout
        // worked or not.
        AccountManager.getInstance2().clearSession();
        return messageFailure;
    }

    @Override
    public void removeAccount(String userId) {
        getRepositories().getUserRepository().logOff();
        // Skipped if the remote removal throws.
        AccountManager.getInstance2().clearSession();
    }

    @Override
    public StatusModel requestResetCode(String mobile) {
        // Uses the bind SMS endpoint and copies only its status into the model.
        StatusInfo statusInfo = getRepositories().getUserRepository().sendBindSmsCode(mobile);
        StatusModel statusModel = new StatusModel();
        statusModel.setStatus(statusInfo.getStatus());
        return statusModel;
    }

    @Override
    public MobileBinding getMobileBinding() {
        MobileInfo mobileInfo = getRepositories().getUserRepository().fetchUserInfo();
        MobileBinding mobileBinding = new MobileBinding();
        // When no user info comes back, an empty MobileBinding with a null mobile is returned
        // instead of null.
        if (mobileInfo != null) {
            mobileBinding.setMobile(mobileInfo.getMobile());
        }
        return mobileBinding;
    }


    @Override
    public UserProfile getUserProfile() {
        // Uses the same fetchUserInfo call as getMobileBinding, so each lookup makes its own
        // request.
        return UserProfile.from(getRepositories().getUserRepository().fetchUserInfo());
    }


}
