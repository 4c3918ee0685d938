/*
 * Closes the screen hosting the page: it finishes the activity found from the bridge's view and
 * returns an empty code-1 result.
 */
package com.bytedance.ad.crm.jsbridge;

import android.app.Activity;

import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class PopView extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
        // Only this activity is finished; other screens in the task stay open.
        activity.finish();
        return Observable.just(BridgeResult.createBridgeResult(1, null, null));
    }
}
