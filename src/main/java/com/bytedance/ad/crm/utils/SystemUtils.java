/*
 * Reads facts about the installed app and device: label, integer meta-data, version code and name.
 * It also flattens dotted version strings into one number and shows short toasts through the
 * application context. Failed package lookups give 0 or null instead of throwing.
 */
package com.bytedance.ad.crm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.bytedance.ad.crm.application.CRMApplication;

public class SystemUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    /** An integer meta-data value of the application, 0 when absent. */
    public static int getAppMateData(Context context, String key) {
        try {
            // GET_META_DATA is needed, or metaData comes back without the manifest's meta-data
            // entries.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * Shared by both version getters; flag 0 asks for no extra package details.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The digits of a dotted version as one number: "3.3.5.01" gives 33501; 0 when not numeric. */
    public static int getVersionCode(String versionName) {
        if (versionName == null) {
            return 0;
        }
        try {
            // Any non-digit left after removing the dots, such as "3.5-beta", gives 0. So does a
            // number too large for an int. Leading zeros vanish, so "0.9" gives 9.
            return Integer.parseInt(versionName.replace(".", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getDeviceInfo(Context context) {
        // Gives text such as "brand model Android 9 API 28".
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " API " + Build.VERSION.SDK_INT;
    }

    /**
     * The application context lets this run without an activity. Like any toast, it must be called
     * on a thread with a looper, normally the main one.
     */
    public static void showToast(String text) {
        Toast.makeText(CRMApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
