/*
 * Sends caught exceptions to printStackTrace only when isDebugMode is true, which it never is
 * here, so logException prints nothing unless PatchProxy takes the call.
 */
package com.bytedance.ad.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 日志打印工具
 */
public final class LogUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 安全的 log 打印工具
     */
    public static void logException(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, quickRedirect, true, 4463).isSupported) {
            return;
        }

        if (isDebugMode()) {
            e.printStackTrace();
        }
    }

    private static boolean isDebugMode() {
        return false;
    }
}
