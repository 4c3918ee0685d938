package com.bytedance.bdp.bdpplatform.service.net;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.bdp.bdpplatform.service.net";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bdp.bdpplatform.service.net";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cn";
  public static final int VERSION_CODE = 7070090;
  public static final String VERSION_NAME = "7.7.0";
  public static final String BASE_BUNDLE_VERSION = "1830001";
}
