/*
 * Declares the current account's state: a normal session with user id, profile fields and access
 * and refresh tokens, and a third-party session holding an id and token. Setters and the load and
 * clear calls change which session exists, and getLoginType reports which one applies.
 */
package com.albevo.player.accountmodel;

import app.media2.KeyValuePair;
import app.media2.MediaInfo;

import androidx.annotation.NonNull;

public interface AccountInfo {

    String getUserId();

    void setPhone(String phone);

    String getAvatar();

    long getRegisterTime();

    String getNickname();

    int getAge();

    String getCity();

    boolean isVerified();

    void setSession(@NonNull MediaInfo session);

    void loadSession();

    void setNickname(String nickname);

    String getPhone();

    void setAge(int age);

    String getThirdPartyId();

    String getBirthday();

    void setCity(String city);

    String getGender();

    int getLoginType();

    void setAvatar(String avatar);

    void setGender(String gender);

    String getAccessToken();

    String getRefreshToken();

    void updateAccount(String userId, String accessToken, String refreshToken);

    void setThirdPartyAccount(String id, String token);

    void setThirdPartySession(@NonNull KeyValuePair keyValuePair);

    /**
     * Clears only the normal session, as the shown implementation does.
     */
    void clearSession();

    void loadThirdPartySession();

    String getThirdPartyToken();
}
