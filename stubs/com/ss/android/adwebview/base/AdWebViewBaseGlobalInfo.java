// Stand-in for the ad web-view SDK's global info: its network executor, and its web-view network,
// which the host app hands in; no ad server stands behind it here, so a request gets no answer
// (null).
package com.ss.android.adwebview.base;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdWebViewBaseGlobalInfo {
    private static final Executor NETWORK_EXECUTOR = Executors.newSingleThreadExecutor();

    public interface WebViewNetwork {
        String execute(String method, String path, Map<String, String> params);
    }

    private static final WebViewNetwork NO_SERVER = (method, path, params) -> null;

    public static Executor getNetworkExecutor() {
        return NETWORK_EXECUTOR;
    }

    public static WebViewNetwork getWebViewNetwork() {
        return NO_SERVER;
    }
}
