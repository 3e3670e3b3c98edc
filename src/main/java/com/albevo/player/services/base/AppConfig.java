package com.albevo.player.services.base;

import com.albevo.player.BuildConfig;

/** Settings fixed when the app is packaged: build type and environment flavour. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private static final String ENV_PRODUCT = "product";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /** A build packaged for an environment other than production. */
    public boolean isDevMode() {
        return !ENV_PRODUCT.equals(BuildConfig.FLAVOR_env);
    }

    /** The long-lived connector uses TLS in production. */
    public boolean isSecureEnabled() {
        return !isDevMode();
    }

    /** Only test environments accept their self-signed server certificates. */
    public boolean isSslTrustEnabled() {
        return isDevMode();
    }

    /** Hands-free devices count as car audio only in builds made for that. */
    public boolean isCarExtended() {
        return false;
    }

    public boolean isHeadphonesAsCar() {
        return false;
    }
}
