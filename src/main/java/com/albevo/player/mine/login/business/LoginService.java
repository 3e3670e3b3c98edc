/*
 * Contract for account work: login records, SMS code requests, mobile and third-party login,
 * logout, account removal and profile lookups. LoginServiceImpl fulfils it through repositories
 * and the AccountManager session.
 */
package com.albevo.player.mine.login.business;

import app.media2.MediaInfo;

import com.albevo.player.mine.login.business.model.LoginResultModel;
import com.albevo.player.mine.login.business.model.MobileBinding;
import com.albevo.player.mine.login.business.model.StatusModel;
import com.albevo.player.mine.profile.business.model.UserProfile;

import model.AccountEntity;

public interface LoginService {

    void reportLoginInfo(String loginType);

    void resetSession();

    void saveToken(String token);

    void saveExtInfo(String extInfo);

    void saveSetting(String key, String value);

    AccountEntity getLoginConfig();

    LoginResultModel loginByMobile(String mobile, String code);

    StatusModel requestSmsCode(String mobile);

    MediaInfo loginWithSite(String accessToken, String accessType, String inviteCode);

    /**
     * Returns true only when the remote logout failed with a MessageException. It returns false on
     * success or on any other exception, and the local session is cleared in every case.
     */
    boolean logout(String loginType);

    /**
     * If the remote removal throws, the local session is kept.
     */
    void removeAccount(String userId);

    StatusModel requestResetCode(String mobile);

    MobileBinding getMobileBinding();

    UserProfile getUserProfile();

    void clearLoginData();
}
