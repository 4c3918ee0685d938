/*
 * Supplies ChangeQuickRedirect's canonical name so field types can be matched by name.
 */
package com.bytedance.frankie;

import com.meituan.robust.ChangeQuickRedirect;

public class FlavorUtil {
  public static String getCanonicalName() {
    return ChangeQuickRedirect.class.getCanonicalName();
  }
}
