package com.bytedance.ad.utils.rom;

import android.content.ComponentName;
import android.content.Context;

/**
 * Opens the app's permission screen in OPPO's security app, or the system app settings where
 * that app is missing.
 */
public class OppoNotifier {
    public static void openSettings(Context context) {
        RomUtils.openPermissionScreen(context, new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity"));
    }
}
