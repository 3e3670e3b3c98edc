/*
 * Declares the two phone-login steps: requesting an SMS code, then logging in with it.
 */
package com.albevo.player.v2.business.auth;

public interface PhoneAuthApi {

    void sendVerifyCode(String phone);

    void login(String phone, String verifyCode);
}
