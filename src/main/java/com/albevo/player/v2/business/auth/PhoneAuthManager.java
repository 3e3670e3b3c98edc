/*
 * Implements phone login by forwarding each step to the SMS store reached through the repositories
 * that BaseDomain provides. A holder class supplies one shared instance.
 */
package com.albevo.player.v2.business.auth;

import com.lanrenex.domain.BaseDomain;

public class PhoneAuthManager extends BaseDomain implements PhoneAuthApi {

    private static class PhoneAuthHolder {

        private static PhoneAuthManager INSTANCE = new PhoneAuthManager();

        static PhoneAuthManager getInstance() {
            return INSTANCE;
        }
    }

    public static PhoneAuthManager getInstance() {
        return PhoneAuthHolder.getInstance();
    }

    @Override
    public void login(String phone, String verifyCode) {
        // Login here means only that the SMS store verifies the code; this method returns nothing
        // and keeps no state.
        getRepositories().getSmsStore().verifySmsCode(phone, verifyCode);
    }

    @Override
    public void sendVerifyCode(String phone) {
        getRepositories().getSmsStore().sendSmsCode(phone);
    }
}
