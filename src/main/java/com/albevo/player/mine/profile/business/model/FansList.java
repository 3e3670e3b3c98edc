package com.albevo.player.mine.profile.business.model;

/**
 * The user's located home city and its province, as the edit-profile page's city picker reads them.
 */
public class FansList {

    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
