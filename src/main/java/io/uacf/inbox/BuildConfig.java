package io.uacf.inbox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.uacf.inbox";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "external";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.1.2";
  // Fields from product flavor: external
  public static final boolean IS_INTERNAL_BUILD = false;
}
