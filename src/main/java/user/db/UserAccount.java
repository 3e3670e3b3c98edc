/*
 * Room entity mapped to the table kyAccount, storing one row per account keyed by a non-null uid.
 * Each row holds profile details, access and refresh tokens, a register time and an old-user flag.
 * Room maps each private field to a column and reaches it through the matching getter and setter,
 * so renaming a field renames its column.
 */
package user.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrenex.datasource.repository.db.configuration.DbConfigMarker;

@Entity(tableName = "kyAccount")
public class UserAccount implements DbConfigMarker {

    private static final long serialVersionUID = -3079543481538466345L;

    @NonNull
    @PrimaryKey
    private String uid;
    private String name;
    private String avatar;
    private String gender;
    private String mobile;
    private String birthday;
    /**
     * Stored alongside birthday, with nothing here keeping the two consistent.
     */
    private int age;
    private String city;
    private String accessToken;
    private String refreshToken;
    /**
     * Stored as a long with no unit fixed here; it stays 0 when never set.
     */
    private long registerTime;
    /**
     * Room pairs this field with isOldUser() and setOldUser(); renaming either side can change the
     * column name or break that pairing.
     */
    private boolean isOldUser;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isOldUser() {
        return isOldUser;
    }

    public void setOldUser(boolean oldUser) {
        isOldUser = oldUser;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }
}
