/*
 * Tracks the loading state of a detail-page web template and decides whether a prepared WebView
 * may be reused. Front-end console messages arrive as felog URIs and go through handleConsoleMsg
 * into handleFeLog, which marks the JS start and the page-inited point. Callers set templateStatus
 * and the load timestamps. isWebViewCanUse combines these with a settings threshold and records
 * why in webViewReuseReason or webViewCanNotUseReason. When a prepared WebView is given up,
 * recordDetailUnUsePreParingWebView records elapsed times and asks the TT WebView for extra state,
 * which returns through onReceiveValue.
 */
package com.ss.android.detail.feature.detail2.model;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.detail.impl.model.DetailCommonConfigData;
import com.bytedance.services.detail.impl.settings.ArticleAppSettings;
import com.bytedance.services.ttwebview.api.TTWebviewService;
import com.ss.android.detail.feature.detail.view.MyWebViewV9;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * description:
 * 模版加载状态数据
 */
public class TemplateStatusData implements ValueCallback<String> {
    public static final String CHECK_RENDER_JS_WHEN_LOAD_TEMPLATE = "javascript:console.log('bytedance://checkRenderWhenLoadTemplate')";
    public static final String CHECK_RENDER_JS_WHEN_SET_CONTENT = "javascript:console.log('bytedance://checkRenderWhenSetContent')";
    public static final String CMD_RENDER_CHECK_LOAD_TEMPLATE = "checkRenderWhenLoadTemplate";
    public static final String CMD_RENDER_CHECK_SET_CONTENT = "checkRenderWhenSetContent";
    private static final String TAG = "TemplateStatusData";
    public int loadStep = LOAD_STEP_DEFAULT;
    /**
     * Becomes TEMPLATE_STATUS_FINISH once the page has finished; the reuse, validity and
     * set-content checks all accept that value on its own.
     */
    public int templateStatus = TEMPLATE_STATUS_DEFAULT;
    public int androidJsContentErrorCount = 0;
    public int libJsContentErrorCount = 0;
    public int cssLoadErrorCode = 0;
    public int jsLoadErrorCode = 0;
    public int mainResourceErrorCode = 0;
    public int jsVersion = -1;
    public boolean isFromWebViewPool = false;
    public StringBuilder androidJsContentErrorMsg = new StringBuilder();
    public StringBuilder libJsContentErrorMsg = new StringBuilder();
    public String ttWebViewData;
    public MyWebViewV9 curWebView;
    //templateStartToGiveUpTime = 现在的时间 - mTemplateLoadStartTime
    public long templateStartToGiveUpTime;
    public long webContentStateLastToGiveUpTime;
    public long webContentLoadingStateLastToGiveUpTime;
    /**
     * -1 in this field and the two reason fields below means no reason has been recorded yet.
     */
    public int webViewCanNotUseReason = -1;
    public int lastWebViewNotUseReason = -1;
    public int webViewReuseReason = -1;
    public boolean checkRenderWhenLoadTemplateHasBack = false;
    public boolean checkRenderWhenSetContentHasBack = false;
    public boolean hasRenderProcessGone = false;
    public boolean reUseWithoutCheck = false;
    /**
     * Holds the latest message per front-end log type; a later message of the same type replaces
     * the earlier one.
     */
    public Map<String, String> feLogMsg = new ConcurrentHashMap<>();
    /**
     * -1 means not yet recorded. The record methods write only while the value is <= 0, so the
     * first positive value sticks.
     */
    private long mTemplateLoadStartTime = -1;
    private long mTemplateLoadEndTime = -1;
    private long mWebViewUsedTime;
    private long mWebContentStateLastTime;
    private long mWebContentLoadingStateLastTime;
    private boolean hasJsStart = false;
    private boolean webViewCanUseFromJs = false;
    private boolean webViewCanSetContentFromJs = false;
    /**
     * The elapsedRealtime value at page_inited, used as the start of the reuse interval in
     * isWebViewCanUse.
     */
    private long webViewCanUseFromJsTime = -1;

    public void addAndroidJsContentErrorCount() {
        androidJsContentErrorCount += 1;
    }

    public void addLibJsContentErrorCount() {
        libJsContentErrorCount += 1;
    }

    public void appendAndroidJsContentErrorMsg(String error) {
        androidJsContentErrorMsg.append(error).append(" ");
    }

    public void appendLibJsContentErrorMsg(String error) {
        libJsContentErrorMsg.append(error).append(" ");
    }

    public void recordCssLoadErrorCode(int errorCode) {
        cssLoadErrorCode = errorCode;
    }

