/*
 * Passes a fresh ByteWebViewJsBridgeModule to c_2.a.a on each register call.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.sdk.bridge.js.c_2;

public class JsBridgeRegistrar {
    /**
     * 注册 ByteWebViewJsBridgeModule 中的方法到bridge中去
     */
    public static void register(){
        c_2.a.a(new ByteWebViewJsBridgeModule());
    }
}
