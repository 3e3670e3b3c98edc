package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * Privacy consent state: the first and second consent, anonymous ("basic") mode and its change
 * record, and the token kept for the consented session.
 */
public class PrivacySpPersistent extends AbsSpPersistent {

    private static final String SP_NAME = "privacy_sp";

    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_SECOND_AGREED = "second_agreed";
    private static final String KEY_ANONYMOUS_MODE = "anonymous_mode";
    private static final String KEY_REFUSED_SECOND_AGREEMENT = "refused_second_agreement";
    private static final String KEY_MODE_CHANGED = "mode_changed";
    private static final String KEY_MODE_CHANGE_INFO = "mode_change_info";
    private static final String KEY_TOKEN = "token";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public void setPrivacyAgreed(boolean agreed) {
        c(KEY_PRIVACY_AGREED, agreed);
    }

    public void setSecondAgreed(boolean agreed) {
        c(KEY_SECOND_AGREED, agreed);
    }

    public boolean isAnonymousMode() {
        return d(KEY_ANONYMOUS_MODE, false);
    }

    public void setAnonymousMode(boolean anonymousMode) {
        c(KEY_ANONYMOUS_MODE, anonymousMode);
    }

    public boolean isRefusedSecondAgreement() {
        return d(KEY_REFUSED_SECOND_AGREEMENT, false);
    }

    public void setRefusedSecondAgreement(boolean refused) {
        c(KEY_REFUSED_SECOND_AGREEMENT, refused);
    }

    public void setModeChanged(boolean changed) {
        c(KEY_MODE_CHANGED, changed);
    }

    public void setModeChangeInfo(String info) {
        putString(KEY_MODE_CHANGE_INFO, info);
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }
}
