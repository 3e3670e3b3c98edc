package app.settings;

/**
 * Build-wide constants; IS_DEBUG is false here, consistent with the release BUILD_TYPE.
 */
public final class AppConstants {

    // Build type.
    public static final String BUILD_TYPE = "release";

    // Whether this is a debug build.
    public static final boolean IS_DEBUG = false;

    // Package name of the version service module.
    public static final String SERVICE_VERSION_ACTION = "com.albevo.player.services.version";
}
