// Stand-in for the ad download SDK's tools: whether a package is installed on the device, a JSON field as a long.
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

    /** The field as a long (a number or a numeric string), 0 when it is missing or no number. */
    public static long optLong(org.json.JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key);
    }
}
