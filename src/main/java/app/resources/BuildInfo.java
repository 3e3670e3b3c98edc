/*
 * Fixed build-variant values; as constant variables they are inlined at compile time into each
 * class that reads them.
 */
package app.resources;

public final class BuildInfo {
    // Fields from the variant
    public static final String APPLICATION_ID = "com.example.guidelines";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
