/*
 * Opens a URL in a new web screen. It reads "url" and "hideNavBar" from the call, passes both as
 * extras to URLoaderHandlerActivity started from the host activity, and replies code 1 with "open
 * success".
 */
package com.bytedance.ad.crm.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ad.crm.view.activity.URLoaderHandlerActivity;
import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class PushView extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        // A null payload is replaced by an empty object, so the reads below get their default
        // values.
        if (null == jsonObject) {
            jsonObject = new JsonObject();
        }
        // A missing url falls back to a hard-coded address. The empty check then catches a url the
        // page sent as an empty string, answering code 0 with "url is null".
        String url = BridgeJson.optString(jsonObject, "url", "http://www.bing.com");
        if (TextUtils.isEmpty(url)) {
            return Observable.just(BridgeResult.createBridgeResult(0, "url is null", null));
        }
        boolean hideNavBar = BridgeJson.optBoolean(jsonObject, "hideNavBar",false);
        Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
        Intent intent = new Intent(activity, URLoaderHandlerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hideNavBar", hideNavBar);
        activity.startActivity(intent);
        return Observable.just(BridgeResult.createBridgeResult(1, "open success", null));
    }
}
