package com.bytedance.bdp.service.plug.monitor.sdkmonitor;

public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.bdp.service.plug.monitor.sdkmonitor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cn";
  public static final int VERSION_CODE = 1006050790;
  public static final String VERSION_NAME = "10.6.5.7-feiyu";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bdp.service.plug.monitor.sdkmonitor";
  public static final String BASE_BUNDLE_VERSION = "2010000";
}
