package com.ua.ralteto.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ua.ralteto.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "noplayservices";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.11.0";
}
