// Stand-in for the hybrid JS bridge SDK's method base: one named page call answered with a result.
package com.bytedance.hybrid.bridge.methods;

import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public abstract class PublicBridgeMethod {
    public abstract Observable<BridgeResult> call(IBridgeContext context, JsonObject params);
}
