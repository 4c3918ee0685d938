/*
 * Gathers small share helpers: a check of the app's own signing certificate, byte-length trimming
 * of titles, a settings flag, URL and install checks, a list wrapper, and a write of copied text
 * to shared preferences. The methods are independent of each other. The only shared state is the
 * cached result of the signature check.
 */
package com.bytedance.services.share.impl.util;

import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.news.common.service.manager.ServiceManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.services.share.api.panel.IPanelItem;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public class Utils {
    public static final int TITLE_MAX_LENGTH = 140;

    /**
     * Only a positive result is cached; a false answer is recomputed on every call.
     */
    private static boolean isPublishSign = false;

    /**
     * Hashes the first signing certificate with MD5 and compares its hex form, ignoring case,
     * against a fixed value. Any exception, a missing package record or an empty signature list
     * gives false.
     */
    public static boolean isPublishSignature(Context context) {
        try {
            if (isPublishSign) {
                return true;
            }
            String pkgName = context.getPackageName();
            PackageManager pkgManger = context.getPackageManager();
            PackageInfo packInfo = pkgManger.getPackageInfo(pkgName, 64);
            if (packInfo == null) {
                return false;
            }

            Signature[] sigs = packInfo.signatures;
            if (sigs == null || sigs.length < 1) {
                return false;
            }
            Signature sign = sigs[0];

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sign.toByteArray());
            String signString = DigestUtils.toHexString(md.digest());
            isPublishSign = "aea615ab910015038f73c47e45d21466".equalsIgnoreCase(signString);
            return isPublishSign;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the longest prefix whose byte count, measured by String.getBytes() in the platform
     * default charset, fits maxByteLength. Example: "abcdef" with a limit of 4 is 6 bytes. Halving
     * gives 3, which fits; growing tries 4, which fits, then 5, which is too long. The final step
     * back gives 4, so "abcd" is returned. An empty title or a non-positive limit gives an empty
     * string.
     */
    public static String getMaxLengthStr(String title, int maxByteLength) {
        if (StringUtils.isEmpty(title) || maxByteLength <= 0) {
            return "";
        }
        int titleByteLength = title.getBytes().length;
        if (titleByteLength <= maxByteLength) {
            return title;
        }
        // halve until the prefix fits, then grow it back char by char
        int indexSub = title.length();
        while (titleByteLength > maxByteLength) {
            indexSub = indexSub / 2;
            titleByteLength = title.substring(0, indexSub).getBytes().length;
        }
        // The grow loop is capped at twice the halved index, which is the length reached before
        // the last halving, rounded down.
        int maxIndex = indexSub * 2;
        while (indexSub < maxIndex && title.substring(0, indexSub).getBytes().length <= maxByteLength) {
            indexSub++;
        }
        // The loop exits with indexSub one past the last prefix seen to fit, so it is stepped back
        // by one.
        indexSub--;
        return title.substring(0, indexSub);
    }

    /**
     * Reads an int from the app_setting preferences. A missing key counts as 0, so the feature is
     * off unless the stored value is positive.
     */
    public static boolean isWXExtendObjectEnable() {
        SharedPreferences settingInfo = ServiceManager.getService(AppCommonContext.class).getContext().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        return settingInfo != null && settingInfo.getInt("shared_extended_object_enabled", 0) > 0;
    }

    /**
     * detect if a str is url
     */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        if (url.startsWith("http:") || url.startsWith("ftp:") || url.startsWith("https:")) {
            return true;
        }
        return false;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<IPanelItem> asList(IPanelItem... items) {
        return Arrays.asList(items);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and the
     * catch turns that into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo appInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
                if (appInfo != null) {
                    installed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return installed;
    }

    /**
     * Stores the text under user_copy_content in share_sdk_config.prefs. apply() updates memory at
     * once and writes to disk in the background.
     */
    public static void setCopyContent2UgSp(String content) {
        SharedPreferences sp = ServiceManager.getService(AppCommonContext.class).getContext()
            .getSharedPreferences("share_sdk_config.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_copy_content", content);
        editor.apply();
    }

}
