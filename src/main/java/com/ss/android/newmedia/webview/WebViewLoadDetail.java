/*
 * Tracks the timing and outcome of one WebView page load and reports them as analytics events. The
 * hosting view forwards its lifecycle (attach, focus, detach) and its WebViewClient callbacks
 * (load URL, page started, redirect, finished, errors) to the matching methods. These record
 * elapsed-realtime timestamps, the first start URL, the finish or error URL, and a load state that
 * moves from loading to success or failure. In browser mode a per-visit result event is sent, and
 * mHasReport stops later page callbacks from sending it again; losing focus sends a stay-time
 * event. On detach, page performance timing may first be read through injected JavaScript, and
 * then the full load-detail event is built from all recorded state.
 */
package com.ss.android.newmedia.webview;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionClassManager;
import com.bytedance.news.preload.cache.PreloadMonitor;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.ttwebview.api.TTWebViewUtils;
import com.bytedance.ttnet.TTNetInit;
import com.google.gson.reflect.TypeToken;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.UriUtils;
import com.ss.android.newmedia.helper.LoadDetailUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView页面载入时长统计
 */
public class WebViewLoadDetail {

    private static final String TAG = "WebViewLoadDetail";

    /**
     * Implemented by views that hold a tracker; initWebViewLoadDetail hands the configured
     * instance to it as its last step.
     */
    public interface WebViewLoadDetailSettable {
        void setWebViewLoadDetail(WebViewLoadDetail webViewLoadDetail);
    }

    /**
     * Set by the first onPageFinished that is not preceded by a pre-finish redirect. After that
     * the finish time and URL no longer change, and shouldOverrideUrlLoading always computes
     * false.
     */
    private boolean mFinished = false;

    /**
     * Timestamps in this group are SystemClock.elapsedRealtime() milliseconds, and 0 means not yet
     * recorded; sendEvent and the stay-time event rely on that.
     */
    private long mPageStartedTime = 0L;
    private long mPageFinishedTime = 0L;
    /**
     * Start of the visible period used for page_stay. It is first set at page finish and moved
     * forward when window focus returns.
     */
    private long mPageStartShowTime = 0L;
    /**
     * True when shouldOverrideUrlLoading saw navigation to a URL other than the WebView's original
     * URL before finish. While it is true, onPageFinished records nothing.
     */
    private boolean mClickToRedirectedBeforeFinish = false;

    private boolean mReceivedError = false;
    private int mErrorCode = 0;
    private int mHttpStatusCode = 0;
    private long mAttachTime = 0L;
    private long mLoadUrlTime = 0L;
    /**
     * Kept from whichever of onPageFinished, onReceivedError or onReceivedHttpError comes first;
     * getLoadDetailTime measures from mAttachTime to this value.
     */
    private long mLoadEndTime = 0L;

    private JSONObject mGdExtraJson;
    private String mEnterFrom;
    private String mFinishUrl;
    private String mStartUrl;
    private String mOriginUrl;
    /**
     * Pattern handed to LoadDetailUtils.safeMatchRegex; errors on non-root URLs it accepts are
     * ignored by both error callbacks.
     */
    private String mSafeRegex;
    private String mPageTag;
    private String mReceivedErrorUrl; // receivederror 的 url
    private boolean mIsAd;

    private boolean mIsBrowser; // 搜索浏览器
    private String mBrowserSource; // 浏览器来源
    private String mInputUrl; // 浏览器输入url
    private String mQueryId; // 搜索query id
    private boolean mIsDangerUrl; // 是否是黑名单，true表示是黑名单
    private boolean mHasReport;
    private int mBlankType;

    /**
     * Holds one of the three constants below. The same numbers are reported as
     * webview_load_success and is_load_success.
     */
    private int mLoadSuccess = LOADING;

    private long mFirstContentfulPaintTime = 0L;

    private static final int LOADED_FAILED = 0;

    private static final int LOADED_SUCCESS = 1;

    private static final int LOADING = 2;

    /**
     * Filled by the JavaScript callback in tryInjectPerformanceJs with the page's timing figures;
     * it stays null when the script is not run.
     */
    private Map<String, Object> mTimingMap;

    public void setPageTag(String pageTag) {
        mPageTag = pageTag;
    }

    public void setOriginUrl(String originalUrl) {
        mOriginUrl = originalUrl;
    }

