// Stand-in for the byte web view SDK's manager under its shrunk name, as WebViewConfigurator calls
// it: b() the instance, a(context, config) the one-time init (a repeat is ignored), a(debug) turns
// on web contents debugging. The tree's readable copy (manager/ByteWebViewManager) stays out of
// the build: it reaches the preload cache, gecko and offline-cache SDK pieces the tree lacks.
package com.bytedance.bytewebview.d;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.bytewebview.e.b;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private b config;
    private boolean debug;

    public static a_2 b() {
        return INSTANCE;
    }

    public synchronized void a(Context context, b config) {
        if (this.config != null) {
            return;
        }
        this.config = config;
    }

    public void a(boolean debug) {
        this.debug = debug;
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    public synchronized boolean isInited() {
        return config != null;
    }

    public b getConfig() {
        return config;
    }
}
