/*
 * Holds a bound mobile number; it stays null when getMobileBinding receives no user info.
 */
package com.albevo.player.mine.login.business.model;

public class MobileBinding {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
