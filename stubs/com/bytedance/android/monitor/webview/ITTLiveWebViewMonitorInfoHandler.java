// Stand-in for the web-view monitor SDK's info-handler contract: the monitor hands each page
// event (creation, URL loads, offline hits, custom metrics) and each metric operation to it.
package com.bytedance.android.monitor.webview;

import android.webkit.WebView;

import java.util.Set;

public interface ITTLiveWebViewMonitorInfoHandler {
    void handleCustomParams(WebView webView, String customParams);

    void handleCustomParseKeys(WebView webView, Set<String> customParseKeys);

    void handleCreateInfo(WebView webView, long navigationStartTime);

    void handleLoadUrlInfo(WebView webView);

    void handleInitTimeInfo(WebView webView, String statusExtra);

    void handleNavigationChange(WebView webView, String oldUrl, String url);

    void handleOffLineInfo(WebView webView, String url, boolean useOffline);

    void handleClientOfflineInfo(WebView webView, String url, boolean success);

    void handleCustomCoverReport(WebView webView, String serviceName, String metricName, String dimension, String reportCategory);

    void handleCustomDirectlyReport(WebView webView, String serviceName, String metricName, String dimension, String reportCategory);

    void handleOfflineInfoExtra(WebView webView, String url, String offlineType, String checkResult, String downloadResult, String errMsg);

    void report(WebView webView);

    void cover(WebView webView, String name, String value);

    void accumulate(WebView webView, String name, String value);

    void reportDirectly(WebView webView, String name, String value);

    void average(WebView webView, String name, String value);

    void diff(WebView webView, String name, String value);
}
