// Stand-in for the VanGogh SDK's contract of the Java object that a dynamic ad's JS runtime calls
// (its @JavascriptInterface methods: DynamicAdJsInterface, RuntimeJsInterface).
package com.ss.android.vangogh.api.js;

public interface IVanGoghJsInterface {

    void setRenderString(String xmlString);

    void setStyle(String styleJsonString);

    void setScript(String js, String type);

    void putKeyValue(String key, String value);

    String getValue(String key);

    String getGlobalData();

    boolean canOpen(String url);

    String onMessage(String message);

    void track(String trackData);

    String createNativeView(String templateUrl);

    void log(String tag, String message);
}
