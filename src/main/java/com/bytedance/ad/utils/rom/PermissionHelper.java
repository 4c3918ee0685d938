/*
 * Opens a security app's per-app permission editor for the calling package when some activity on
 * the device can take that intent, and otherwise hands off to RomUtils.openAppSettings.
 * canHandleIntent is the check that picks between the two paths.
 */
package com.bytedance.ad.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;

public class PermissionHelper {
    public static ChangeQuickRedirect quickRedirect;

    public static void openPermissionSettings(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 4693).isSupported) {
            return;
        }

        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setPackage("com.miui.securitycenter");
        intent.putExtra("extra_pkgname", context.getPackageName());
        // setFlags replaces any flags with NEW_TASK, which lets any kind of context start the
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (canHandleIntent(intent, context)) {
            context.startActivity(intent);
        } else {
            RomUtils.openAppSettings(context);
        }

    }

    private static boolean canHandleIntent(Intent intent, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, context}, null, quickRedirect, true, 4694);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (intent == null) {
            return false;
        }
        PackageManager pkgMgr = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can reach with this intent. An empty list sends the caller to the
        // settings fallback.
        List<ResolveInfo> list = pkgMgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }
}
