/*
 * Exposes three bridge calls that a web page can make into native code: two synchronous reports,
 * one when a template has loaded and one when it has rendered, and an asynchronous request to
 * delete cached data. The load and render handlers use the page-supplied "templateKey" to find the
 * template's snapshot and info in the PreloadTaskManager singleton. They then derive a status and
 * send timing metrics through BwMonitor. On a successful preload, the load handler also marks the
 * WebView loaded, bumps the template's preload count and fires the preload callback. The cache
 * handler turns the tags into strings and answers through the bridge context once TTPreload's
 * business cache reports success or failure.
 */
package com.bytedance.bytewebview.template;

import android.text.TextUtils;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.bytedance.news.preload.cache.TTPreload;
import com.bytedance.news.preload.cache.api.Callback;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TemplateBridgeImpl {

    private static final String TAG = "TemplateBridgeImpl";

    /**
     * from js, render finished
     *
     * @return 若发生异常,则返回错误信息
     */
    @BridgeMethod(value = "app.byteWebViewTemplateDetailLoadFinish",
            privilege = "public",
            sync = "SYNC")
    BridgeResult onRenderFinish(@BridgeContext IBridgeContext bridgeContext,
                                @BridgeParam("__all_params__") JSONObject params) {
        if (params == null) {
            return BridgeResult.Companion.createErrorResult("app.byteWebViewTemplateDetailLoadFinish: params is null");
        }
        // Native arrival time, taken before any lookup; monitorRenderFinish subtracts the render
        // start time from it to get the UI time.
        long now = System.currentTimeMillis();
        // optInt yields 0 when "code" is absent, and 0 is the value monitorRenderFinish treats as
        // success, so a missing code with isPreload true reports status 0.
        int code = params.optInt("code");
        long jsTime = params.optLong("dateTime");
        String templateKey = params.optString("templateKey");
        String detailKey = params.optString("detailKey");
        boolean isPreload = params.optBoolean("isPreload", false);
        // monitorRenderFinish returns quietly on an empty key or an unknown snapshot, so the page
        // still receives success when nothing was reported.
        monitorRenderFinish(code, now, jsTime, templateKey, detailKey, isPreload);
        return BridgeResult.Companion.createSuccessResult();
    }

    /**
     * js load finish
     *
     * @return 若发生异常,则返回错误信息
     */
    @BridgeMethod(value = "app.byteWebViewTemplateLoadFinish",
            privilege = "public",
            sync = "SYNC")
    BridgeResult onLoadFinish(@BridgeContext IBridgeContext bridgeContext,
                              @BridgeParam("__all_params__") JSONObject params) {
        if (params == null) {
            return BridgeResult.Companion.createErrorResult("app.byteWebViewTemplateLoadFinish: params is null");
        }
        long now = System.currentTimeMillis();
        long jsTime = params.optLong("dateTime");
        String templateId = params.optString("templateKey");
        String templateVersion = params.optString("templateVersion");
        boolean isPreload = params.optBoolean("isPreload", false);
        // Pages that omit "templateSdkVersion" are recorded as version 1.
        int templateSDKVersion = params.optInt("templateSdkVersion", 1);

        if (TextUtils.isEmpty(templateId)) {
            return BridgeResult.Companion.createErrorResult("app.byteWebViewTemplateLoadFinish: template key is null");
        }
        TemplateSnapshot templateSnapshot = PreloadTaskManager.getInstance().getTemplateSnapshot(templateId);
        if (templateSnapshot == null) {
            return BridgeResult.Companion.createErrorResult("app.byteWebViewTemplateLoadFinish: template snapshot is null");
        }
        WebViewInfo webViewInfo = templateSnapshot.getWebViewInfo();
        // The SDK version is stored before templateInfo is checked, so it stays set even if that
        // lookup fails below.
        webViewInfo.setTemplateSDKVersion(templateSDKVersion);
        TemplateInfo templateInfo = PreloadTaskManager.getInstance().getTemplateInfo(templateId);
        if (templateInfo == null) {
            return BridgeResult.Companion.createErrorResult("app.byteWebViewTemplateLoadFinish: can not locate preloaded webview");
        }
        // No pending JS notify gives -1 whatever isPreload says; a pending notify with isPreload
        // false gives -2; a pending notify with isPreload true gives 0.
        int status;
        if (!templateSnapshot.isWaitingForJsNotify()) {
            status = PreloadConstants.STATUS_NOT_LOADING;
        } else if (!isPreload) {
            status = PreloadConstants.STATUS_NOT_PRELOAD;
        } else {
            status = PreloadConstants.STATUS_PRELOAD_SUCCESS;
        }
        // 状态修改
        if (status == PreloadConstants.STATUS_PRELOAD_SUCCESS) {
            templateSnapshot.setWebViewState(WebViewState.LOADED);
            templateInfo.preLoadTimesIncrement();
            monitorLoadFinish(webViewInfo, templateInfo, now, jsTime, templateVersion, status);
            webViewInfo.setTemplateCreateTime(0);
        } else {
            monitorLoadFinish(webViewInfo, templateInfo, now, jsTime, templateVersion, status);
            webViewInfo.setTemplateCreateTime(0);
        }

        // A missing task or callback skips the notification without any error to the page.
        if (status == PreloadConstants.STATUS_PRELOAD_SUCCESS) {
            PreloadTask preloadTask = PreloadTaskManager.getInstance().getPreloadTask(templateId);
            if (preloadTask != null && preloadTask.getPreloadCallback() != null) {
                preloadTask.getPreloadCallback().onTemplatePreloadSuccess();
            }
        }
        return BridgeResult.Companion.createSuccessResult();
    }

    /**
     * js clear cache information
     * <p>
     * 若发生异常,则会回调错误信息
     */
    @BridgeMethod(value = "app.byteWebViewTemplateClearCache",
            privilege = "public",
            sync = "ASYNC")
    void onClearCache(@BridgeContext IBridgeContext bridgeContext,
                      @BridgeParam("__all_params__") JSONObject params) {
        // Asynchronous, so every outcome, errors included, must be delivered through
        // bridgeContext.callback rather than a return value.
        if (params == null) {
            bridgeContext.callback(BridgeResult.Companion.createErrorResult("app.byteWebViewTemplateClearCache: params is null"));
            return;
        }
        String templateKey = params.optString("templateKey");
        if (TextUtils.isEmpty(templateKey)) {
            bridgeContext.callback(BridgeResult.Companion.createErrorResult("app.byteWebViewTemplateClearCache: template key is null"));
            return;
        }

        String detailKey = params.optString("detailKey");
        // optJSONArray gives null when "tags" is missing or is not an array; parseTags turns that
        // into an empty list.
        JSONArray tags = params.optJSONArray("tags");

        // The reply to the page is sent later from the delete callbacks.
        deleteCachedData(bridgeContext, templateKey, parseTags(tags), detailKey);
    }

    /**
     * Both durations are measured from the template load start. For example, with start 1000,
     * native finish 1500 and JS dateTime 1400, it reports load time 500 and JS time 400. A page
     * that omits dateTime yields 0 here and so a negative JS time.
     */
    private void monitorLoadFinish(WebViewInfo webViewInfo, TemplateInfo templateInfo, long loadFinishTime,
                                   long jsFinishTime, String templateVersion, int status) {
        long templateStartTime = webViewInfo.getTemplateLoadStartTime();
        long costTime = loadFinishTime - templateStartTime;
        long templateJsCostTime = jsFinishTime - templateStartTime;
        String templateKey = templateInfo.getTemplateId();
        // Mode 3 marks a template loaded from an inline string; otherwise mode 1.
        int mode = templateInfo.isLoadStrTemplate() ? 3 : 1;

        try {
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            category.put("template_key", templateKey);
            category.put("template_version", templateVersion);
            category.put("status", status);
            category.put("template_mode", mode);
            // A create time of 0 is read as a reused WebView. onLoadFinish clears it after each
            // report, so only the first finish after creation reports false.
            if (webViewInfo.getTemplateCreateTime() == 0) {
                category.put("template_webview_reuse", true);
            } else {
                category.put("template_webview_reuse", false);
            }
            metric.put("template_load_time", costTime);
            metric.put("template_load_js_time", templateJsCostTime);
            BwMonitor.monitorEvent("bw_template_load_finish_event", category, metric, null);
        } catch (JSONException e) {
            BwLogger.e(TAG, "", e);
        }
    }

    /**
     * Both UI durations are measured from the render start time recorded on the snapshot's
     * WebViewInfo.
     */
    private void monitorRenderFinish(int code, long uiFinishTime, long jsFinishTime, String templateKey,
                                     String detailKey, boolean isPreload) {
        if (TextUtils.isEmpty(templateKey))
            return;
        TemplateSnapshot snapshot = PreloadTaskManager.getInstance().getTemplateSnapshot(templateKey);
        if (snapshot == null)
            return;
        WebViewInfo webViewInfo = snapshot.getWebViewInfo();

        try {
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            category.put("template_key", templateKey);
            category.put("data_ready", webViewInfo.isDataInjectSuccess());
            // Status is 0 only when the page reported code 0 and a preload; every other case is
            // -1.
            category.put("status", code == 0 && isPreload ? 0 : -1);
            boolean isFallback = webViewInfo.isLoadFallbackUrl();
            // A WebView that fell back to its fallback URL is never reported as preloaded, even if
            // the page claims it was.
            category.put("is_preload", isPreload && !isFallback);
            category.put("template_status", webViewInfo.getTemplateStatusWhenInject());
            category.put("data_status", webViewInfo.getDataStatusWhenInject());
            metric.put("template_ui_time", uiFinishTime - webViewInfo.getRenderStartTime());
            metric.put("template_ui_js_time", jsFinishTime - webViewInfo.getRenderStartTime());
            BwMonitor.monitorEvent("bw_template_render_event", category, metric, null);

        } catch (JSONException e) {
            BwLogger.e(TAG, "", e);
        }
    }

    private void deleteCachedData(@BridgeContext IBridgeContext bridgeContext,
                                  String templateKey, List<String> tags, String detailKey) {
        // Exactly one of the two callbacks answers the page; the template id passed to onSuccess
        // is not used.
        TTPreload.getInstance().getBusinessCache().deleteSource(templateKey, tags, detailKey, new Callback() {
            @Override
            public void onSuccess(String templateId) {
                bridgeContext.callback(BridgeResult.Companion.createSuccessResult());
            }

            @Override
            public void onFail(String error) {
                bridgeContext.callback(BridgeResult.Companion.createErrorResult("app.byteWebViewTemplateClearCache: delete cache data fail"));
            }
        });
    }

    /**
     * Only object elements are kept, each stored as its JSON text, while strings, numbers and
     * nulls are dropped; e.g. [{"a":1},"x"] becomes ["{\"a\":1}"].
     */
    private List<String> parseTags(JSONArray jsonArray) {
        List<String> tags = new ArrayList<>();
        if (jsonArray == null) {
            return tags;
        }
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                tags.add(object.toString());
            }
        }
        return tags;
    }


    /**
     * Status codes chosen in onLoadFinish and reported as the "status" category of the load-finish
     * event.
     */
    static final class PreloadConstants {
        // 无js通知,可能加载未完成,也可能根本没有js通知机制
        static int STATUS_NOT_LOADING = -1;
        // 有js通知,但isPreload=false
        static int STATUS_NOT_PRELOAD = -2;
        // 预加载成功
        static int STATUS_PRELOAD_SUCCESS = 0;
    }

}
