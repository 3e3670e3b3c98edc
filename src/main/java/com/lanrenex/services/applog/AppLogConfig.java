/*
 * Compile-time constants giving this package's name, its release build type and a debug flag set
 * to false.
 */
package com.lanrenex.services.applog;

public final class AppLogConfig {

    public static final String PACKAGE_NAME = "com.lanrenex.services.applog";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}
