/*
 * Holds one city record: the city name, code and pinyin forms, an administrative level, and the
 * matching province name, code and pinyin. Every value, including the level, is a String. There
 * are getters but no setters.
 */
package com.albevo.player.v2.repository.config.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * className: CityInfo
 *
 */
public class CityInfo implements HttpMarker {
    private String city;
    private String cityCode;
    private String cityPinyin;
    private String cityPinyinFirst;
    /**
     * The level is kept as text rather than a number, so any comparison on it is a string
     * comparison unless the caller parses it.
     */
    private String level;
    private String province;
    private String provinceCode;
    private String provincePinyin;
    private String provincePinyinFirst;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public String getCityPinyinFirst() {
        return cityPinyinFirst;
    }

    public String getLevel() {
        return level;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvincePinyin() {
        return provincePinyin;
    }

    public String getProvincePinyinFirst() {
        return provincePinyinFirst;
    }

    private static final long serialVersionUID = -5321395273083747633L;
}
