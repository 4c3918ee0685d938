// Stand-in for the web-engine SDK's event listener: exception and important events of the engine.
package com.bytedance.lynx.webview.internal;

import org.json.JSONObject;

public interface WebSdkEventListener {
    void onExceptionEvent(int category, JSONObject value, JSONObject proxyWrapper);

    void onImportantEvent(int category, JSONObject value, JSONObject proxyWrapper);
}
