/*
 * Writes preloaded detail data into a template's pooled WebView and tells the page whether it can
 * render. webInjectionData resumes the snapshot's WebView, reads the cached business data and its
 * cache state from TTPreload, and records the data and template states on the WebViewInfo. It then
 * picks a path. With empty data, it sends a -1 data-ready message if the template was preloaded,
 * and otherwise falls back. With data and a preloaded template, it calls the inject function
 * directly, or sets a window property and sends a data-ready message with code 1. With data but no
 * preloaded template, it sets the property and sends -1. Each path reports its timings to
 * BwMonitor.
 */
package com.bytedance.bytewebview.template;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.bytedance.bytewebview.util.LoadUrlUtils;
import com.bytedance.news.preload.cache.CacheState;
import com.bytedance.news.preload.cache.SourceWithCacheState;
import com.bytedance.news.preload.cache.TTPreload;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的数据注入方式
 *
 * 1. 模板预加载数据注入
 * 2. 非模板数据（降级兜底以及回退）注入
 */
class DefaultTemplateDataInjection implements IPreWebViewOperate {

    private static final String TAG = "DefaultTemplateDataInjection";
    /**
     * Prefix that makes loadUrl run the rest of the string as script.
     */
    private static final String JAVA_SCRIPT = "javascript:";

