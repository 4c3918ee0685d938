// Stand-in for the hybrid JS bridge SDK's method base under its shrunk name: a handler that may
// serve several page names (the name called is in params "func_name") and answers either by the
// returned observable or later through the context.
package com.bytedance.hybrid.bridge.b;

import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public abstract class b extends PublicBridgeMethod {
    public abstract Observable<? extends BridgeResult> a(com.bytedance.hybrid.bridge.d.b context, JsonObject params);

    @SuppressWarnings("unchecked")
    @Override
    public Observable<BridgeResult> call(IBridgeContext context, JsonObject params) {
        return (Observable<BridgeResult>) a((com.bytedance.hybrid.bridge.d.b) context, params);
    }
}
