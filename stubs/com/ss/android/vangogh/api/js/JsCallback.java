// Stand-in for the VanGogh SDK's JS-evaluation callback: the evaluated value (with any extra results) or the error.
package com.ss.android.vangogh.api.js;

public interface JsCallback {
    void onResult(String value, Object... results);

    void onError(RuntimeException error);
}
