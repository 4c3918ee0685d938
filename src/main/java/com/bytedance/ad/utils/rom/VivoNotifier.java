package com.bytedance.ad.utils.rom;

import android.content.ComponentName;
import android.content.Context;

/**
 * Opens the app's permission screen in vivo's security app, or the system app settings where
 * that app is missing.
 */
public class VivoNotifier {
    public static void openSettings(Context context) {
        RomUtils.openPermissionScreen(context, new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
    }
}
