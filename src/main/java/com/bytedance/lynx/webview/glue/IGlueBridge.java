/*
 * Declares the calls the glue layer makes across this bridge: crash and URL state, WebView count,
 * DNS prefetch and preconnect hints, a JSON object, ad-block switches and rule files, the platform
 * WebViewFactoryProvider and library loading. @Keep on the interface and on each method keeps
 * these names intact through code shrinking.
 */
package com.bytedance.lynx.webview.glue;

import android.support.annotation.Keep;
import android.webkit.WebViewFactoryProvider;

import java.util.Map;

import org.json.JSONObject;

@Keep
public interface IGlueBridge {
    @Keep
    void notifyAppInfoGetterAvailable();
    @Keep
    String getLatestUrl();
    @Keep
    Map<String, String> getCrashInfo();

    @Keep
    int getWebViewCount();

    @Keep
    void setPrefetchDnsList(String[] param0);

    @Keep
    void setPreconnectUrl(String param0,int param1);

    @Keep
    void setJsonObject(JSONObject param0);

    @Keep
    boolean isAdblockEnable();

    @Keep
    boolean setAdblockEnable(boolean param0);

    @Keep
    boolean setAdblockDeserializeFile(String param0,String param1);

    @Keep
    boolean setAdblockRulesPath(String[] param0,String[] param1);

    @Keep
    WebViewFactoryProvider getProviderInstance(String param0);

    @Keep
    void loadLibrary(String param0);
}
