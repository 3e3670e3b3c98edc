package push;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE = "com.zone";
    public static final String BUILD_TYPE = "release";
}
