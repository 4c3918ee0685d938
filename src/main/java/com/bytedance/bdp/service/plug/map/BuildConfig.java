package com.bytedance.bdp.service.plug.map;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bdp.service.plug.map";

  /**
   * @deprecated 
   * Please use {@link #LIBRARY_PACKAGE_NAME} instead.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.bytedance.bdp.service.plug.map";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1190;
  public static final String VERSION_NAME = "0.0.11";

  public static final String BASE_BUNDLE_VERSION = "2010000";

}
