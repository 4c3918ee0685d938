// Stand-in for the mini-app engine's TTWebView support service, which the host implements: what the
// web engine supports, its kernel and the per-WebView extension.
package com.bytedance.bdp.app.miniapp.ttwebview;

import android.webkit.WebView;

import com.bytedance.bdp.bdpbase.service.IBdpService;

public interface BdpTTWebSupportService extends IBdpService {
    boolean isFeatureSupport(int feature);

    boolean isTTWebView();

    boolean isTTWebView(WebView webview);

    long[] getV8pipeInterfaces();

    void tryDownloadKernel(boolean force, IBdpTTWebLoadListener listener, String processName);

    void executeHotReload();

    String getLoadSoVersionCode();

    String getFailInfo();

    IBdpTTWebViewExtension createTTWebViewExtension(WebView webview);
}
