/*
 * Level-named logging entry points d, e, i and w, each taking a tag and a message and returning an
 * int. Every method first calls PatchProxy.proxy with its arguments and returns that result
 * unchanged when it reports isSupported. Otherwise the call goes to the matching logDebug,
 * logError, logInfo or logWarn method only if isEnabled is true, and 0 is returned when it is not.
 */
package com.bytedance.ad.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class AdLogger {
  /**
   * Static hook passed into every PatchProxy.proxy call in this class; nothing here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static int d(String tag, String msg) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {tag, msg}, null, changeQuickRedirect, true, 4527);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    if (isEnabled()) {
      return logDebug(tag, msg);
    }
    return 0;
  }

  public static int e(String tag, String msg) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {tag, msg}, null, changeQuickRedirect, true, 4538);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    if (isEnabled()) {
      return logError(tag, msg);
    }
    return 0;
  }

  public static int i(String tag, String msg) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {tag, msg}, null, changeQuickRedirect, true, 4546);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    if (isEnabled()) {
      return logInfo(tag, msg);
    }
    return 0;
  }

  public static int w(String tag, String msg) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {tag, msg}, null, changeQuickRedirect, true, 4528);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    if (isEnabled()) {
      return logWarn(tag, msg);
    }
    return 0;
  }

  /**
   * Returns false as written, so d, e, i and w reach their final return 0 unless the proxy handles
   * the call.
   */
  private static boolean isEnabled() {
    return false;
  }

  public static int logDebug(String tag, String msg) {
    return 0;
  }

  public static int logError(String tag, String msg) {
    return 0;
  }

  public static int logInfo(String tag, String msg) {
    return 0;
  }

  public static int logWarn(String tag, String msg) {
    return 0;
  }
}
