/*
 * Compile-time constants for a release build with debugging off, identifying the player_premium
 * flavor and version 1803 (name 1.21.1.1103).
 */
package app.build2;

public final class BuildInfo {

  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.pandora.ttsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "player_premium";
  public static final int VERSION_CODE = 1803;
  public static final String VERSION_NAME = "1.21.1.1103";
}
