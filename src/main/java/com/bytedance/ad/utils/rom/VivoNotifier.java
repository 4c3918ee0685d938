package com.bytedance.ad.utils.rom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's permission screen in vivo's security app, or the system app settings where
 * that app is missing.
 */
public class VivoNotifier {
    public static void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("pkgName", context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            RomUtils.openAppSettings(context);
        }
    }
}
