/*
 * Holds compile-time constants for an ad SDK: build type, package name, update mode and debug
 * flag.
 */
package app.adsdk;

public final class AdSdkConfig {

    public static final String buildType = "release";

    public static final String packageName = "com.qumeng.advlib";

    public static final String updateMode = "update";

    public static final boolean debug = false;
}
