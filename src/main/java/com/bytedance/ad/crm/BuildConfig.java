package com.bytedance.ad.crm;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.bytedance.ad.crm";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 335;
    public static final String VERSION_NAME = "3.3.5";
    public static final String APP_BUILD_VERSION_NAME = "3.3.5.01";
    public static final int TT_APP_ID = 2454;
}
