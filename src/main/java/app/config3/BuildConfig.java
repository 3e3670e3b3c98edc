package app.config3;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kuaiyinfm";
    public static final String SIGN_SERVICE = "com.albevo.player.services.sign";
}
