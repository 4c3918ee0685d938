/*
 * Registers a new bridge module as a global JavaScript bridge on each init call.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.sdk.bridge.js.JsBridgeManager;

public class WebViewJsbridgeInit {
    public static void init(){
        JsBridgeManager.INSTANCE.registerJsGlobalBridge(new ByteWebViewJsBridgeModule());
    }
}
