/*
 * Answers the page with app and device details as one JSON object. It reads the version code and
 * name from the package manager and adds a fixed "android" platform, the channel string and the
 * server device id. If the package lookup fails, it returns code 0 with the exception message and
 * no data.
 */
package com.bytedance.ad.crm.jsbridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.log.L;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;
import com.ss.android.common.applog.TeaAgent;

import io.reactivex.Observable;

/**
 * 获取App信息。
 */
public class GetAppInfo extends PublicBridgeMethod {
    private final static String TAG = "GetAppInfo";

    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        JsonObject info = new JsonObject();
        Context context = CRMApplication.getAppContext();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Observable.just(BridgeResult.createBridgeResult(0, e.getMessage(), null));
        }
        info.addProperty("version_code", packageInfo.versionCode);
        info.addProperty("device_platform", "android");
        String versionName = packageInfo.versionName;
        // A name ending in "-debug" has the marker stripped, e.g. "3.2.1-debug" becomes "3.2.1".
        // The check looks only at the ending, but replace removes every occurrence of the marker
        // in the name.
        if (!TextUtils.isEmpty(versionName) && versionName.endsWith("-debug")){
            versionName = versionName.replace("-debug","");
        }
        L.i(TAG, "call: versionName = "+versionName);
        info.addProperty("version_name", versionName);
        info.addProperty("channel_name", CRMApplication.getChannelStr());
        info.addProperty("device_id", TeaAgent.getServerDeviceId());
        return Observable.just(BridgeResult.createBridgeResult(1, null, BridgeJson.toJsonElement(info)));
    }
}
