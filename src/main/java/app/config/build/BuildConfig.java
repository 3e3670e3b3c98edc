package app.config.build;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String DB_PACKAGE = "com.lanrenex.repository.db";
}
