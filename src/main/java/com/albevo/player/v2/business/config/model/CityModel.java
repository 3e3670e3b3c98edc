/*
 * Describes one city or province entry that can be read from JSON under either long or one-letter
 * keys and passed between Android components as a Parcelable. The level field decides which pinyin
 * initial getIndexLetter uses to group the entry in an index. Parceling writes and reads the nine
 * string fields in one fixed order.
 */
package com.albevo.player.v2.business.config.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.MultiValue;
import com.google.gson.annotations.SerializedName;
import util.StringUtils;

public class CityModel implements MultiValue, Parcelable {
    public static final String LEVEL_CITY = "city";
    public static final String LEVEL_PROVINCE = "province";

    /**
     * Rebuilds instances through the protected Parcel constructor, as the Parcelable contract
     * requires.
     */
    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
    /**
     * Gson reads either the long key or the one-letter alternate, and writes using the long key.
     */
    @SerializedName(value = "city", alternate = "a")
    private String city;// 城市名
    @SerializedName(value = "cityCode", alternate = "b")
    private String cityCode;// 城市code
    @SerializedName(value = "cityPinYin", alternate = "d")
    private String cityPinYin;// 城市拼音
    @SerializedName(value = "cityPinYinFirst", alternate = "e")
    private String cityPinYinFirst; // 城市拼音首字母
    @SerializedName(value = "province", alternate = "f")
    private String province;// 省份
    @SerializedName(value = "provinceCode", alternate = "g")
    private String provinceCode;// 省份code
    @SerializedName(value = "provincePinYin", alternate = "h")
    private String provincePinYin;// 省份拼音
    @SerializedName(value = "provincePinYinFirst", alternate = "i")
    private String provincePinYinFirst; // 省份拼音首字母
    @SerializedName(value = "level", alternate = "j")
    private String level; // city 或 province

    public CityModel() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one place but not the other shifts every later value.
     */
    protected CityModel(Parcel in) {
        city = in.readString();
        cityCode = in.readString();
        cityPinYin = in.readString();
        cityPinYinFirst = in.readString();
        province = in.readString();
        provinceCode = in.readString();
        provincePinYin = in.readString();
        provincePinYinFirst = in.readString();
        level = in.readString();
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityPinYin() {
        return cityPinYin;
    }

    public String getCityPinYinFirst() {
        return cityPinYinFirst;
    }

    public String getLevel() {
        return level;
    }

    public String getProvince() {
        // A missing province reads as an empty string, while the other getters may return null.
        if (province == null) {
            return "";
        }
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvincePinYin() {
        return provincePinYin;
    }

    public String getProvincePinYinFirst() {
        return provincePinYinFirst;
    }

    // Latin letters are upper-cased; the two special markers keep their full text; anything else groups under "#"
    public String getIndexLetter() {
        // Only the level "city" uses the city initial. "province", null or any other level falls
        // back to the province initial.
        String firstLetter;
        if (StringUtils.equals(level, LEVEL_CITY)) {
            firstLetter = cityPinYinFirst;
        } else {
            firstLetter = provincePinYinFirst;
        }
        // A null or empty initial is grouped under "#".
        if (TextUtils.isEmpty(firstLetter)) {
            return "#";
        } else {
            // Only the first character is tested; for example, "bj" gives "B" and "9a" gives "#".
            String letter = firstLetter.substring(0, 1);
            // Matches exactly one ASCII letter, and the pattern is compiled again on every call.
            Pattern regex = Pattern.compile("[a-zA-Z]");
            Matcher matcher = regex.matcher(letter);
            if (matcher.matches()) {
                letter = letter.toUpperCase();
                return letter;
            } else {
                // For the two marker characters, the whole initial string is returned rather than
                // just its first character, so the result can be longer than one letter.
                if (TextUtils.equals(letter, "定") || TextUtils.equals(letter, "热")) {
                    return firstLetter;
                }
                return "#";
            }
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityPinYin(String cityPinYin) {
        this.cityPinYin = cityPinYin;
    }

    public void setCityPinYinFirst(String cityPinYinFirst) {
        this.cityPinYinFirst = cityPinYinFirst;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvincePinYin(String provincePinYin) {
        this.provincePinYin = provincePinYin;
    }

    public void setProvincePinYinFirst(String provincePinYinFirst) {
        this.provincePinYinFirst = provincePinYinFirst;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(cityPinYin);
        dest.writeString(cityPinYinFirst);
        dest.writeString(province);
        dest.writeString(provinceCode);
        dest.writeString(provincePinYin);
        dest.writeString(provincePinYinFirst);
        dest.writeString(level);
    }
}
