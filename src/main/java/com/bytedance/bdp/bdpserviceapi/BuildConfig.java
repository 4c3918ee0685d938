package com.bytedance.bdp.bdpserviceapi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bdp.bdpserviceapi";
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.bdp.bdpserviceapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cn";
  public static final int VERSION_CODE = 1006052190;
  public static final String VERSION_NAME = "10.6.5.21-lts";
  public static final String BASE_BUNDLE_VERSION = "2010000";
}
