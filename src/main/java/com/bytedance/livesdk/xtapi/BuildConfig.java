package com.bytedance.livesdk.xtapi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bytedance.livesdk.xtapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnToutiao";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean isTiktok = Boolean.parseBoolean("false");
  public static final boolean isHelo = Boolean.parseBoolean("false");
  public static final boolean isHotsoon = Boolean.parseBoolean("false");
  public static final boolean isHotsoonOrVigo = Boolean.parseBoolean("false");
  public static final boolean isMusically = Boolean.parseBoolean("false");
  public static final boolean isMT = Boolean.parseBoolean("false");
  public static final boolean isVigo = Boolean.parseBoolean("false");
  public static final boolean isI18n = Boolean.parseBoolean("false");
  public static final boolean isDouyin = Boolean.parseBoolean("false");
  public static final boolean isToutiao = Boolean.parseBoolean("true");
  public static final boolean isPpx = Boolean.parseBoolean("false");
  public static final boolean isXT = Boolean.parseBoolean("true");
  public static final boolean isXg = Boolean.parseBoolean("false");
  public static final boolean isTTLite = Boolean.parseBoolean("false");
  public static final String OBS_HELPER_URL = "";
  public static final String RECHARGE_URL = "https://live.example/falcon/live_web/page/recharge/index.html";
  public static final String RECHARGE_FULL_SCREEN_URL = "";
  public static final String BROADCAST_TASK_URL = "https://live.example/falcon/live_web/page/anchor_task_v2/panel/index.html";

  public static final Boolean I18N = false;
  public static final String FLAVOR_mode = "cn";
  public static final String FLAVOR_app = "toutiao";
  public static final String app = "toutiao";
}
