// Stand-in for the web SDK's request-interception manager of one web view: no request is intercepted here, so it
// takes the page clients, switches and monitor config without keeping them; it hands out the view's StatInfo and
// WebViewMonitor and passes loads and focus changes on to them.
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

    public void attach(WebView view) {
    }

    public void setWebViewClient(WebViewClient client) {
    }

    public void setWebChromeClient(WebChromeClient client) {
    }

    public void onLoadUrl(WebView view, String url) {
        statInfo.onLoad(url);
    }

    public void onWindowFocusChanged(WebView view, boolean hasWindowFocus) {
        webViewMonitor.setVisible(hasWindowFocus);
    }

    public void setEnabled(boolean enabled) {
    }

    public void setIesEnabled(boolean enabled) {
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public void setMonitorConfig(MonitorConfig config) {
    }

    public WebViewMonitor getWebViewMonitor() {
        return webViewMonitor;
    }
}
