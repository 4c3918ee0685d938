package com.bytedance.bdp.service.plug.maplocate.amap;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bdp.service.plug.maplocate.amap";

  /**
   * @deprecated 
   * Please use {@link #LIBRARY_PACKAGE_NAME} instead.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.bdp.service.plug.maplocate.amap";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "cn";
  public static final int VERSION_CODE = 1006050790;
  public static final String VERSION_NAME = "10.6.5.7-feiyu";

  public static final String BASE_BUNDLE_VERSION = "2010000";

}
