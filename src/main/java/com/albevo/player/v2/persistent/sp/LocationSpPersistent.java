/*
 * Persists location data in the "ky_location" preferences. Three CityModel slots (ip, map and
 * selected) are stored as JSON. A diff code and the map city code and name are plain strings, and
 * the city list version is an int.
 */
package com.albevo.player.v2.persistent.sp;

import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

public class LocationSpPersistent extends AbsSpPersistent {
    private static final String SP_NAME = "ky_location";
    public static final String KEY_IP_LOCATION = "ip_location";
    public static final String KEY_MAP_LOCATION = "map_location";
    public static final String KEY_SELECTED_LOCATION = "selected_location";
    public static final String KEY_DIFF_LOCATION = "diff_location";
    public static final String KEY_CITY_LIST_VERSION = "city_list_version";
    /**
     * The map city code and name are kept apart from the map_location CityModel JSON, so updating
     * one does not change the other.
     */
    public static final String KEY_MAP_CITY_CODE = "map_city_code";
    public static final String KEY_MAP_CITY_NAME = "map_city_name";
    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public void setIpLocation(CityModel cityModel) {
        putString(KEY_IP_LOCATION, JsonUtils.toJson(cityModel));
    }

    public CityModel getIpLocation() {
        // Unlike the JSON readers in AdConfigSpPersistent, nothing is caught here, so whatever
        // JsonUtils.fromJson does with empty or malformed text reaches the caller. getMapLocation
        // and getSelectedLocation work the same way.
        return JsonUtils.fromJson(getString(KEY_IP_LOCATION, ""), CityModel.class);
    }

    public CityModel getMapLocation() {
        return JsonUtils.fromJson(getString(KEY_MAP_LOCATION, ""), CityModel.class);
    }

    public void setMapLocation(CityModel cityModel) {
        putString(KEY_MAP_LOCATION, JsonUtils.toJson(cityModel));
    }

    public CityModel getSelectedLocation() {
        return JsonUtils.fromJson(getString(KEY_SELECTED_LOCATION, ""), CityModel.class);
    }

    public void setSelectedLocation(CityModel cityModel) {
        putString(KEY_SELECTED_LOCATION, JsonUtils.toJson(cityModel));
    }

    public void setDiffLocation(String proCode) {
        // Stores the code as given; it reads back as an empty string when never set.
        putString(KEY_DIFF_LOCATION, proCode);
    }

    public String getDiffLocation() {
        return getString(KEY_DIFF_LOCATION, "");
    }

    public void setCityListVersion(int version) {
        putInt(KEY_CITY_LIST_VERSION, version);
    }

    public int getCityListVersion() {
        // Returns 0 until a version has been stored.
        return getInt(KEY_CITY_LIST_VERSION, 0);
    }

    public void setMapCityCode(String cityCode) {
        putString(KEY_MAP_CITY_CODE, cityCode);
    }

    public String getMapCityCode() {
        return getString(KEY_MAP_CITY_CODE, "");
    }

    public void setMapCityName(String cityName) {
        putString(KEY_MAP_CITY_NAME, cityName);
    }

    public String getMapCityName() {
        return getString(KEY_MAP_CITY_NAME, "");
    }

}
