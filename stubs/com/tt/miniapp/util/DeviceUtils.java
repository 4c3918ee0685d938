// Stand-in for the mini-app engine's device helper: whether local-test mode is on (the SDK's
// debug mode).
package com.tt.miniapp.util;

import com.bytedance.bdp.appbase.debug.DebugUtil;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isLocalTestEnabled() {
        return DebugUtil.DEBUG;
    }
}
