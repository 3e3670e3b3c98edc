/*
 * Compile-time constants for a release build of the HTTP server module.
 */
package app.config;

public final class ServerBuildConfig
{
    public static final boolean DEBUG                   = false;

    /**
     * Package name kept as a string constant.
     */
    public static final String  HTTP_PACKAGE            = "com.albevo.player.servers.http";

    public static final String  BUILD_TYPE              = "release";
}
