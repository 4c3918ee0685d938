// Stand-in for the ad download SDK's tool: whether a package is installed on the device.
package com.ss.android.downloadlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ToolUtils {
    public static boolean isInstalledApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
