// Stand-in for the web-engine SDK's version constant (no engine is bundled: the system WebView).
package com.bytedance.lynx.webview.sdkadapt;

public class Version {
    public static final String VERSION_NAME = "0.0.0-system";
}
