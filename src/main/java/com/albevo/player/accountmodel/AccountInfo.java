package com.albevo.player.accountmodel;

import app.media2.KeyValuePair;
import app.media2.MediaInfo;

import androidx.annotation.NonNull;

/**
 * Account of the signed-in user, held as either a normal session or a third-party session. The
 * shown implementation returns an empty string, 0 or false instead of null when nothing is loaded.
 */
public interface AccountInfo {

    String getUserId();

    void setPhone(String phone);

    String getAvatar();

    long getExpireTime();

    String getNickname();

    int getGender();

    String getSecret();

    boolean isVerified();

    void setSession(@NonNull MediaInfo session);

    void loadSession();

    void setEmail(String email);

    String getRegion();

    String getCountry();

    void setAge(int age);

    String getThirdPartyId();

    String getBirthday();

    void setAddress(String address);

    String getSignature();

    int getLoginType();

    void setBio(String bio);

    void setCity(String city);

    String getRefreshToken();

    void updateAccount(String nickname, String ktToken, String phone);

    void setThirdPartyAccount(String accessToken, String name);

    void setThirdPartySession(@NonNull KeyValuePair keyValuePair);

    void clearSession();

    void loadThirdPartySession();

    String getThirdPartyToken();
}
