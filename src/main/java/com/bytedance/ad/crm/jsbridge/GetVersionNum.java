/*
 * Answers the page with the app's version name in a "name" field, reformatted so that each part
 * after the first has at least two digits. The name comes from this app's own PackageInfo.
 */
package com.bytedance.ad.crm.jsbridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class GetVersionNum extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        String result;
        Context context = CRMApplication.getAppContext();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the exception message is returned with code 1 and no data.
            return Observable.just(BridgeResult.createBridgeResult(1, e.getMessage(), null));
        }

        // Pad single-digit parts after the first with a leading zero
        String[] splitResults = TextUtils.split(result, "\\.");
        // Worked example: "2.3.10" splits into "2", "3" and "10". Only index 1 has one character,
        // so it becomes "03" and the joined result is "2.03.10". The first part is never padded,
        // and parts of zero or two or more characters stay as they are.
        for (int i = 0; i < splitResults.length; i++) {
            String part = splitResults[i];
            if (i > 0 && part.length() == 1) {
                splitResults[i] = "0" + part;
            }
        }
        result = TextUtils.join(".", splitResults);
        JsonObject response = new JsonObject();
        response.addProperty("name", result);
        return Observable.just(BridgeResult.createBridgeResult(1, null, BridgeJson.toJsonElement(response)));
    }
}
