package com.albevo.player.mine.profile.business.model;

/**
 * The user's fan badge (icon and level) and home city, as the edit-profile page reads them.
 */
public class FansList {

    private String icon;
    private String level;
    private String province;
    private String city;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
