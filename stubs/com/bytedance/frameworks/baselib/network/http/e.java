// Stand-in for the network framework's cookie hooks: the app registers a provider (e.i) of extra
// cookies per URI and of the shared cookie domains. Requests here take their cookies from the
// WebView CookieManager alone (com.bytedance.retrofit2.RealCall); the provider is kept for the
// kernel, which this stand-in does not run. a(params, full) adds the app's common request
// parameters (those the analytics SDK keeps: all of them, or the few of level L0) to a map.
package com.bytedance.frameworks.baselib.network.http;

import android.webkit.CookieManager;

import java.net.URI;
import java.util.List;

public class e {
    private static volatile i provider;
    private static volatile boolean miniAppProcess;

    /** Set by the mini-app process's network set-up; the stand-in's requests work the same either way. */
    public static void a(boolean inMiniAppProcess) {
        miniAppProcess = inMiniAppProcess;
    }

    public static void a(i cookieProvider) {
        provider = cookieProvider;
    }

    public static void a(java.util.Map<String, String> params, boolean full) {
        com.bytedance.applog.a_2.a(null, params, false,
                full ? com.bytedance.bdinstall.Level.L1 : com.bytedance.bdinstall.Level.L0);
    }

    public interface i {
        List<String> a(CookieManager cookieManager, com.bytedance.frameworks.baselib.network.http.impl.a_2 handler, URI uri);

        List<String> a(String webUrl);
    }
}
