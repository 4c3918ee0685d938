/*
 * Holds process-wide launch boost flags that start off. init(true) turns on five of the six
 * mutable flags, leaving ENABLE_BOOST_ACTIVITY_TASK false; init(false) changes nothing.
 */
package com.ss.android.article.news.launch.boost;

public class LaunchBoostSwitcher {

  public static boolean ENABLE_BOOST_ACTIVITY_TASK = false;
  public static boolean ENABLE_BOOST_APPLICATION_TASK = false;
  public static boolean ENABLE_BOOST_APP_DATA_TASK = false;
  public static boolean ENABLE_BOOST_ASYNC_NECESSARY_TASK = false;
  public static boolean ENABLE_PRELOAD_SP_TASK = false;
  public static boolean ENABLE_PRELOAD_APPDATA_TASK = false;

  /**
   * These two are compile-time constants, fixed at build time rather than set by init.
   */
  public static final boolean ENABLE_QUICK_LAUNCH = false;
  public static final boolean IS_PROFILING = false;

  public static void init(boolean enableBoost) {
    if (!enableBoost) {
      return;
    }
    ENABLE_BOOST_ASYNC_NECESSARY_TASK = true;
    ENABLE_PRELOAD_SP_TASK = true;
    ENABLE_BOOST_APP_DATA_TASK = true;
    ENABLE_PRELOAD_APPDATA_TASK = true;
    ENABLE_BOOST_APPLICATION_TASK = true;
  }

}
