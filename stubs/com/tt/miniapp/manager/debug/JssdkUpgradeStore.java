// Stand-in for the mini-app engine's debug switches: the local-test JS SDK upgrade and the vdom
// version switch, kept in SharedPreferences.
package com.tt.miniapp.manager.debug;

import android.content.Context;
import android.content.SharedPreferences;

public final class JssdkUpgradeStore {
    private static final String UPGRADE = "jssdk_upgrade_enabled";
    private static final String VDOM = "vdom_enabled";

    private JssdkUpgradeStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appbrand_jssdk_upgrade", Context.MODE_PRIVATE);
    }

    public static boolean isUpgradeEnabled(Context context) {
        return prefs(context).getBoolean(UPGRADE, false);
    }

    public static void setUpgradeEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(UPGRADE, enabled).apply();
    }

    public static boolean isVdomEnabled(Context context) {
        return prefs(context).getBoolean(VDOM, false);
    }

    public static void setVdomEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(VDOM, enabled).apply();
    }
}
