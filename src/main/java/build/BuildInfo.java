/*
 * Compile-time constants naming the library package, the debug flag and the build type.
 */
package build;

public final class BuildInfo {

    public static final String LIBRARY_PACKAGE_NAME = "com.lanrenex.widgets.titlebar";

    public static final boolean DEBUG = false;

    public final static String BUILD_TYPE = "release";
}
