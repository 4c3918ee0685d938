// Stand-in for the bridge SDK's JS bridge manager: registerJsGlobalBridge makes each @BridgeMethod
// of a module a page method of the hybrid JS bridge (BridgeRegistry, reached from a page's
// window.__bridge.call). A parameter marked @BridgeContext gets the call's context,
// @BridgeParam("__all_params__") all the page's params as one object and @BridgeParam(name) that
// param; a returned result answers the page at once, a method that returns none answers through
// its context.
package com.bytedance.sdk.bridge.js;

import android.app.Activity;

import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeRegistry;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import io.reactivex.Observable;

public final class JsBridgeManager {
    public static final JsBridgeManager INSTANCE = new JsBridgeManager();

    private JsBridgeManager() {
    }

    public void registerJsGlobalBridge(Object module) {
        for (Method method : module.getClass().getDeclaredMethods()) {
            BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
            if (bridgeMethod != null) {
                method.setAccessible(true);
                BridgeRegistry.getInstance().register(bridgeMethod.value(), new ModuleMethod(module, method));
            }
        }
    }

    private static com.bytedance.hybrid.bridge.models.BridgeResult toPage(BridgeResult result) {
        return com.bytedance.hybrid.bridge.models.BridgeResult.createBridgeResult(result.getCode(),
                result.getMessage(), result.getData() == null ? null : JsonParser.parseString(result.getData().toString()));
    }

    private static final class ModuleMethod extends PublicBridgeMethod {
        private final Object module;
        private final Method method;

        ModuleMethod(Object module, Method method) {
            this.module = module;
            this.method = method;
        }

        @Override
        public Observable<com.bytedance.hybrid.bridge.models.BridgeResult> call(
                com.bytedance.hybrid.bridge.spec.IBridgeContext context, JsonObject params) {
            IBridgeContext bridgeContext = new IBridgeContext() {
                @Override
                public Activity getActivity() {
                    return BridgeHost.getHostActivity(context.getView());
                }

                @Override
                public void callback(BridgeResult bridgeResult) {
                    if (context instanceof com.bytedance.hybrid.bridge.d.b) {
                        ((com.bytedance.hybrid.bridge.d.b) context).a(toPage(bridgeResult));
                    }
                }
            };
            try {
                JSONObject allParams = new JSONObject(params.toString());
                Annotation[][] annotations = method.getParameterAnnotations();
                Object[] args = new Object[annotations.length];
                for (int i = 0; i < annotations.length; i++) {
                    for (Annotation annotation : annotations[i]) {
                        if (annotation instanceof BridgeContext) {
                            args[i] = bridgeContext;
                        } else if (annotation instanceof BridgeParam) {
                            String name = ((BridgeParam) annotation).value();
                            args[i] = "__all_params__".equals(name) ? allParams : allParams.opt(name);
                        }
                    }
                }
                Object result = method.invoke(module, args);
                return result instanceof BridgeResult ? Observable.just(toPage((BridgeResult) result)) : null;
            } catch (Exception e) {
                return Observable.error(e);
            }
        }
    }
}
