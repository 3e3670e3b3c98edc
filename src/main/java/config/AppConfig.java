/*
 * Compile-time constants for a debug flag (false), a package name and a build type.
 */
package config;

public final class AppConfig {

    /**
     * 是否为调试模式
     */
    public final static boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.albevo.iconlabel";

    public static final String BUILD_TYPE = "release";

}
