/*
 * Detects the device vendor from Build fields and system properties, reads system properties by
 * running getprop in a child process, and opens the app's settings or a vendor permission screen.
 * Several vendor checks and getEmuiVersion read their properties through getSystemProperty or
 * getSystemPropertyValue. openPermissionScreen falls back on openAppSettings when its target
 * activity cannot be started. Every public method first calls PatchProxy.proxy; when the result
 * reports isSupported, it returns at once with the proxied result instead of running its own body.
 */
package com.bytedance.ad.utils.rom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.ad.utils.LogUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.LaunchApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Rom查询工具类
 */

public class RomUtils {
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    // region oem厂商查询

    /**
     * 是否是Google产品
     *
     * @return 结果 true 是 false 否
     */
    public static boolean isGoogle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4698);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A case-insensitive match on either MANUFACTURER or BRAND is enough.
        if (Build.MANUFACTURER.equalsIgnoreCase("google")) {
            return true;
        }
        return Build.BRAND.equalsIgnoreCase("google");
    }


    /**
     * 是否是华为手机
     *
     * @return 结果 true 是 false 否
     */
    public static boolean isHuawei() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4702);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // MANUFACTURER is matched as a case-sensitive substring, while BRAND is compared whole and
        // case-insensitively against two values. Any one of the three checks returns true.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            return true;
        }
        if (Build.BRAND.equalsIgnoreCase("huawei")) {
            return true;
        }

        return Build.BRAND.equalsIgnoreCase("honor");
    }

    /**
     * 是否是小米手机
     *
     * @return 结果 true 是 false 否
     */
    public static boolean isXiaomi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4701);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A non-empty value for this property decides the answer before BRAND is looked at.
        // TextUtils.isEmpty treats the null returned on IOException as empty, so a failed read
        // falls through to BRAND.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return true;
        }
        if (Build.BRAND == null) {
            return false;
        }

        return Build.BRAND.equalsIgnoreCase("xiaomi");

    }

    /**
     * 是否是魅族手机
     *
     * @return 结果 true 是 false 否
     */
    public static boolean isMeizu() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4707);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A null or empty display id returns false at once, so BRAND is only consulted when this
        // property has a value that lacks the marker.
        String mzId = getSystemProperty("ro.build.display.id");

        if (TextUtils.isEmpty(mzId)) {
            return false;
        }

        if (mzId.contains("flyme")) {
            return true;
        }
        // The first contains is case-sensitive. Lowering the case with the default locale also
        // catches values where the marker has capital letters.
        if (mzId.toLowerCase(Locale.getDefault()).contains("flyme")) {
            return true;
        }

        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.equalsIgnoreCase("meizu");
    }

    /**
     * 是否是VIVO手机
     *
     * @return 结果 true 是 false 否
     */
    public static boolean isVivo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4708);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // getSystemPropertyValue returns null on IOException, which isEmpty treats as empty, so
        // the BRAND check still runs.
        if (!TextUtils.isEmpty(getSystemPropertyValue("ro.vivo.os.version"))) {
            return true;
        }
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.equalsIgnoreCase("vivo");
    }

    /**
     * 是否是360手机
     *
     * @return 结果 true 是 false 否
     */
    public static boolean isQihoo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4699);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Both are case-sensitive substring checks on MANUFACTURER. BRAND is not looked at.
        if (Build.MANUFACTURER.contains("QiKU")) {
            return true;
        }

        return Build.MANUFACTURER.contains("360");
    }

    /**
     * 是否是OPPO手机
     *
     * @return 结果 true 是 false 否
     */
    public static boolean isOppo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4700);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Upper- and lower-case substrings are tried on MANUFACTURER. After that, BRAND is
        // compared whole and case-insensitively, so a mixed-case MANUFACTURER only matches through
        // BRAND.
        if (Build.MANUFACTURER.contains("OPPO")) {
            return true;
        }
        if (Build.MANUFACTURER.contains("oppo")) {
            return true;
        }

        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.equalsIgnoreCase("oppo");
    }
    // endregion

    public static double getEmuiVersion() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4703);
        if (proxy.isSupported) {
            return (double) proxy.result;
        }
        // Parses the text after the first underscore, e.g. "X_4.1" gives 4.1. With no underscore,
        // indexOf is -1 and +1 gives 0, so the whole string is parsed. Only the first two parts
        // are kept, so "9.1.0" gives 9.1. Empty output fails to parse and falls through to 4.0.
        try {
            String emuiVersion = getSystemProperty("ro.build.version.emui");
            if (emuiVersion != null) {
                String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
                // With no dot, indexOf('.') is -1, so the search starts at 0 and also gives -1.
                // With one dot, e.g. "4.1", the search from index 2 finds none. In both cases the
                // string stays whole.
                int secondDot = version.indexOf('.', version.indexOf('.') + 1);
                if (secondDot > 0) {
                    version = version.substring(0, secondDot);
                }
                return Double.parseDouble(version);
            }
        } catch (Exception e) {
            // NumberFormatException and any other exception are logged. The method then returns
            // 4.0, which is also the result when the property read gives null.
            LogUtils.logException(e);
        }

        return 4.0;
    }

    public static String getSystemProperty(String propName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{propName}, null, quickRedirect, true, 4704);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String line;
        BufferedReader input = null;
        try {
            // Runs getprop as a child process and keeps only the first line of its standard
            // output. readLine returns null if the command wrote nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The finally block also closes the reader, which covers the case where readLine
            // throws before this line runs.
            input.close();
        } catch (IOException ex) {
            // An IOException from exec or readLine yields null rather than an empty string. The
            // callers in this class pass the result through TextUtils.isEmpty or a null check.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }
        return line;
    }

    public static void openAppSettings(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 4705);
        if (proxy.isSupported) {
            return;
        }
        try {
            // The URI names the package of the LaunchApplication instance, not the package of the
            // passed context.
            Uri packageURI = Uri.parse("package:" + LaunchApplication.getInstance().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
            // Activity caller opens the screen in its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the settings screen, such as ActivityNotFoundException, is
            // logged and swallowed, so callers get no signal of it.
            LogUtils.logException(e);
        }
    }

    /**
     * Opens the app's permission screen of a ROM's security app, or the system app settings where
     * that app is missing.
     */
    static void openPermissionScreen(Context context, ComponentName component) {
        Intent intent = new Intent();
        intent.setComponent(component);
        // The package name is put under both extra keys, so a target that reads either key
        // receives it.
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("pkgName", context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            openAppSettings(context);
        }
    }

    public static String getSystemPropertyValue(String propertyName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{propertyName}, null, quickRedirect, true, 4706);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // readLine overwrites the empty-string start before it is returned. As in
        // getSystemProperty, an IOException yields null.
        String line = "";
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propertyName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }
        return line;
    }
}
