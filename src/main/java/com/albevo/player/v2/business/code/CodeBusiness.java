package com.albevo.player.v2.business.code;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * Media codes whose reward video has been watched: submitCode records a code once its video is
 * finished, checkCode tells whether it was recorded, so the download stays unlocked afterwards.
 */
public class CodeBusiness extends AbsSpPersistent {

    private static final String SP_NAME = "watchedCodes";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public void submitCode(String code) {
        c(code, true);
    }

    public boolean checkCode(String code) {
        return d(code, false);
    }

    public static CodeBusiness getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final CodeBusiness INSTANCE = new CodeBusiness();
    }
}
