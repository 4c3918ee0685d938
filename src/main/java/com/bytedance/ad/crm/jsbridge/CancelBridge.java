/*
 * Lets page script shut the app down: it asks Android to kill the current process by its own pid,
 * then builds an empty code-1 result.
 */
package com.bytedance.ad.crm.jsbridge;

import android.os.Process;

import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class CancelBridge extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        // The app's own pid is used, so everything running in this app process ends, not only the
        // page's screen.
        Process.killProcess(Process.myPid());
        return Observable.just(BridgeResult.createBridgeResult(1, null, null));
    }
}
