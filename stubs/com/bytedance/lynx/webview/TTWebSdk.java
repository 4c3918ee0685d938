// Stand-in for the web-engine SDK: only the system WebView exists here, so no process is the
// engine's own and none needs its separate set-up.
package com.bytedance.lynx.webview;

import android.content.Context;

public class TTWebSdk {
    public static boolean needInitIndependent(Context context) {
        return false;
    }

    public static boolean isTTWebView() {
        return false;
    }
}
