/*
 * Answers two kinds of question about a few fixed package names. It checks whether a package is
 * installed by asking PackageManager for its info, and whether a given package-name string equals
 * one of the constants. isOpenH5 only tests that a URL string is non-empty.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;

public class BannerUtils {

    private static final String PKG_NAME_HUOSHAN = "com.ss.android.ugc.live";
    private static final String PKG_NAME_YOUKU = "com.youku.phone";
    private static final String PKG_NAME_GUAGUALONG = "com.guagualongkids.android";

    public static boolean isInstalledHuoShan(Context context) {
        return isInstalled(context, PKG_NAME_HUOSHAN);
    }

    public static boolean isInstalledYouKu(Context context) {
        return isInstalled(context, PKG_NAME_YOUKU);
    }

    /**
     * A null context gives false. Any exception from getPackageInfo, including the not-found case,
     * is swallowed and also reported as false, so callers cannot tell an absent package from a
     * failed lookup.
     */
    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        boolean result = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 16777216);
            if (packageInfo != null) {
                result = true;
            }
        } catch (Exception e) {
            //ignore;
        }
        return result;
    }

    public static boolean isHuoShan(String packageName) {
        return StringUtils.equal(packageName, PKG_NAME_HUOSHAN);
    }

    public static boolean isYouKu(String packageName) {
        return StringUtils.equal(packageName, PKG_NAME_YOUKU);
    }

    public static boolean isGuaGuaLong(String packageName) {
        return StringUtils.equal(packageName, PKG_NAME_GUAGUALONG);
    }

    public static boolean isOpenH5(String url) {
        return !TextUtils.isEmpty(url);
    }
}