    @Override
    public void webInjectionData(@NonNull String templateKey, @Nullable String subKey,
                                 @NonNull String detailKey, @NonNull String fallbackUrl,
                                 @NonNull TemplateSnapshot snapshot) {

        // The session ID joins a prefix, the template key and the time in milliseconds. For
        // example, key "news" at time 123 gives "session_id_news123".
        String sessionID = "session_id_" + templateKey + System.currentTimeMillis();
        List<String> tags = new ArrayList<>();
        WebView webView = snapshot.getWebView();
        // Without a WebView nothing is recorded or monitored.
        if (webView == null) {
            return;
        }
        webView.onResume();
        WebViewInfo info = snapshot.getWebViewInfo();
        // 模板状态
        boolean templatePreloadedWhenInject = snapshot.isWebViewPreloaded();
        // The template status is 0 when the template was preloaded and 1 when it was not.
        int templateStatusWhenInject = templatePreloadedWhenInject ? 0 : 1;

        long businessCacheTimeStamp = SystemClock.uptimeMillis();
        // 模板注入数据时数据状态
        int dataStatusWhenInject;
        String templateResult = null;
        // Without TTPreload, templateResult stays null and the data status is 1, the same value as
        // CACHE_NONE, so the empty-data path is taken.
        if (TTPreload.getInstance() != null) {
            SourceWithCacheState sourceWithCacheState = TTPreload.getInstance().getBusinessCache()
                    .getSourceWithCacheState( templateKey, subKey, detailKey);
            templateResult = sourceWithCacheState.getSourceResult();
            dataStatusWhenInject = getDataStausWhenInject(sourceWithCacheState);
        } else {
            dataStatusWhenInject = 1;
        }
        // This duration covers only the business-cache lookup.
        long businessCacheDuration = SystemClock.uptimeMillis() - businessCacheTimeStamp;

        info.setDataStatusWhenInject(dataStatusWhenInject);
        info.setTemplateStatusWhenInject(templateStatusWhenInject);

        info.setRenderStartTime(System.currentTimeMillis());
        // Both null and empty results take this path.
        if (TextUtils.isEmpty(templateResult)) {
            // 模板注入的值为空 ，如果模板预加载过表示之前预加载的组件数据有问题，回退降级。没有预加载走降级兜底
            if (snapshot.isWebViewPreloaded()) {
                // The subKey is added to the tags even when it is null.
                tags.add(subKey);
                snapshot.setWebViewState(WebViewState.USING);
                dataReady(webView, -1, detailKey, fallbackUrl, sessionID, tags);
            } else {
                handleFallback(fallbackUrl, info, webView, templateKey);
            }

            // The empty path is reported with a duration of 0 and a status of -1.
            int code = -1;
            monitorDataInjection(0, templateKey, code, false, dataStatusWhenInject, templateStatusWhenInject, businessCacheDuration);

            return;
        }

        //之前模板预加载成功的场景，直接注入模板数据
        if (snapshot.isWebViewPreloaded()) {
            //针对统一编排端上走数据直出的需要调用另一种数据注入的协议
            TemplateInfo templateInfo = PreloadTaskManager.getInstance().getTemplateInfo(templateKey);
            // The direct protocol requires both the template's flag and a template SDK version
            // above 1.
            boolean isInjectDataDirect = templateInfo != null && templateInfo.isInjectDataDirect() && info.getTemplateSDKVersion() > 1;
            if (isInjectDataDirect) {
                long preDataStart = SystemClock.uptimeMillis();
                // On this path the message carries code 1, but no data-ready event is sent, the
                // snapshot state is left unchanged, and data success is not recorded.
                injectData(webView, templateResult, buildMsg(1, detailKey, fallbackUrl, sessionID, tags));
                long preDataDuration = SystemClock.uptimeMillis() - preDataStart;

                monitorDirectDataInjection(preDataDuration, templateKey, dataStatusWhenInject, businessCacheDuration);
            } else {
                long preDataStart = SystemClock.uptimeMillis();
                int code = 1;
                // The cached result is concatenated raw as a script expression, so it must already
                // be a valid literal, such as JSON.
                LoadUrlUtils.loadUrl(webView, JAVA_SCRIPT + "window." + Constants.PRE_DATA_INJECTION_NAME + "=" + templateResult);
                long preDataDuration = SystemClock.uptimeMillis() - preDataStart;
                boolean usePreloadDetail = true;
                monitorDataInjection(preDataDuration, templateKey, code, usePreloadDetail, dataStatusWhenInject, templateStatusWhenInject, businessCacheDuration);

                // After clearing, the tags hold only the subKey.
                tags.clear();
                tags.add(subKey);
                info.setDataInjectSuccess(true);
                snapshot.setWebViewState(WebViewState.USING);

                dataReady(webView, code, detailKey, fallbackUrl, sessionID, tags);
            }
        } else {
            // Without a preloaded template, the data is still written, but the page is told -1,
            // and neither the snapshot state nor data success is changed.
            long preDataStart = SystemClock.uptimeMillis();
            int code = 1;
            LoadUrlUtils.loadUrl(webView, JAVA_SCRIPT + "window." + Constants.PRE_DATA_INJECTION_NAME + "=" + templateResult);
            long preDataDuration = SystemClock.uptimeMillis() - preDataStart;
            boolean usePreloadDetail = true;
            monitorDataInjection(preDataDuration, templateKey, code, usePreloadDetail, dataStatusWhenInject, templateStatusWhenInject, businessCacheDuration);

            tags.clear();
            tags.add(subKey);
            int status = -1;
            dataReady(webView, status, detailKey, fallbackUrl, sessionID, tags);
        }
    }

    /**
     * Maps cache states to monitor values. For example, CACHE_EXPIRED gives 2, and any state not
     * listed gives -1000.
     */
    private int getDataStausWhenInject(SourceWithCacheState sWCacheState) {
        CacheState cacheState = sWCacheState.getCacheState();
        int dataStausWhenInject;
        switch (cacheState) {
            case CACHE_GET:
                dataStausWhenInject = 0;
                break;
            case CACHE_EXPIRED:
                dataStausWhenInject = 2;
                break;
            case CACHE_NONE:
                dataStausWhenInject = 1;
                break;
            default:
                dataStausWhenInject = -1000;
        }
        return dataStausWhenInject;
    }

