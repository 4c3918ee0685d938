/*
 * Provides a lazily created singleton that takes the same monitoring calls as the cache handler
 * but does nothing with them. Every override is empty, so events sent through it are dropped and
 * no data is gathered or reported. It can stand in wherever an ITTLiveWebViewMonitorInfoHandler is
 * needed but no monitoring data should be kept.
 */
package com.bytedance.android.monitor.webview;

import android.webkit.WebView;

import java.util.Set;

/**
 * <p>
 * 开放给外部的调试数据处理类
 */
public class TTLiveWebViewMonitorDebugInfoHandler implements ITTLiveWebViewMonitorInfoHandler {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance across
     * threads.
     */
    private static volatile TTLiveWebViewMonitorDebugInfoHandler instance;

    private TTLiveWebViewMonitorDebugInfoHandler() {

    }

    public static TTLiveWebViewMonitorDebugInfoHandler getInstance() {
        // The lock is taken only while the instance is still null. The check inside it keeps a
        // second thread from creating another one.
        if (instance == null) {
            synchronized (TTLiveWebViewMonitorDebugInfoHandler.class) {
                if (instance == null) {
                    instance = new TTLiveWebViewMonitorDebugInfoHandler();
                }
            }
        }
        return instance;
    }

    public static final int TYPE_ERROR_HTTP = 0;
    public static final int TYPE_ERROR_OTHER = 1;


    /**
     * Each method from here to the end returns at once and ignores its arguments, including null
     * ones.
     */
    @Override public void handleCustomParams(WebView webView,String customParams) {
    }

    @Override public void handleCustomParseKeys(WebView webView,Set<String> customParseKeys) {
    }

    @Override public void handleCreateInfo(WebView webView,long navigationStartTime) {
    }

    @Override public void handleLoadUrlInfo(WebView webView) {
    }

    @Override public void handleInitTimeInfo(WebView webView,String statusExtra) {
    }

    @Override public void handleNavigationChange(WebView webView,String oldUrl, String url) {
    }

    @Override
    public void handleOffLineInfo(WebView webView,String url, boolean useOffline) {
    }

    @Override public void handleClientOfflineInfo(WebView webView,String url, boolean success) {
    }

    @Override
    public void handleCustomCoverReport(WebView webView,String serviceName, String metricName, String dimension, String reportCategory) {
    }

    @Override
    public void handleCustomDirectlyReport(WebView webView,String serviceName, String metricName, String dimension, String reportCategory) {
    }

    @Override
    public void handleOfflineInfoExtra(WebView webView,String url, String offlineType, String checkResult, String downloadResult, String errMsg) {
    }

    @Override public void report(WebView webView) {
    }

    @Override
    public void cover(WebView webView, String name, String value) {
    }

    @Override
    public void accumulate(WebView webView, String name, String value) {
    }

    @Override
    public void reportDirectly(WebView webView, String name, String value) {
    }

    @Override
    public void average(WebView webView, String name, String value) {
    }

    @Override
    public void diff(WebView webView, String name, String value) {
    }


}
