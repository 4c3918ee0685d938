// Stand-in for the hybrid JS bridge SDK's call context under its shrunk name: a() is the web view
// the call came from, a(result) answers the call later.
package com.bytedance.hybrid.bridge.d;

import android.webkit.WebView;

import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;

public interface b extends IBridgeContext {
    WebView a();

    void a(BridgeResult result);
}
