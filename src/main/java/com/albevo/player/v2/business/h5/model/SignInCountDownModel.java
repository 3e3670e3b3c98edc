/*
 * Pairs a sign-in enabled flag with a countdown held as a long, and both start at false and 0
 * until set.
 */
package com.albevo.player.v2.business.h5.model;

public class SignInCountDownModel {

    private boolean enableSignIn;// 签到

    private long countDown;

    public long getCountDown() {
        return countDown;
    }

    public boolean isEnableSignIn() {
        return enableSignIn;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setEnableSignIn(boolean enableSignIn) {
        this.enableSignIn = enableSignIn;
    }
}