    public void recordJsLoadErrorCode(int errorCode) {
        jsLoadErrorCode = errorCode;
    }

    public void recordMainResourceErrorCode(int errorCode) {
        mainResourceErrorCode = errorCode;
    }

    public void handleConsoleMsg(Uri uri){
        if(uri == null)
            return;

        // Only the felog host is handled; other console URIs are ignored.
        if("felog".equals(uri.getHost())){
            handleFeLog(uri);
        }
    }

    public void handleFeLog(Uri uri){
        if(uri == null)
            return;

        try {
            String type = uri.getQueryParameter("type");
            String msg = uri.getQueryParameter("message");
            TLog.i(TAG,"handleFeLog type = " + type + ", msg = " + msg);
            // start_file marks that the template JS began running, which alone makes
            // isWebViewValid true. page_inited enables both reuse and setting content.
            if("fe_template".equals(type)){
                if("start_file".equals(msg)){
                    hasJsStart = true;
                }

                if("page_inited".equals(msg)){
                    setWebViewCanUseFromJs();
                    setWebViewCanSetContentFromJs();
                }
            }

            // Every type and message pair is kept, not only fe_template, as long as both are
            // non-empty.
            if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(msg)){
                feLogMsg.put(type,msg);
            }
        } catch (Exception e) {
            TLog.e(TAG,"handleFeLog uri = " + uri);
        }
    }

    public void setWebViewCanUseFromJs() {
        webViewCanUseFromJs = true;
        webViewCanUseFromJsTime = SystemClock.elapsedRealtime();
    }

    public boolean isWebViewCanUse() {
        TLog.i(TAG,"isWebViewCanUse templateStatus = " + templateStatus + " webViewCanUseFromJs = " + webViewCanUseFromJs + ", hasRenderProcessGone = " + hasRenderProcessGone + ", reUseWithoutCheck = " + reUseWithoutCheck);
        // reUseWithoutCheck skips every later check, including a gone render process.
        if (reUseWithoutCheck) {
            webViewReuseReason = REUSE_REASON_WITHOUT_CHECK;
            return true;
        }

        DetailCommonConfigData data = SettingsManager.obtain(ArticleAppSettings.class).getDetailCommonConfig();
        // A lost render process blocks reuse only when the common config enables
        // handleRenderProcessGone.
        if (data != null && data.handleRenderProcessGone && hasRenderProcessGone) {
            webViewCanNotUseReason = NOT_USE_REASON_RENDER_PROCESS_GONE;
            return false;
        }

        if (templateStatus == TEMPLATE_STATUS_FINISH) { //pageFinish了
            webViewReuseReason = REUSE_REASON_PAGE_FINISH;
            return true;
        } else if (webViewCanUseFromJs) { //执行到js，但是还没pageFinish，需要判断js到现在的耗时是否在阈值内
            // Example: with no config the threshold is 2000 ms. If page_inited came 1500 ms ago,
            // the WebView is reused with REUSE_REASON_JS_START; if it came 2500 ms ago, reuse is
            // refused with NOT_USE_REASON_INTERVAL.
            long interval = data == null ? 2000 : data.webViewCanUseFromJsToPageFinishInterval;
            if (SystemClock.elapsedRealtime() - webViewCanUseFromJsTime < interval) {
                webViewReuseReason = REUSE_REASON_JS_START;
                return true;
            } else {
                webViewCanNotUseReason = NOT_USE_REASON_INTERVAL;
                return false;
            }
        } else {//js还没执行，也还没pageFinish
            webViewCanNotUseReason = NOT_USE_REASON_JS_NOT_EXECUTE;
            templateStartToGiveUpTime = SystemClock.elapsedRealtime() - mTemplateLoadStartTime;
            return false;
        }
    }

    public boolean isWebViewValid() {
        // This is looser than isWebViewCanUse: the JS having started is enough, with no timing or
        // render-process check.
        return hasJsStart || templateStatus == TEMPLATE_STATUS_FINISH;
    }

    public void setWebViewCanSetContentFromJs() {
        webViewCanSetContentFromJs = true;
    }

    public boolean isWebViewCanSetContent() {
        return webViewCanSetContentFromJs || templateStatus == TEMPLATE_STATUS_FINISH;
    }

    public void recordTemplateLoadStartTime(long startTime) {
        // Only the first recording is kept; later calls are ignored once the value is positive.
        if (this.mTemplateLoadStartTime <= 0) {
            this.mTemplateLoadStartTime = startTime;
        }
    }

    public void recordTemplateLoadEndTime(long endTime) {
        if (this.mTemplateLoadEndTime <= 0) {
            this.mTemplateLoadEndTime = endTime;
        }
    }

    public void recordWebViewUsedTime(long usedTime) {
        if (this.mWebViewUsedTime <= 0) {
            this.mWebViewUsedTime = usedTime;
        }
    }

    public long getTemplateLoadEndTime() {
        return mTemplateLoadEndTime;
    }

    /**
     * Meaningful only after both times have been recorded; before that the -1 markers enter the
     * difference.
     */
    public long getTemplateLoadTime() {
        return mTemplateLoadEndTime - mTemplateLoadStartTime;
    }

    public long getTemplateLoadStartToUsedTime() {
        return mWebViewUsedTime - mTemplateLoadStartTime;
    }

    /**
     * The evaluateJavascript results arrive later through onReceiveValue. So the two content-state
     * differences here use whatever times an earlier callback stored, or 0 if none has arrived,
     * which makes the difference equal to now.
     */
    public void recordDetailUnUsePreParingWebView(WebView webView) {
        long now = SystemClock.elapsedRealtime();
        templateStartToGiveUpTime = now - mTemplateLoadStartTime;
        insertJavaScriptCallback(webView, "detailGetWebContentStateLastTime", this);
        insertJavaScriptCallback(webView, "detailGetWebContentLoadingStateLastTime", this);
        insertJavaScriptCallback(webView, "detailGetWebViewData", this);
        webContentStateLastToGiveUpTime = now - mWebContentStateLastTime;
        webContentLoadingStateLastToGiveUpTime = now - mWebContentLoadingStateLastTime;
    }

    private void insertJavaScriptCallback(WebView webView, String funcName, ValueCallback<String> valueCallback) {
        if (webView == null) {
            return;
        }
        TLog.i(TAG, "insertJavaScriptCallback cmdStr = " + funcName);
        // evaluateJavascript needs KITKAT or later. The ttwebview: script is sent only when the TT
        // WebView service reports it is in use; otherwise nothing is requested and those fields
        // keep their old values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TTWebviewService ttWebviewService = ServiceManager.getService(TTWebviewService.class);
            if (ttWebviewService != null && ttWebviewService.isTTWebView()) {
                webView.evaluateJavascript("ttwebview:/*" + funcName + "*/;", valueCallback);
            }
        }
    }

    @Override
    public void onReceiveValue(String result) {
        // Empty results, the literal "null" and an empty object carry no data and are dropped.
        if (TextUtils.isEmpty(result) || "null".equals(result) || "{}".equals(result)) {
            return;
        }

        // A result may carry any subset of the three keys, and only the keys present overwrite
        // fields. Parse errors are only logged.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("detailGetWebViewData")) {
                ttWebViewData = jsonObject.getString("detailGetWebViewData");
            }
            if (jsonObject.has("detailGetWebContentStateLastTime")) {
                mWebContentStateLastTime = jsonObject.getLong("detailGetWebContentStateLastTime");
            }

            if (jsonObject.has("detailGetWebContentLoadingStateLastTime")) {
                mWebContentLoadingStateLastTime = jsonObject.getLong("detailGetWebContentLoadingStateLastTime");
            }
        } catch (Exception e) {
            TLog.e(TAG, "onReceiveValue value = " + result);
        }
    }

    /**
     * LOAD_STEP values rise as loading progresses and are stored in loadStep.
     */
    public static final int LOAD_STEP_DEFAULT = 0;
    public static final int LOAD_STEP_BUILD = 1;
    public static final int LOAD_STEP_LOAD_URL = 2;
    /**
     * 模板加载状态：网络（非本地资源）易故障的状态，用来上报模板文件加载异常时的节点
     */
    public static final int LOAD_STEP_PAGE_START = 3;
    public static final int LOAD_STEP_BASE_FINISH = 4;

    public static final int TEMPLATE_STATUS_DEFAULT = 0;
    public static final int TEMPLATE_STATUS_FINISH = 1;

    /**
     * Codes stored in webViewCanNotUseReason; the REUSE_REASON_ codes below go into
     * webViewReuseReason.
     */
    public static final int NOT_USE_REASON_NOT_CREATE = 1;
    public static final int NOT_USE_REASON_JS_NOT_EXECUTE = 2;
    public static final int NOT_USE_REASON_INTERVAL = 3;
    public static final int NOT_USE_REASON_RENDER_PROCESS_GONE = 4;

    public static final int REUSE_REASON_WITHOUT_CHECK = 1;
    public static final int REUSE_REASON_PAGE_FINISH = 2;
    public static final int REUSE_REASON_JS_START = 3;
}
