// Stand-in for the web engine's view manager: attach(view, monitor) hands a page's web view to the
// engine's load monitor and preload cache; neither runs here (the system WebView loads the page).
package com.bytedance.bytewebview;

import android.view.View;

public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public void attach(View webView, boolean monitor) {
    }
}
