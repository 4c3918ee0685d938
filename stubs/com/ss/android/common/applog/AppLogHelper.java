// Stand-in for the analytics SDK's helper: the device id the analytics SDK has (null while the
// device is not registered).
package com.ss.android.common.applog;

public final class AppLogHelper {
    private AppLogHelper() {
    }

    public static String getDeviceId() {
        return com.bytedance.applog.a_2.d();
    }
}