    public void setFirstContentfulPaint(long time) {
        mFirstContentfulPaintTime = time;
    }

    public void setSafeRegex(String safeRegex) {
        mSafeRegex = safeRegex;
    }

    public void setIsAd(boolean isAd) {
        mIsAd = isAd;
    }

    public void setEnterFrom(String enterFrom) {
        mEnterFrom = enterFrom;
    }

    public void setGdExtraJson(JSONObject gdExtraJson) {
        mGdExtraJson = gdExtraJson;
    }

    /**
     * Copies each key of json into the existing extras, so a key that already exists takes the new
     * value: {a:1} merged with {a:2,b:3} gives {a:2,b:3}. With no extras yet, json itself becomes
     * the extras object. An exception partway through keeps the keys already copied.
     */
    public void updateGdExtraJsonData(JSONObject json) {
        if (json == null) {
            return;
        }
        if (mGdExtraJson == null) {
            mGdExtraJson = json;
        } else {
            try {
                Iterator<String> keysItem = json.keys();
                while (keysItem.hasNext()) {
                    String key = keysItem.next();
                    if (key != null) {
                        Object value = json.get(key);
                        if (value != null) {
                            mGdExtraJson.put(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                TLog.e(TAG, "updateGdExtraJsonData exception e =", e);
            }
        }
    }

    public void setBlankType(int blankType) {
        mBlankType = blankType;
    }

    public void setIsBrowser(boolean browser) {
        mIsBrowser = browser;
    }

    public boolean getIsBrowser() {
        return mIsBrowser;
    }

    public void setBrowserSource(String source) {
        mBrowserSource = source;
    }

    public void setInputUrl(String url) {
        mInputUrl = url;
    }

    public void setQueryId(String queryId) {
        mQueryId = queryId;
    }

    public void setIsDangerUrl(boolean dangerUrl) {
        mIsDangerUrl = dangerUrl;
    }

    public boolean getIsDangerUrl() {
        return mIsDangerUrl;
    }

    public void onAttachToWindow() {
        mAttachTime = SystemClock.elapsedRealtime();
    }

    public void onDetachedFromWindow(WebView web) {
        tryInjectPerformanceJs(web);
        // Detaching while still loading counts as a failure for the browser visit event.
        if (mLoadSuccess == LOADING) {
            sendUrlVisitSuccessEvent(LOADED_FAILED);
        }
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Returning focus restarts the stay clock only after page finish has set it. Losing focus
        // reports the stay time up to now.
        if (hasWindowFocus) {
            if (mPageStartShowTime != 0) {
                mPageStartShowTime = SystemClock.elapsedRealtime();
            }
        } else {
            sendDirectWebPageStayEvent();
        }
    }

    public void onLoadUrl(final String url) {
        mLoadUrlTime =  SystemClock.elapsedRealtime();
        // Keeps the first loaded URL as origin, unless one was already given through setOriginUrl
        // or initWebViewLoadDetail.
        if (TextUtils.isEmpty(mOriginUrl)) {
            mOriginUrl = url;
        }
    }

    public void onPageStarted(final WebView webView, String url) {
        if (webView == null || skipUrl(url)) {
            return;
        }
        // Only the first start URL and start time are kept; later onPageStarted calls leave them
        // unchanged.
        if (mStartUrl == null) {
            mStartUrl = url;
        }
        if (mPageStartedTime == 0L) {
            mPageStartedTime = SystemClock.elapsedRealtime();
            TLog.d(TAG, "onPageStarted");
        }
    }

    public void onPageFinished(final WebView webView, String url) {
        if (webView == null || skipUrl(url)) {
            return;
        }
        // The end time and the visit event happen on every qualifying finish, and the visit event
        // is still limited by mHasReport. They run before mLoadSuccess is updated below, so on the
        // first finish getLoadDetailTime still sees LOADING and measures up to the current time.
        onLoadEnd();
        sendUrlVisitSuccessEvent(LOADED_SUCCESS);
        mHasReport = true;
        if (!mClickToRedirectedBeforeFinish && !mFinished) {
            mPageFinishedTime = SystemClock.elapsedRealtime();
            mPageStartShowTime = mPageFinishedTime;
            mFinishUrl = url;
            mFinished = true;
            mLoadSuccess = LOADED_SUCCESS;
            TLog.d(TAG, "onPageFinished");
        }
    }

    public void shouldOverrideUrlLoading(final WebView webView, String url) {
        if (webView == null || skipUrl(url)) {
            return;
        }
        // Recomputed on each call. For example, with the original URL a/x and no finish yet, an
        // override to a/y gives true, while an override to a/x, or any override after finish,
        // gives false.
        mClickToRedirectedBeforeFinish = !mFinished && !TextUtils.isEmpty(webView.getOriginalUrl()) && !webView.getOriginalUrl().equals(url);
        TLog.d(TAG, "shouldOverrideUrlLoading redirect before finish: " + mClickToRedirectedBeforeFinish);
    }

    /**
     * rootUrl is the page URL that the failing request is compared against; a failure on the root
     * itself always counts.
     */
    public void onReceivedHttpError(final int statusCode, final Uri reqUri, final String rootUrl) {
        if (reqUri == null) {
            return;
        }

        String fullUrl = reqUri.toString();

        if (skipUrl(fullUrl)) {
            return;
        }

        int index = fullUrl.indexOf("?");
        if (index != -1) {
            fullUrl = fullUrl.substring(0, index);
        }

        boolean condition = true;

        // A failing URL other than the root is ignored when LoadDetailUtils.safeMatchRegex accepts
        // it; otherwise the error marks the load as failed.
        if (!StringUtils.equal(fullUrl, rootUrl) && LoadDetailUtils.safeMatchRegex(fullUrl, mSafeRegex)) {
            condition = false;
        }

        if (condition) {
            mReceivedError = true;
            mReceivedErrorUrl = fullUrl;
            mHttpStatusCode = statusCode;
            mLoadSuccess = LOADED_FAILED;
            // Inline version of onLoadEnd: only the first end time is kept.
            if (mLoadEndTime == 0) {
                mLoadEndTime = SystemClock.elapsedRealtime();
            }
            sendUrlVisitSuccessEvent(LOADED_FAILED);
            mHasReport = true;
        }
    }

    /**
     * Same filtering as onReceivedHttpError, but compared against the WebView's current URL;
     * errorCode is a WebViewClient ERROR_ constant.
     */
    public void onReceivedError(final WebView webView, final int errorCode, String url) {
        if (skipUrl(url)) {
            return;
        }
        int index = url.indexOf("?");
        if (index != -1) {
            url = url.substring(0, index);
        }

        boolean condition = true;
        if (!StringUtils.equal(webView.getUrl(), url) && LoadDetailUtils.safeMatchRegex(url, mSafeRegex)) {
            condition = false;
        }

        if (condition) {
            mReceivedError = true;
            mReceivedErrorUrl = url;
            mErrorCode = errorCode;
            mLoadSuccess = LOADED_FAILED;
            onLoadEnd();
            // A timeout is reported to the visit event as LOADING (2), while mLoadSuccess itself
            // stays LOADED_FAILED for the detail event.
            if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                sendUrlVisitSuccessEvent(LOADING); // 超时按载入中上报
            } else {
                sendUrlVisitSuccessEvent(LOADED_FAILED);
            }
            mHasReport = true;
        }
    }

    private void onLoadEnd() {
        if (mLoadEndTime == 0) {
            mLoadEndTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Runs only in browser mode. Callers set mHasReport after this call, so the first reporting
     * callback decides the result. A blacklisted URL always reports failure, whatever loadSuccess
     * is. A JSONException drops the event without any log.
     */
    private void sendUrlVisitSuccessEvent(int loadSuccess) {
        if (mIsBrowser && !mHasReport) {
            try {
                JSONObject params = new JSONObject();
                params.put("query", mInputUrl);
                params.put("query_id", mQueryId);
                params.put("source", mBrowserSource);
                params.put("is_blacklist", mIsDangerUrl ? "1" : "0");
                if (mIsDangerUrl) {
                    params.put("is_load_success", LOADED_FAILED);
                } else {
                    params.put("is_load_success", loadSuccess);
                }
                params.put("load_time", getLoadDetailTime());
                params.put("is_ad", mIsAd ? 1 : 0);
                AppLogNewUtils.onEventV3("url_visit_success", params);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * stay_time is 0 until page finish has set the show start; after that it is the time elapsed
     * since the latest show start.
     */
    private void sendDirectWebPageStayEvent() {
        if (mIsBrowser) {
            try {
                JSONObject params = new JSONObject();
                params.put("query", mInputUrl);
                params.put("query_id", mQueryId);
                params.put("source", mBrowserSource);
                if (mPageStartShowTime == 0) {
                    params.put("stay_time", 0);
                } else {
                    long stayTime = SystemClock.elapsedRealtime() - mPageStartShowTime;
                    params.put("stay_time", stayTime);
                }
                params.put("is_ad", mIsAd ? 1 : 0);
                AppLogNewUtils.onEventV3("page_stay", params);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Sends an event named by status with the search fields. Unlike the other two senders, it is
     * not limited to browser mode.
     */
    public void sendDirectWebPageFail(String status) {
        try {
            JSONObject params = new JSONObject();
            params.put("query", mInputUrl);
            params.put("query_id", mQueryId);
            params.put("is_blacklist", mIsDangerUrl ? "1" : "0");
            params.put("source", mBrowserSource);
            params.put("is_ad", mIsAd ? 1 : 0);
            AppLogNewUtils.onEventV3(status, params);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends nothing unless attach or page start was recorded, and nothing when the finish URL is
     * empty or skipped, as it is when onPageFinished never recorded one.
     */
    private void sendEvent() {
        if (mAttachTime == 0 && mPageStartedTime == 0) {
            return;
        }

        if (skipUrl(mFinishUrl)) {
            return;
        }
        try {
            JSONObject jsonObj = LoadDetailUtils.inflateJson(mGdExtraJson);

            if (!TextUtils.isEmpty(mEnterFrom)) {
                jsonObj.put("webview_enter_from", mEnterFrom);
            }

            if (mReceivedError) {
                jsonObj.put("webview_error_descripction", LoadDetailUtils.getFailReason(mHttpStatusCode, mErrorCode));
            }
            jsonObj.put("webview_is_preload", PreloadMonitor.isFromCache(mFinishUrl) ? "1" : "0");

            jsonObj.put("webview_load_time", getLoadDetailTime());
            // Each duration runs up to page finish and is included only when positive. If finish
            // was never recorded (0), all three are negative and left out. Example: started at
            // 1000 and finished at 1800 gives 800.
            long dataLoadTime = mPageFinishedTime - mPageStartedTime;
            if (dataLoadTime > 0) {
                jsonObj.put("webview_data_load_finish", dataLoadTime);
            }
            long viewloadTime = mPageFinishedTime - mAttachTime;
            if (viewloadTime > 0) {
                jsonObj.put("webview_view_load_finish", viewloadTime);
            }
            long requestTime = mPageFinishedTime - mLoadUrlTime;
            if (requestTime > 0) {
                jsonObj.put("webview_request_finish", requestTime);
            }

            jsonObj.put("webview_url", mOriginUrl);
            if (!TextUtils.isEmpty(mOriginUrl)) {
                jsonObj.put("webview_host", UriUtils.getHost(mOriginUrl));
            }
            if(mFirstContentfulPaintTime != 0) {
                jsonObj.put("webview_first_contentful_time", mFirstContentfulPaintTime);
            }
            // The error URL is reported when an error was recorded, because mFinishUrl may hold a
            // different page or be null.
            jsonObj.put("webview_finish_url", mReceivedError && !TextUtils.isEmpty(mReceivedErrorUrl) ? mReceivedErrorUrl : mFinishUrl);
            jsonObj.put("webview_load_success", mLoadSuccess); // 0 时载入失败,1时载入成功，2 载入中
            jsonObj.put("webview_is_ttwebview", TTWebViewUtils.INSTANCE.isTTWebView() ? "1" : "0"); // 是否是 TTwebview
            jsonObj.put("webview_hook_network", TTNetInit.isWebViewProxyEnabled() ? "1" : "0");      // 是否是 ttnet
            jsonObj.put("webview_network_quality", ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
            jsonObj.put("webview_blank_type", mBlankType);
            jsonObj.put("webview_current_vc", mPageTag);

            if (mTimingMap != null) {
                try {
                    jsonObj.put("webview_timing_total", mTimingMap.get("total"));
                    jsonObj.put("webview_timing_dom_ready", mTimingMap.get("dom_ready"));
                    jsonObj.put("webview_timing_redirect", mTimingMap.get("redirect"));
                    jsonObj.put("webview_timing_app_cache", mTimingMap.get("app_cache"));
                    jsonObj.put("webview_timing_dns", mTimingMap.get("dns"));
                    jsonObj.put("webview_timing_connect", mTimingMap.get("connect"));
                    jsonObj.put("webview_timing_request", mTimingMap.get("request"));
                    jsonObj.put("webview_timing_respose", mTimingMap.get("response"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            jsonObj.put("is_search_browser", mIsBrowser);
            if (mIsBrowser) {
                jsonObj.put("search_browser_source", mBrowserSource);
            }

            jsonObj.put("is_ad", mIsAd ? 1 : 0);

            AppLogNewUtils.onEventV3("webview_load_detail", jsonObj);
            TLog.d(TAG, "sendEvent : " + jsonObj.toString());
        } catch (Exception e) {
            TLog.e(TAG, "sendWebLoadDetailEvent", e);
        }
    }

    /**
     * The timing script runs only on API 19 or higher (evaluateJavascript), with a non-null view,
     * after a successful load; otherwise sendEvent runs at once. The first script stores the
     * figures in a global result, and the second reads it back JSON-encoded. sendEvent then runs
     * in that callback, so the detail event is sent later than detach. If evaluation throws, the
     * event is sent without timing.
     */
    private void tryInjectPerformanceJs(final WebView web) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && web != null) {
            if (mLoadSuccess == LOADED_SUCCESS) {
                try {
                    // Builds total, dom_ready, redirect, app_cache, dns, connect, request and
                    // response in milliseconds from window.performance.timing, using the keys
                    // sendEvent reads; total is the latest available load or DOM mark minus
                    // navigationStart.
                    web.evaluateJavascript("javascript:var result = {};var timing = window.performance && window.performance.timing;result.total = (timing.loadEventEnd || timing.loadEventStart" +
                            " || timing.domComplete || timing.domLoading) - timing.navigationStart;result.dom_ready = timing.domComplete - timing.domInteractive;result.redirect = timing.redirectEnd - timing.redirectStart;result.app_cache = " +
                            " Math.max(timing.domainLookupStart - timing.fetchStart, 0);result.dns = timing.domainLookupEnd - timing.domainLookupStart;result.connect = timing.connectEnd - timing.connectStart;result.request = timing.responseStart - timing.requestStart;result.response = timing.responseEnd - timing.responseStart;result.detail = JSON.stringify(timing);", null);
                    web.evaluateJavascript("javascript:result", jsonValue -> {
                        mTimingMap = (Map<String, Object>) JSONConverter.fromJsonSafely(jsonValue, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        TLog.i(TAG, "onReceiveValue -> " + jsonValue);
                        sendEvent();
                    });
                } catch (Throwable t) {
                    TLog.e(TAG, "tryInjectPerformanceJs", t);
                    sendEvent();
                }
            } else {
                sendEvent();
            }
        } else {
            sendEvent();
        }
    }

    private boolean skipUrl(String url) {
        // Empty URLs, about:blank and URLs in the app's own custom scheme are not tracked by any
        // callback.
        return TextUtils.isEmpty(url) || "about:blank".equals(url) || url.startsWith("bytedance://");
    }

    /**
     * After success or failure the result is end minus attach; while loading it is now minus
     * attach. Example: attach at 5000 and end at 6200 gives 1200. A negative result is logged and
     * still returned.
     */
    private long getLoadDetailTime() {
        long loadtime = 0;
        if (mLoadSuccess != LOADING) {
            loadtime = mLoadEndTime - mAttachTime;
        } else {
            loadtime = SystemClock.elapsedRealtime() - mAttachTime;
        }
        if(loadtime < 0) {
            TLog.e(TAG, "getLoadDetailTime negative -> " + mLoadSuccess + " " + mLoadEndTime + " " + mAttachTime);
        }
        return loadtime;
    }

    /**
     * Sets all configuration first, then registers this instance with the holder; webviewHolder
     * must be non-null.
     */
    public void initWebViewLoadDetail(WebViewLoadDetailSettable webviewHolder,
                                      JSONObject gdExtraJson,
                                      String pageTag,
                                      String originalUrl,
                                      String enterFrom,
                                      String regex,
                                      boolean isAd) {
        setPageTag(pageTag);
        setOriginUrl(originalUrl);
        setEnterFrom(enterFrom);
        setGdExtraJson(gdExtraJson);
        setSafeRegex(regex);
        setIsAd(isAd);
        webviewHolder.setWebViewLoadDetail(this);
    }
}
