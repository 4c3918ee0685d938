// Stand-in for the debug tools SDK's device facts: the primary ABI and the hardware name.
package com.bytedance.debugtools.util;

import android.os.Build;

public class DeviceInfo {
    public static String getAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }
}