    /**
     * If a fallback URL is given, it is loaded and the info records that it was used. Otherwise
     * the registered task's callback is told, if there is one; with neither, nothing happens.
     */
    private void handleFallback(String fallbackUrl, WebViewInfo info, WebView webView, String templateKey) {
        if (!TextUtils.isEmpty(fallbackUrl)) {
            dataFail(webView, fallbackUrl);
            info.setLoadFallbackUrl(true);
        } else {
            PreloadTask preloadTask = PreloadTaskManager.getInstance().getPreloadTask(templateKey);
            if (preloadTask != null && preloadTask.getPreloadCallback() != null) {
                preloadTask.getPreloadCallback().onFallback();
            }
        }
    }


    /**
     * This shares its event name with the direct variant below, which omits the status,
     * use_preload_detail and template_status fields.
     */
    private void monitorDataInjection(long templateDataDuration, String templateKey, int status, boolean usePreloadDetail, int dataStatusWhenInject, int templateStatusWhenInject, long templateCacheDuration) {
        try {
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            category.put("template_key", templateKey);
            category.put("status", status);
            category.put("use_preload_detail", usePreloadDetail);
            category.put("data_status", dataStatusWhenInject);
            category.put("template_status", templateStatusWhenInject);
            metric.put("template_data_time", templateDataDuration);
            metric.put("template_cache_time", templateCacheDuration);
            BwMonitor.monitorEvent("bw_template_data_inject_event", category, metric, null);
        } catch (JSONException e) {
            BwLogger.e(TAG, "", e);
        }
    }

    private void monitorDirectDataInjection(long templateDataDuration, String templateKey, int dataStatusWhenInject, long templateCacheDuration) {
        try {
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            category.put("template_key", templateKey);
            category.put("data_status", dataStatusWhenInject);
            metric.put("template_data_time", templateDataDuration);
            metric.put("template_cache_time", templateCacheDuration);
            BwMonitor.monitorEvent("bw_template_data_inject_event", category, metric, null);
        } catch (JSONException e) {
            BwLogger.e(TAG, "", e);
        }
    }

    /**
     * Returns null on a JSONException, in which case dataReady sends nothing.
     */
    JSONObject buildMsg(int code, String detailKey, String url, String sessionID, List<String> tags) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Constants.PRE_KEY_CODE, code);
            jsonObject.put(Constants.PRE_KEY_FALLBACK_URL, url);
            jsonObject.put(Constants.PRE_KEY_DETAIL_KEY, detailKey);
            jsonObject.put(Constants.PRE_KEY_SESSION_ID, sessionID);
            jsonObject.put(Constants.PRE_KEY_TAGS, new JSONArray(tags));
        } catch (JSONException e) {
            e.printStackTrace();
            BwLogger.e(TAG, "", e);
            return null;
        }
        return jsonObject;
    }

    public void injectData(@NonNull WebView webview, String data, JSONObject jsonObject) {
        JSONObject srcObj = new JSONObject();
        try {
            srcObj.put("content", data);
            srcObj.put("detailInfo", jsonObject);
            // The script checks that the function exists before calling it, so a page without it
            // ignores the data. On a JSONException nothing is loaded.
            LoadUrlUtils.loadUrl(webview, JAVA_SCRIPT + "window." + Constants.PRE_PAGE_INJECT_FUN_NAME + " && window." + Constants.PRE_PAGE_INJECT_FUN_NAME + "(" + srcObj.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dataReady(@NonNull WebView webview, int code, String detailKey, String url, String sessionID, List<String> tags) {
        JSONObject jsonMessage = buildMsg(code, detailKey, url, sessionID, tags);
        if (jsonMessage != null) {
            TemplateUtils.sendJsMessage(Constants.PRE_DATA_READY_EVENT, jsonMessage, webview);
        }
    }

    @Override
    public void dataFail(WebView webView, String url) {
        if (webView == null) {
            return;
        }
        // Unlike the injection paths, this loads the fallback URL directly rather than through
        // LoadUrlUtils.
        webView.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, url);
        }
    }

    @Override
    public void pageQuit(WebView webView) {
        if (webView == null) {
            return;
        }
        // The quit event carries an empty JSON payload.
        TemplateUtils.sendJsMessage(Constants.PRE_PAGE_QUIT_EVENT, new JSONObject(), webView);
    }

}
