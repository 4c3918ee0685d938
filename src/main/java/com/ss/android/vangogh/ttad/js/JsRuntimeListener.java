/*
 * Lifecycle callbacks for a JS runtime: ready, failure with its exception, and teardown.
 */
package com.ss.android.vangogh.ttad.js;

public interface JsRuntimeListener {
    void onReady();

    void onError(RuntimeException e);

    void onDestroy();
}
