package com.albevo.player.mine.login.business.model;

/**
 * The result of a phone-number login, as LoginService returns it.
 */
public class LoginResultModel {

    private final String result;

    public LoginResultModel(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
