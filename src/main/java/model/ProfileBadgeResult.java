package model;

/**
 * The city and province located from the user's IP (/home/GetUserLocationByIp).
 */
public class ProfileBadgeResult {

    private String city;
    private String province;

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
