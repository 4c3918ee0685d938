/*
 * Wraps TraceCompat sections behind a static switch that starts off, so begin and end calls cost
 * only a flag check unless tracing is turned on.
 */
package com.bytedance.news.preload.cache.utils;

import android.support.v4.os.TraceCompat;

/**
 * For trace
 * disabled by default
 */

public class TraceUtil {

  private static boolean TRACE_ENABLED;

  /**
   * Change this only while no section is open, or a begin or end call will be left without its
   * pair.
   */
  public static void setTraceEnabled(boolean enabled) {
    TRACE_ENABLED = enabled;
  }

  public static void beginSection(String sectionName) {
    if (TRACE_ENABLED) {
      TraceCompat.beginSection(sectionName);
    }
  }

  public static void endSection() {
    if (TRACE_ENABLED) {
      TraceCompat.endSection();
    }
  }
}
