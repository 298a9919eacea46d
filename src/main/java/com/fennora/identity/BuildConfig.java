package com.fennora.identity;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fennora.identity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0.4";
  public static final boolean ALLOW_SSO = false;
}
