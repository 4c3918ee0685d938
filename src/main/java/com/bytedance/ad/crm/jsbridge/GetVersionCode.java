/*
 * Answers the page with the installed app's integer version code, wrapped as a "code" field. It
 * looks up this app's own PackageInfo through the application context.
 */
package com.bytedance.ad.crm.jsbridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class GetVersionCode extends PublicBridgeMethod {
    public GetVersionCode() {
        super();
    }

    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        int result;
        Context context = CRMApplication.getAppContext();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the exception message is returned with code 1 and no data.
            return Observable.just(BridgeResult.createBridgeResult(1, e.getMessage(), null));
        }

        JsonObject response = new JsonObject();
        // For example, version code 120 yields the data {"code":120}.
        response.addProperty("code", result);
        return Observable.just(BridgeResult.createBridgeResult(1, null, BridgeJson.toJsonElement(response)));
    }
}
