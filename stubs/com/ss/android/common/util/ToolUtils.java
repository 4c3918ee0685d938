// Stand-in for the common lib's tool helpers: installed-app checks, the dialer, the process name,
// the cache folder, clearing a folder, an app's launch intent and the location mode setting.
package com.ss.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.Set;

public class ToolUtils {
    public static boolean isInstalledApp(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether some installed app handles the intent. */
    public static boolean isInstalledApp(Context context, Intent intent) {
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void startPhoneScreen(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getCurProcessName(Context context) {
        return com.ss.android.message.util.ToolUtils.getCurProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurProcessName(context));
    }

    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }

    public static void clearDir(String dir) {
        clearDir(dir, Collections.<String>emptySet());
    }

    /** Deletes the folder's files and subfolders, keeping the top-level names in reserves. */
    public static void clearDir(String dir, Set<String> reserves) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (reserves != null && reserves.contains(f.getName())) continue;
            delete(f);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }

    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The device's location mode setting (Settings.Secure.LOCATION_MODE; 0 when off or unknown). */
    public static int getLocationMode(Context context) {
        return android.provider.Settings.Secure.getInt(context.getContentResolver(),
                android.provider.Settings.Secure.LOCATION_MODE, 0);
    }
}
