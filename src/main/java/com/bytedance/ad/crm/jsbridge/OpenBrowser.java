/*
 * Bridge method that a web page calls to open its "url" parameter with an external ACTION_VIEW
 * handler. It reports code 1 on success and code 0 with a message when there is no host activity,
 * the url is empty or nothing can handle it.
 */
package com.bytedance.ad.crm.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * Opens the page's "url" in the system browser.
 */
public class OpenBrowser extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
        String url = BridgeJson.optString(jsonObject, "url", "");
        // An absent "url" defaults to the empty string, so a missing and an empty parameter both
        // give "Url Error !".
        if (activity == null || TextUtils.isEmpty(url)) {
            return Observable.just(BridgeResult.createBridgeResult(0, "Url Error !", null));
        }
        try {
            // Throws when no installed app handles the URI; that case is caught and reported as
            // "No Browser !" instead of crashing the bridge call.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            return Observable.just(BridgeResult.createBridgeResult(0, "No Browser !", null));
        }
        return Observable.just(BridgeResult.createBridgeResult(1, null, null));
    }
}
