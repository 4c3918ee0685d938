// Stand-in for the web SDK's request-interception manager of one web view: keeps the page clients handed to it while
// interception is on, its switches and monitor config, and counts the loads it is told of in the view's StatInfo.
package com.bytedance.bytewebview.intercept;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.bytewebview.monitor.MonitorConfig;
import com.bytedance.bytewebview.monitor.StatInfo;
import com.bytedance.bytewebview.monitor.WebViewMonitor;

public class InterceptManager {
    private final StatInfo statInfo = new StatInfo();
    private final WebViewMonitor webViewMonitor = new WebViewMonitor();
    private WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private MonitorConfig monitorConfig;
    private boolean enabled;
    private boolean iesEnabled;

    public void attach(WebView view) {
        webView = view;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public void onLoadUrl(WebView view, String url) {
        statInfo.onLoad(url);
    }

    public void onWindowFocusChanged(WebView view, boolean hasWindowFocus) {
        webViewMonitor.setVisible(hasWindowFocus);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIesEnabled(boolean enabled) {
        iesEnabled = enabled;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public void setMonitorConfig(MonitorConfig config) {
        monitorConfig = config;
    }

    public WebViewMonitor getWebViewMonitor() {
        return webViewMonitor;
    }
}
