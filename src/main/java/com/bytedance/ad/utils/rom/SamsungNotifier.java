package com.bytedance.ad.utils.rom;

import android.content.ComponentName;
import android.content.Context;

/**
 * Opens the app's permission screen in Samsung's security app, or the system app settings where
 * that app is missing.
 */
public class SamsungNotifier {
    public static void openSettings(Context context) {
        RomUtils.openPermissionScreen(context, new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
    }
}
