/*
 * Opens the permission screen when the page asks. It finds the activity hosting the bridge's view,
 * starts Permission2Activity from it, logs the call, and answers at once with an empty code-1
 * result.
 */
package com.bytedance.ad.crm.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.ad.crm.permission.Permission2Activity;
import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class CheckAXBPermission extends PublicBridgeMethod {


    private final static String TAG = "CheckAXBPermission";

    public CheckAXBPermission() {
        super();
    }

    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject params) {
        Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
        Intent intent = new Intent(activity, Permission2Activity.class);
        activity.startActivity(intent);
        Log.i(TAG, "call: CheckAXBPermission");
        // The result is returned without waiting for the permission screen, so it says nothing
        // about what the user granted.
        return Observable.just(BridgeResult.createBridgeResult(1, null, null));
    }
}
