package com.bytedance.ad.utils.rom;

import android.content.ComponentName;
import android.content.Context;

/**
 * Opens the app's permission screen in Huawei's security app, or the system app settings where
 * that app is missing.
 */
public class HuaweiNotifier {
    public static void openSettings(Context context) {
        RomUtils.openPermissionScreen(context, new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
    }
}
