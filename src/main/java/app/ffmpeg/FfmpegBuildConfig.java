/*
 * Compile-time build constants for the ffmpeg library module: package name, build type, version,
 * and feature switches.
 */
package app.ffmpeg;

public final class FfmpegBuildConfig
{
    public static final boolean  DEBUG                  = false;

    public static final String   PACKAGE_NAME           = "com.ss.ttffmpeg";

    /**
     * Holds the same value as PACKAGE_NAME, so code reading either name gets the same package.
     */
    @Deprecated
    public static final String   LEGACY_PACKAGE_NAME    = "com.ss.ttffmpeg";

    public static final String   BUILD_TYPE             = "release";

    /**
     * Empty for a build with no flavor.
     */
    public static final String   FLAVOR                 = "";

    public static final int      VERSION_CODE           = 101490190;

    public static final String   VERSION_NAME           = "1.1.49.1-tob-format";

    public static final String   LIBRARY_NAME           = "ttffmpeg";

    /**
     * IS_LIBRARY_ENABLED and IS_FEATURE_DISABLED are fixed at compile time; changing them needs a
     * rebuild.
     */
    public static final boolean  IS_LIBRARY_ENABLED     = true;

    public static final boolean  IS_FEATURE_DISABLED    = false;
}
