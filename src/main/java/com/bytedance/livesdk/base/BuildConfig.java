package com.bytedance.livesdk.base;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bytedance.livesdk.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnToutiao";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean isTiktok = false;
  public static final boolean isHelo = false;
  public static final boolean isHotsoon = false;
  public static final boolean isHotsoonOrVigo = false;
  public static final boolean isMusically = false;
  public static final boolean isMT = false;
  public static final boolean isVigo = false;
  public static final boolean isI18n = false;
  public static final boolean isDouyin = false;
  public static final boolean isToutiao = true;
  public static final boolean isPpx = false;
  public static final boolean isXT = true;
  public static final boolean isXg = false;
  public static final boolean isTTLite = false;
  public static final int TTLIVESDK_VERSION = 1380;
  public static final String OBS_HELPER_URL = "";
  public static final String RECHARGE_URL = "https://live.example/falcon/live_web/page/recharge/index.html";
  public static final String RECHARGE_FULL_SCREEN_URL = "";
  public static final String BROADCAST_TASK_URL = "https://live.example/falcon/live_web/page/anchor_task_v2/panel/index.html";

  public static final Boolean I18N = false;
  public static final String FLAVOR_mode = "cn";
  public static final String FLAVOR_app = "toutiao";
  public static final String app = "toutiao";
}
