/*
 * Copies text from the page to the clipboard, then launches the main screen of one hard-coded
 * messaging app package in a new task if it is installed. A clipboard failure returns code 0
 * before any launch is tried. A missing package returns code 0 with "Not installed !", and a
 * launch returns code 1.
 */
package com.bytedance.ad.crm.jsbridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

public class OpenMicromessenger extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        // An application context is used, so the launch intent below needs FLAG_ACTIVITY_NEW_TASK;
        // starting an activity from a non-activity context without that flag throws.
        Context context = BridgeHost.getHostActivity(iBridgeContext.getView()).getApplicationContext();
        // A missing "content" field copies an empty string.
        String wechatAccount = BridgeJson.optString(jsonObject, "content", "");
        try {
            ClipboardManager clipboardManager = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData clip = ClipData.newPlainText(null, wechatAccount);
            clipboardManager.setPrimaryClip(clip);
        } catch (Exception e) {
            return Observable.just(BridgeResult.createBridgeResult(0, "Copy Error !", null));
        }
        if (isWXAvalible(context)) {
            Intent bintent = new Intent();
            // The intent names the package and its launcher activity explicitly, with the MAIN
            // action and LAUNCHER category, so it opens the app as the home screen would.
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            bintent.setAction(Intent.ACTION_MAIN);
            bintent.addCategory(Intent.CATEGORY_LAUNCHER);
            bintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bintent.setComponent(comp);
            context.startActivity(bintent);
            return Observable.just(BridgeResult.createBridgeResult(1, null, null));
        } else {
            return Observable.just(BridgeResult.createBridgeResult(0, "Not installed !", null));
        }
    }

    /**
     * Walks every installed package and returns true on the first exact package-name match; a null
     * list or no match yields false.
     */
    public static boolean isWXAvalible(Context context) {
        PackageManager mPm = context.getPackageManager();
        List<PackageInfo> pinfo = mPm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
