/*
 * Holds fixed build settings as compile-time constants, with the debug flag true and build type
 * debug.
 */
package app.config2;

/**
 * Build configuration constants.
 */
public final class SdkConfig2 {
    public static final boolean DEBUG = true;
    public static final String AUTH_PACKAGE = "com.aliyun.auth";
    public static final String BUILD_TYPE = "debug";
    public static final String CHANNEL_SUFFIX = "";
    public static final String VERSION_NAME = "1.6.2";
    public static final int CONFIG_VERSION_CODE = 1;
}
