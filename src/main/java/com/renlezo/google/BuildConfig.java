package com.renlezo.google;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.renlezo.landmark";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.000";
  public static final int VERSION_CODE = 8;
}
