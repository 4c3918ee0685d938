/*
 * Static add and remove calls for a MossErrorListener; both accept null and their bodies keep no
 * state.
 */
package com.bytedance.frankie;

import android.support.annotation.Nullable;

import com.bytedance.frankie.monitor.MossErrorListener;

public class RunTimeMonitorTransfer {

  public static void addListener(@Nullable MossErrorListener listener) {

  }

  public static void removeListener(@Nullable MossErrorListener listener) {

  }

}
