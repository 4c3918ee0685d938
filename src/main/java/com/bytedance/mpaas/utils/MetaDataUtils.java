/*
 * Reads a value from the application's manifest meta-data by key and returns it as a string, or a
 * default when it is absent.
 */
package com.bytedance.mpaas.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.bytedance.mpaas.app.LaunchApplication;

public class MetaDataUtils {
    private static Handler handler;
    public static String getMetaDataString(String key, String defaultValue) {
        Context context = LaunchApplication.getContext();
        PackageManager packageManager = context.getPackageManager();
        Bundle metaData = null;
        try {
            metaData = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // metaData stays null if the package lookup fails or the manifest has none, and both cases
        // fall back to defaultValue. Non-string values are converted, so an integer 5 returns "5".
        Object data = metaData == null ? null : metaData.get(key);
        if (data == null) {
            return defaultValue;
        } else {
            return String.valueOf(data);
        }
    }
}
