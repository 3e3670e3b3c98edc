package com.lanrenex.services.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.lanrenex.services.player";
  public static final String BUILD_TYPE = "release";
}
