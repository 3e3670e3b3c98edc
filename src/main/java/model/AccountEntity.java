/*
 * Room entity stored in the account table, one row per uid, holding profile fields, tokens and a
 * registration time. Each private field has a getter and a setter, which Room uses to read and
 * write the matching column. Column names follow the Java field names, since no column annotations
 * are given.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "account")
public class AccountEntity implements DbConfigMarker {

    /**
     * Static, so Room does not map it to a column.
     */
    private static final long serialVersionUID = -3079543481538466345L;

    /**
     * Room requires a non-null String primary key, so uid must be set before the row is inserted.
     */
    @NonNull
    @PrimaryKey
    private String uid;
    private int age;
    private String city;
    private String birthday;
    private String mobile;
    private String name;
    private String avatar;
    private String gender;
    private String lzOpenId;
    /**
     * The access and refresh tokens are ordinary columns stored with the profile row.
     */
    private String accessToken;
    private String refreshToken;
    /**
     * Stored as a long exactly as set; the code applies no unit conversion.
     */
    private long registerTime;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getGender() {
        return gender;
    }

    public String getLzOpenId() {
        return lzOpenId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getUid() {
        return uid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLzOpenId(String lzOpenId) {
        this.lzOpenId = lzOpenId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Passing null here would break the non-null primary-key rule at insert time.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
