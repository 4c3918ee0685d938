// Stand-in for the update SDK's ABI helper: the device's preferred ABI.
package com.ss.android.update;

import android.os.Build;

public class CpuAbiUtils {
    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }
}
