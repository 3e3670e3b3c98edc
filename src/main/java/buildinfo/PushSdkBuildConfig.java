/*
 * Compile-time constants for a push component's build: release type, debug and logging off, and a
 * 3000 ms timeout.
 */
package buildinfo;

public final class PushSdkBuildConfig {
  public static final String packageName = "com.pushsdk";

  public static final String buildType = "release";

  public static final String channel = "";

  public static final boolean enableDebug = false;

  public static final int timeoutMillis = 3000;

  public static final String versionName = "3.0.0";

  public static final boolean logEnabled = false;
}
