/*
 * Gives outside callers a single shared handler for web view monitoring events. Each interface
 * method passes its arguments unchanged, in the same order, to the TTLiveWebViewMonitorDataCache
 * singleton, which holds the per-WebView data. Most calls keep their method name there, but
 * load-URL and init-time events map to the cache's status and timing update methods. The handler
 * keeps no state of its own, so all data lives in the cache.
 */
package com.bytedance.android.monitor.webview;

import android.webkit.WebView;

import java.util.Set;

/**
 * <p>
 * 开放给外部的缓存数据处理类
 */
public class TTLiveWebViewMonitorCacheInfoHandler implements ITTLiveWebViewMonitorInfoHandler {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile TTLiveWebViewMonitorCacheInfoHandler infoHandler;

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private TTLiveWebViewMonitorCacheInfoHandler(){
    }

    public static TTLiveWebViewMonitorCacheInfoHandler getInstance(){
        // The first check skips the lock once the instance exists. The second check, made inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (infoHandler == null){
            synchronized (TTLiveWebViewMonitorCacheInfoHandler.class){
                if (infoHandler == null){
                    infoHandler = new TTLiveWebViewMonitorCacheInfoHandler();
                }
            }
        }
        return infoHandler;
    }

    @Override public void handleCustomParams(WebView webView, String customParams) {
        TTLiveWebViewMonitorDataCache.getInstance().handleCustomParams(webView,customParams);
    }

    @Override public void handleCustomParseKeys(WebView webView, Set<String> customParseKeys) {
        TTLiveWebViewMonitorDataCache.getInstance().handleCustomParseKeys(webView,customParseKeys);

    }

    @Override public void handleCreateInfo(WebView webView,long tid) {
        TTLiveWebViewMonitorDataCache.getInstance().handleCreateInfo(webView,tid);

    }

    /**
     * A load-URL event is recorded as an update to the cache's init status data.
     */
    @Override public void handleLoadUrlInfo(WebView webView) {
        TTLiveWebViewMonitorDataCache.getInstance().updateMonitorInitStatusData(webView);

    }

    /**
     * Init-time events go to the cache's timing update, with statusExtra passed through.
     */
    @Override public void handleInitTimeInfo(WebView webView,String statusExtra) {
        TTLiveWebViewMonitorDataCache.getInstance().updateMonitorInitTimeData(webView,statusExtra);
    }

    @Override public void handleNavigationChange(WebView webView,String url, String oldUrl) {
        TTLiveWebViewMonitorDataCache.getInstance().handleNavigationChange(webView,url,oldUrl);
    }

    @Override
    public void handleOffLineInfo(WebView webView,String offlineInfo, boolean isSuccess) {
        TTLiveWebViewMonitorDataCache.getInstance().handleOffLineInfo(webView,offlineInfo,isSuccess);
    }

    @Override
    public void handleClientOfflineInfo(WebView webView,String offlineInfo, boolean isSuccess) {
        TTLiveWebViewMonitorDataCache.getInstance().handleClientOfflineInfo(webView,offlineInfo,isSuccess);

    }

    @Override
    public void handleCustomCoverReport(WebView webView,String tid, String category, String key, String values){
        TTLiveWebViewMonitorDataCache.getInstance().handleCustomCoverReport(webView,tid,category,key,values);

    }

    @Override
    public void handleCustomDirectlyReport(WebView webView,String tid, String category, String key, String values){
        TTLiveWebViewMonitorDataCache.getInstance().handleCustomDirectlyReport(webView,tid,category,key,values);
    }

    @Override
    public void handleOfflineInfoExtra(WebView webView,String url, String type, String operationType, String message,String offlineCost){
        TTLiveWebViewMonitorDataCache.getInstance().handleOfflineInfoExtra(webView,url,type,operationType,message,offlineCost);
    }

    /**
     * Reporting is left to the cache, which holds the data gathered by the calls above for this
     * WebView.
     */
    @Override public void report(WebView webView) {
        TTLiveWebViewMonitorDataCache.getInstance().report(webView);
    }

    @Override
    public void cover(WebView webView, String category, String values) {
        // cover, accumulate, reportDirectly, average and diff each pass their category and values
        // to the cache method of the same name.
        TTLiveWebViewMonitorDataCache.getInstance().cover(webView,category,values);

    }

    @Override
    public void accumulate(WebView webView, String category, String values) {
        TTLiveWebViewMonitorDataCache.getInstance().accumulate(webView,category,values);

    }

    @Override
    public void reportDirectly(WebView webView, String category, String values) {
        TTLiveWebViewMonitorDataCache.getInstance().reportDirectly(webView,category,values);

    }

    @Override
    public void average(WebView webView, String category, String values) {
        TTLiveWebViewMonitorDataCache.getInstance().average(webView,category,values);

    }

    @Override
    public void diff(WebView webView, String category, String values) {
        TTLiveWebViewMonitorDataCache.getInstance().diff(webView,category,values);

    }
}
