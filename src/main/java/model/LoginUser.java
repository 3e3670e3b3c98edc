/*
 * Read-only login result holding profile fields, tokens, a registration marker, a user attribute
 * and redirect details. All fields are private with getters only.
 */
package model;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import com.google.gson.annotations.SerializedName;

public class LoginUser implements HttpMarker {

    private static final long serialVersionUID = 208371958841948064L;

    /**
     * A long returned as stored, with no conversion.
     */
    private long registerTime;

    private String city;
    private String birthday;
    private String mobile;
    /**
     * Gson maps the JSON key nickname onto nickName; fields without SerializedName use their Java
     * names as keys.
     */
    @SerializedName("nickname")
    private String nickName;
    private String uid;
    private String avatar;
    /**
     * 是否注册过
     */
    private String isRegister;
    private String gender;
    /**
     * age is an int here, unlike the String age in ProfilePage.ProfileInfo.
     */
    private int age;

    /**
     * Gson maps the JSON key lz_openid onto this field.
     */
    @SerializedName("lz_openid")
    private String lzOpenId;

    private String accessToken;

    private String refreshToken;

    /**
     * A raw int; the code gives its values no meaning.
     */
    private int userAttribute;

    private String refererSite;

    private String redirectUri;

    public String getCity() {
        return city;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getLzOpenId() {
        return lzOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public int getUserAttribute() {
        return userAttribute;
    }

    public String getRefererSite() {
        return refererSite;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
