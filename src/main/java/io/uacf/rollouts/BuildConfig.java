package io.uacf.rollouts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.uacf.rollouts";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "external";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.0.7";
  // Fields from build type: release
  public static final boolean IS_INTERNAL_BUILD = false;
}
