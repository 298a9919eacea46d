package com.velvadex.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "cn.ua.run";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uarun";
  public static final int VERSION_CODE = 2110000;
  public static final String VERSION_NAME = "2.1.1";
  public static final String BUILD_BRANCH = "chinadevelop";
  public static final String BUILD_LABEL = "debug";
  public static final String BUILD_HASH = "69750662e0";
  public static final String BUILD_DATE = "2018-01-26T17:12:12+0800";
  public static final String JBL_LIB_VERSION = "1.11.0-b97656c@aar";
  public static final String ATLAS_LIB_VERSION = "2.2.3@aar";
  public static final String DEVICE_LIB_VERSION = "2.2.0-7682dc1@aar";
  public static final boolean SHOW_WHATS_NEW = true;
  public static final boolean USE_CRASHLYTICS = true;
}
