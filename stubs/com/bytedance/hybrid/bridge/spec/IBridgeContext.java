// Stand-in for the hybrid JS bridge SDK's call context: the web view a page call came from.
package com.bytedance.hybrid.bridge.spec;

import android.webkit.WebView;

public interface IBridgeContext {
    WebView getView();
}
