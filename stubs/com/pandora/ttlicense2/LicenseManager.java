// Stand-in for the ByteDance VOD licence (com.pandora.ttlicense2): the licence check stays in force and always refuses.
package com.pandora.ttlicense2;

import android.content.Context;

public class LicenseManager {
    public static final int AUTH_FAILED = 0;
    private static final LicenseManager INSTANCE = new LicenseManager();

    /** Told that a licence could not be used. */
    public interface Callback {
        void onLicenseLoadError(String path, Exception e);
    }

    public static void init(Context context) {
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    public static void turnOnLogcat(boolean on) {
    }

    /** No licence is accepted by this stand-in. */
    public void addLicense(String path, Callback callback) {
        if (callback != null) {
            callback.onLicenseLoadError(path, new SecurityException("licence not accepted"));
        }
    }

    /** Every feature is refused. */
    public int checkSDKAuth(String feature) {
        return AUTH_FAILED;
    }
}
