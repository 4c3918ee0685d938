// Stand-in for the web engine's plugin factory: makes the plugin for an embedded element; name()
// identifies the factory.
package com.bytedance.lynx.webview.glue;

public interface TTWebViewPluginFactory {
    TTWebViewPlugin create(Object widget);

    String name();
}
