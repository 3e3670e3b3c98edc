/*
 * Keeps in memory the city from IP, the city from map location and the city the user picked. It
 * also holds a province code the user declined to switch to, a code/name pair and a province
 * whitelist. getCurrentCity decides which city applies by a fixed priority. LocalFeedFragment
 * writes the map, selected and declined values to persistent storage alongside this holder.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import androidx.annotation.Nullable;

import com.albevo.player.v2.business.config.model.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CityLocationManager {

    private CityModel ipCityModel;
    private CityModel mapCityModel;
    private CityModel selectedCityModel;
    private String locationCityCode;
    private String locationCityName;
    /**
     * LocalFeedFragment compares this province code with a newly resolved province so it does not
     * ask about the same declined province again.
     */
    private String diffLocation;
    /**
     * Starts as an empty list; the getter returns this same list, and the setter replaces the
     * reference with whatever is passed.
     */
    private List<CityModel> provinceWhiteList = new ArrayList<>();

    /**
     * The holder class creates the instance on first use, and the JVM's class initialisation makes
     * that creation thread-safe.
     */
    public static CityLocationManager getInstance() {
        return CityLocationManager.SingletonHolder.INSTANCE;
    }
    public String getDiffLocation() {
        return diffLocation;
    }

    public void setDiffLocation(String diffLocation) {
        this.diffLocation = diffLocation;
    }

    public CityModel getIpCity() {
        return ipCityModel;
    }

    public void setIpCity(CityModel ipCityModel) {
        this.ipCityModel = ipCityModel;
    }

    public CityModel getMapCity() {
        return mapCityModel;
    }

    public void setMapCity(CityModel mapCityModel) {
        this.mapCityModel = mapCityModel;
    }

    public CityModel getSelectedCity() {
        return selectedCityModel;
    }
    /**
     * Priority is selected, then map, then IP. For example, with only map and IP set it returns
     * the map city; with none set it returns null.
     */
    @Nullable
    public CityModel getCurrentCity() {
        if (selectedCityModel != null) {
            return selectedCityModel;
        }
        if (mapCityModel != null) {
            return mapCityModel;
        }
        if (ipCityModel != null) {
            return ipCityModel;
        }

        return null;
    }

    public void setSelectedCity(CityModel selectedcityModelModel) {
        this.selectedCityModel = selectedcityModelModel;
    }

    public List<CityModel> getProvinceWhiteList() {
        return provinceWhiteList;
    }

    public void setProvinceWhiteList(List<CityModel> provinceWhiteList) {
        this.provinceWhiteList = provinceWhiteList;
    }

    public void setLocationCity(String code, String name) {
        this.locationCityCode = code;
        this.locationCityName = name;
    }

    public String getLocationCityCode() {
        return locationCityCode;
    }

    public String getLocationCityName() {
        return locationCityName;
    }

    private static class SingletonHolder {
        static final CityLocationManager INSTANCE = new CityLocationManager();
    }
}
