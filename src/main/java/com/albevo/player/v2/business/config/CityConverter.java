/*
 * Copies the same nine city fields, from city name to province pinyin initial, between three
 * forms: the repository's CityInfo, the local database CityEntity and the UI CityModel. CityInfo
 * converts to either of the other two, and CityEntity converts to CityModel. Each method copies
 * field by field with no checks, so a null argument throws NullPointerException. A field added to
 * one type must be added to each method by hand.
 */
package com.albevo.player.v2.business.config;

import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.repository.config.data.CityInfo;

import app.db.CityEntity;

public class CityConverter {

    /**
     * The methods are package-private, so only classes in this config package can call them.
     */
    static CityEntity toCityLocal(CityInfo entity) {
        CityEntity local = new CityEntity();
        local.setCity(entity.getCity());
        local.setCityCode(entity.getCityCode());
        local.setCityPinyinFirst(entity.getCityPinyinFirst());
        local.setCityPinyin(entity.getCityPinyin());
        local.setLevel(entity.getLevel());
        local.setProvince(entity.getProvince());
        local.setProvinceCode(entity.getProvinceCode());
        local.setProvincePinyin(entity.getProvincePinyin());
        local.setProvincePinyinFirst(entity.getProvincePinyinFirst());
        return local;
    }

    static CityModel toCityModel(CityInfo entity) {
        CityModel model = new CityModel();
        model.setCity(entity.getCity());
        model.setCityCode(entity.getCityCode());
        // The model's setters spell PinYin with a capital Y, while CityInfo and CityEntity use
        // Pinyin.
        model.setCityPinYinFirst(entity.getCityPinyinFirst());
        model.setCityPinYin(entity.getCityPinyin());
        model.setLevel(entity.getLevel());
        model.setProvince(entity.getProvince());
        model.setProvinceCode(entity.getProvinceCode());
        model.setProvincePinYin(entity.getProvincePinyin());
        model.setProvincePinYinFirst(entity.getProvincePinyinFirst());
        return model;
    }

    static CityModel localToCityModel(CityEntity local) {
        CityModel model = new CityModel();
        model.setCity(local.getCity());
        model.setCityCode(local.getCityCode());
        model.setCityPinYinFirst(local.getCityPinyinFirst());
        model.setCityPinYin(local.getCityPinyin());
        model.setLevel(local.getLevel());
        model.setProvince(local.getProvince());
        model.setProvinceCode(local.getProvinceCode());
        model.setProvincePinYin(local.getProvincePinyin());
        model.setProvincePinYinFirst(local.getProvincePinyinFirst());
        return model;
    }
}
