package com.bytedance.frankie;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.bytedance.frankie";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "robust";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
