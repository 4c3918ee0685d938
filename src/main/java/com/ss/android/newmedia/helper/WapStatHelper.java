/*
 * Tracks a single WebView page session and turns its lifecycle callbacks into analytics and
 * monitor events. Callers report page start and finish, redirects, errors, progress, paint times
 * and request counts, and these land in shared fields such as the mLoadDetail* times,
 * mReceivedError, mFirstMeaningfulTime and the request counters. The send methods read those
 * fields later to build JSON payloads for AppLog, AppLogNewUtils, MonitorUtils and the ad service.
 * A ten-second watchdog reports URLs whose onPageFinished never arrives, and before API 21 each
 * redirect is checked against a black list on a background thread that can reload the first URL
 * once through the main-looper handler. It also records intercepted hop pages so that back
 * navigation and cache checks can consult the ad service.
 */
package com.ss.android.newmedia.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.article.common.utils.TTJSONUtils;
import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionClassManager;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.hijack.Hijack;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.ad.api.IAdService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.ttwebview.api.IWebViewService;
import com.bytedance.services.ttwebview.api.TTWebViewUtils;
import com.bytedance.services.ttwebview.api.TTWebviewService;
import com.bytedance.tt.middle_business_utils.URLUtil;
import com.bytedance.ttnet.TTNetInit;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.ad.detail.intercept.StopCheckException;
import com.ss.android.article.base.app.EventConfigHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.HttpUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UriUtils;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.network.cronet.CronetPluginAdapter;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandler.IHandler so that REDIRECT_URL_RETRY messages posted from the hijack-check
 * thread reach handleMsg on the main looper. Each instance holds the state of one page session,
 * and most fields are only ever set forward, never reset.
 */
public class WapStatHelper implements WeakHandler.IHandler {

    /**
     * Values stored in mLoadDetailSuccess and reported as load_success. LOADING is the starting
     * value and stays in place until sendLoadDetailEvent records an outcome.
     */
    private static final int LOADED_SUCCESS = 1;
    private static final int LOADED_FAILED = 0;
    private static final int LOADING = 2;

    /**
     * Values passed to setWebViewType. They are reported as webview_type only when the stored
     * value is nonzero.
     */
    public static final int WEBVIEW_TYPE_NEWS_ARTICLE = 1;
    public static final int WEBVIEW_TYPE_ARTICLE_BROWSER = 2;
    public static final int WEBVIEW_TYPE_WEB_PIC = 2;

    private static final String AD_LOAD_STATUS_MONITOR_NAME = "ad_webview_load_status";
    private static final int AD_WEBVIEW_STATUS_LOAD_FINISH = 0;
    private static final int AD_WEBVIEW_STATUS_LOAD = 1;
    private static final int AD_WEBVIEW_STATUS_LOAD_FAIL = 2;

    /**
     * Category used for the jump_links, jump_count and domReady events.
     */
    static final String CATEGORY = "wap_stat";
    static final String CATEGORY_UMENG = "umeng";
    final static String TAG = "WapStatHelper";
    /**
     * The what value for the single reload that doWithRedirect schedules when a redirect hits the
     * black list.
     */
    private static final int REDIRECT_URL_RETRY = 1;
    /**
     * Error URLs that match this regex are ignored by onReceivedError and onReceivedHttpError
     * unless they equal the page URL. While it is null, safeMatchRegex returns false, so every
     * error counts.
     */
    private String mLoadDetailRegex;

    /**
     * The HTTP status takes priority over the client error code. A 404 gives "HTTP_ERROR404",
     * WebViewClient.ERROR_TIMEOUT gives "TIME_OUT2", and any unlisted code gives "CLIENT_ERROR1".
     * The text is added as fail_reason in sendLoadDetailEvent.
     */
    private String getFailReason() {
        if (mHttpStatusCode != 0) {
            return HTTP_ERROR + mHttpStatusCode;
        }
        switch (mErrorCode) {
        case WebViewClient.ERROR_HOST_LOOKUP:
            return CLIENT_ERROR + "11";
        case WebViewClient.ERROR_REDIRECT_LOOP:
            return CLIENT_ERROR + "21";
        case WebViewClient.ERROR_TIMEOUT:
            return TIME_OUT_ERROR + "2";
        case WebViewClient.ERROR_IO:
            return CLIENT_ERROR + "4";
        case WebViewClient.ERROR_CONNECT:
            return CLIENT_ERROR + "8";
        default:
            return CLIENT_ERROR + "1";
        }
    }

    /**
     * Prefixes that getFailReason joins with the status code or a fixed suffix.
     */
    private static final String HTTP_ERROR = "HTTP_ERROR";
    private static final String CLIENT_ERROR = "CLIENT_ERROR";
    private static final String TIME_OUT_ERROR = "TIME_OUT";

    /**
     * The three JavaScript strings are built once in the constructor and evaluated by the inject
     * and report methods.
     */
    private String mPerformanceApiJs;
    private String mLoadDetailJs;
    /**
     * Switch name that gates injectSlardarJs. It is also the monitor event name under which the
     * page's answer is logged.
     */
    private final String SERVICE_NAME_FOR_SLARDAR_JS = "webview_slardar_monitor";
    private String mSlardarJs;

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Weak reference so the helper does not keep the WebView alive. It is set only on the first
     * shouldOverrideUrlLoading call and is read by handleMsg and sendLoadDetailEvent.
     */
    private WeakReference<WebView> mWebView;
    /**
     * The first URL that onPageStarted sees, either after construction or after trySendTrackUrls
     * clears it. It serves as the origin for redirect tracking, the white-list host and the retry
     * reload.
     */
    private String mUrl;

    /**
     * Caches the ad service's isValidHost answer per host so that each host is asked only once.
     */
    private Map<String, Boolean> mHostWhiteListCache = new HashMap<String, Boolean>();

    boolean has_added_fileurl = false;

    // 广告点击广告中的链接数
    int ad_click_count = 0;
    /**
     * Set to true by the first qualifying onPageFinished; only set to true here. While it is
     * false, a redirect to a different URL counts as a redirect before finish.
     */
    public boolean mFinished = false;
    /**
     * Wall-clock start in milliseconds; 0 means the page has not started. trySendDomReadyStat
     * needs it to be nonzero and uses it as the base for load_time.
     */
    public long mPageStartTime = 0l;
    
    /**
     * Wall-clock time of the first finish that was not preceded by a mid-load redirect.
     */
    public long mEndTime = 0l;

    private int mLoadProgress = 0;

    /**
     * Recomputed on every shouldOverrideUrlLoading call. While it is true, onPageFinished does not
     * set mFinished or mEndTime, and trySendDomReadyStat leaves mDomReady false so it can report
     * again.
     */
    private boolean mClickToRedirectedBeforeFinish = false;
    /**
     * Error state that onReceivedError and onReceivedHttpError fill in. sendLoadDetailEvent reads
     * it to mark the load failed and to replace the reported url with the URL that failed.
     */
    private boolean mReceivedError = false;
    private String mReceivedErrorUrl;
    private int mErrorCode;
    private int mHttpStatusCode = 0;
    private boolean mDomReady = false;
    /**
     * Read from trySendTrackUrls and cleared once jump_links has been sent.
     */
    private String mWebviewTrackKey = null;
    /**
     * Every URL passed to shouldOverrideUrlLoading, in order and with duplicates. trySendTrackUrls
     * empties it.
     */
    private List<String> mWebRedirectUrls = new ArrayList<>();

    /**
     * Built with the no-argument Handler, so it binds to the Looper of the constructing thread,
     * which must have one. It runs the watchdog timers.
     */
    private Handler mHandler = new Handler();

    /**
     * Adds the URL to mUrlSet and schedules a check for ten seconds later. If onPageFinished has
     * not removed the URL by then, remove returns true and a failure report is sent. Because the
     * set holds each URL once, starting the same URL twice leaves one entry: the first timer
     * reports it and the second finds nothing.
     */
    private void addWatchdog(final Context context, final String url) {
        mUrlSet.add(url);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mUrlSet.remove(url)) {
                    PagaLoadReportTask task = new PagaLoadReportTask(url, context);
                    AsyncTaskUtils.executeAsyncTask(task);
                }
            }

        }, WAP_MONITOR_SECONDS * 1000);

    }

    /**
     * Background task that sends one GET request marking a page as page_status=fail, carrying the
     * network type, a path category and the full URL.
     */
    private class PagaLoadReportTask extends AsyncTask<Void, Void, Boolean>{

        private static final String REPORT_API = "http://stats.example/__utm.gif";
        private String mUrl;
        private Context mContext;
        public PagaLoadReportTask(String url, Context context) {
            mUrl = url;
            mContext = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // URLs that fall into no known category give a null path name, and in that case no
            // request is made.
            String pathName = getPathName(mUrl);
            if (!TextUtils.isEmpty(pathName)){
                UrlBuilder builder = new UrlBuilder(REPORT_API);
                builder.addParam("net_type", NetworkUtils.getNetworkAccessType(NetworkUtils.getNetworkType(mContext)));
                builder.addParam("pathname", pathName);
                builder.addParam("page_status", "fail");
                builder.addParam("url", mUrl);
                try {
                    // Network failures are swallowed. The task returns null whatever the outcome.
                    NetworkUtils.executeGet(-1, builder.build());
                } catch (Exception e) {
                }
            }
            return null;
        }

        private String getPathName(String url) {
            if (mSearchPattern == null){
                mSearchPattern = Pattern.compile("^(http|https):\\/\\/.+\\/search\\/.+");
            }

            if (mSearchPattern.matcher(url).matches()){
                return "search";
            }

            if (mFollowPattern == null){
                mFollowPattern = Pattern.compile("^(http|https):\\/\\/.+\\/concern\\/.+");
            }

            if (mFollowPattern.matcher(url).matches()){
                return "follow";
            }

            if (mMediaProfilePattern == null){
                mMediaProfilePattern = Pattern.compile("^(http|https):\\/\\/.+\\/pgc\\/.+");
            }

            if (mMediaProfilePattern.matcher(url).matches()){
                return "media_profile";
            }

            if (mSubjectPattern == null){
                mSubjectPattern = Pattern.compile("^(http|https):\\/\\/.+\\/subject.+");
            }

            if (mSubjectPattern.matcher(url).matches()){
                return "subject";
            }

            return null;
        }
    }

    /**
     * Bound to the main looper in the constructor, so retry reloads asked for from the background
     * hijack thread run on the UI thread through handleMsg.
     */
    private WeakHandler mWeakHandler;

    /**
     * 记录已开始加载的 url, onPageFinished 时移除;
     * 超时仍未移除的 url 会被上报为加载失败
     * */
    private Set<String> mUrlSet = Collections.synchronizedSet(new HashSet<String>());
    private final int WAP_MONITOR_SECONDS = 10;

    /**
     * The intercept flag and the URL recorded with it are consumed together by shouldDuplexGoBack.
     */
    private boolean mIntercepting = false;
    private boolean mIsAccessingServer = false;

    private int mPageStatus;

    /**
     * Value kept per URL in mHopPageUrlMap. checkCurrentPageInCache forwards both fields to the ad
     * service.
     */
    private static class HopPageInfo {
        boolean mIsIntercept;
        String mInterceptUrl;

        HopPageInfo(boolean isIntercept, String interceptUrl) {
            mIsIntercept = isIntercept;
            mInterceptUrl = interceptUrl;
        }
    }

    /**
     * Compiled lazily on the report task's thread, and volatile so other threads see the compiled
     * instance. A race only compiles the same pattern twice.
     */
    private volatile Pattern mSearchPattern;
    private volatile Pattern mFollowPattern;
    private volatile Pattern mMediaProfilePattern;
    private volatile Pattern mSubjectPattern;

    /**
     * shouldDuplexGoBack compares these two URLs to decide whether a duplex back step is needed.
     */
    private String mPageUrlBeforeIntercept;
    private String mPageUrlBeforeAccessServer;
    /**
     * Builds the JavaScript snippets and the main-looper handler. Each snippet defines a global
     * result or function that a second evaluateJavascript call reads back.
     */
    public WapStatHelper() {
        // Computes navigation timing deltas into a global result. total uses the first nonzero of
        // loadEventEnd, loadEventStart, domComplete and domLoading, so with loadEventEnd 0,
        // loadEventStart 1500 and navigationStart 1000, total is 500. app_cache is clamped at 0,
        // and detail holds the whole timing object as a JSON string.
        mPerformanceApiJs = new StringBuilder().
                append("javascript:var result = {};").
                append("var timing = window.performance && window.performance.timing;").
                append("result.total = (timing.loadEventEnd || timing.loadEventStart || timing.domComplete || timing.domLoading) - timing.navigationStart;").
                append("result.dom_ready = timing.domComplete - timing.domInteractive;").
                append("result.redirect = timing.redirectEnd - timing.redirectStart;").
                append("result.app_cache =  Math.max(timing.domainLookupStart - timing.fetchStart, 0);").
                append("result.dns = timing.domainLookupEnd - timing.domainLookupStart;").
                append("result.connect = timing.connectEnd - timing.connectStart;").
                append("result.request = timing.responseStart - timing.requestStart;").
                append("result.response = timing.responseEnd - timing.responseStart;").
                append("result.detail = JSON.stringify(timing);").toString();

        // network is responseEnd minus requestStart and render is domInteractive minus
        // navigationStart. putNetAndRenderTime copies them into the load_detail event.
        mLoadDetailJs = new StringBuilder().
                append("javascript:var result = {};").
                append("var timing = window.performance && window.performance.timing;").
                append("result.network = timing.responseEnd - timing.requestStart;").
                append("result.render = timing.domInteractive - timing.navigationStart;").toString();

        // Defines _sladarCheck(type, isOffline), which returns the page location, whether
        // window.Slardar exists together with its bid and pid, and isOffline when that is passed.
        // The type argument is not read.
        mSlardarJs = new StringBuilder().
                append("javascript:function _sladarCheck(type, isOffline) {\n").
                append("    var url = window.location.protocol + window.location.host + window.location.pathname;\n").
                append("    var completeUrl = window.location.href;\n").
                append("    var result = {\n").
                append("        url: url,\n").
                append("        completeUrl: completeUrl,\n").
                append("    };\n").
                append("    if (window.Slardar) {\n").
                append("        result.slardar = true;\n").
                append("        if (window.Slardar._baseParams) {\n").
                append("            result.bid = window.Slardar._baseParams.bid;\n").
                append("            result.pid = window.Slardar._baseParams.pid;\n").
                append("        }\n").
                append("    } else {\n").
                append("        result.slardar = false;\n").
                append("    }\n").
                append("    if (isOffline !== undefined) {\n").
                append("        result.isOffline = isOffline;\n").
                append("    }\n").
                append(" return result;").
                        append("}").toString();

        // The main looper makes handleMsg run on the UI thread, where WebView.loadUrl must be
        // called.
        if (mWeakHandler == null) {
            mWeakHandler = new WeakHandler(Looper.getMainLooper(), this);
        }

    }

    /**
     * Created lazily and accessed only inside the synchronized addPageUrl and
     * checkCurrentPageInCache.
     */
    private Map<String, HopPageInfo> mHopPageUrlMap;

    /**
     * Returns the webview_track_key query parameter. It gives null for empty input or when the
     * parameter is absent.
     */
    public static String extraTrackKey(String u) {
        if (StringUtils.isEmpty(u))
            return null;
        Uri uri = Uri.parse(u);
        return uri.getQueryParameter("webview_track_key");
    }

    /**
     * Sends the collected redirect chain in two ways and then resets it. A jump_links ad event
     * goes out only when a track key is set and at least one URL is non-empty, and
     * HijackCaptureHelper receives the non-empty URLs together with mUrl. For ["", "a", "b"],
     * links becomes the JSON array string ["a","b"].
     */
    public void trySendTrackUrls(final Context context, long adId, String logExtra) {
        // With nothing recorded this returns early, and mUrl is kept as it is.
        if (mWebRedirectUrls == null || mWebRedirectUrls.isEmpty()) {
            return;
        }

        try {

            if (!StringUtils.isEmpty(mWebviewTrackKey)) {
                JSONObject jsonObject = new JSONObject();

                boolean isValid = false;// 有效的才发

                JSONArray urlsArray = new JSONArray();
                for (String url : mWebRedirectUrls) {
                    if (!StringUtils.isEmpty(url)) {
                        isValid = true;
                        urlsArray.put(url);
                    }
                }
                if (isValid) {
                    jsonObject.put("track_key", mWebviewTrackKey);
                    jsonObject.put("links", urlsArray.toString());
                    if (!StringUtils.isEmpty(logExtra)) {
                        jsonObject.put("log_extra", logExtra);
                    }
                    jsonObject.put("is_ad_event", "1");
                    onAdEventWithPosUnknown(context, CATEGORY, "jump_links", null, adId, 0,
                            jsonObject);

                    // Cleared so that a later batch without a new key does not reuse this one.
                    mWebviewTrackKey = null;

                }

            }

            //应用内跳转追踪
            List<String> webRedirectUrls = new ArrayList<>();
            for (String url : mWebRedirectUrls) {
                if (!StringUtils.isEmpty(url)) {
                    webRedirectUrls.add(url);
                }
            }
            HijackCaptureHelper.inst().handleWebRedirectUrls(context, mUrl, webRedirectUrls);

        } catch (Exception e) {
        }
        // Runs even after a swallowed exception, so the next onPageStarted records a fresh origin
        // URL and a new redirect list begins.
        mUrl = null;
        mWebRedirectUrls.clear();
    }

    /**
     * Every non-empty URL, about:blank included, gets a watchdog, but mUrl keeps only the first
     * one. mPageStartTime is set once, and only when shouldFilter is true and URLUtil.isSameUrl
     * matches originalUrl with the started URL.
     */
    public void onPageStarted(WebView view, String url, boolean shouldFilter, String originalUrl) {
        if (view != null && !TextUtils.isEmpty(url)) {
            if (mUrl == null) {
                mUrl = url;
            }
            
            addWatchdog(view.getContext().getApplicationContext(), url);
            
        }
        //ignore skip request
        if (view != null && !TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
            if (shouldFilter && URLUtil.isSameUrl(originalUrl, url)) {
                if (mPageStartTime == 0) {
                    mPageStartTime = System.currentTimeMillis();
                    TLog.d(TAG, "pageStarted");
                }
            }
        }
    }

    /**
     * Reloads mUrl when the WebView is still alive and mUrl passes HttpUtils.isHttpUrl. When
     * VdsAgent.isRightClass matches, the same load is also forwarded to VdsAgent.loadUrl.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == REDIRECT_URL_RETRY) {
            if (mWebView != null && mWebView.get() != null) {
                if (HttpUtils.isHttpUrl(mUrl)) {
                    WebView webView = mWebView.get();
                    webView.loadUrl(mUrl);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                            "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) webView, mUrl);
                    }
                }
            }
        }
    }

    /**
     * The first real finish freezes mLoadDetailEndTime on the elapsedRealtime clock, which load,
     * read and FMP times use. Removing the URL cancels its watchdog report, but only when the
     * string exactly equals the one given to onPageStarted.
     */
    public void onPageFinished(WebView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)
                && !"about:blank".equals(url)) {
            if (mLoadDetailEndTime == 0) {
                mLoadDetailEndTime = SystemClock.elapsedRealtime();
            }
            if (!mClickToRedirectedBeforeFinish && !mFinished) {
                mEndTime = System.currentTimeMillis();
                mFinished = true;
                TLog.d(TAG, "pageFinished");
            }

            mUrlSet.remove(url);
        }
    }

    /**
     * Both injections are skipped when the web view service says JavaScript will be disabled for
     * this URL.
     */
    public void onBrowserFragmentPageFinished(WebView view, String url, boolean isPreload, boolean isOffline, JSONObject gdExtraJson, String enterFromForGetUrl) {
        if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
            if (!ServiceManager.getService(IWebViewService.class).willDisableJs(url)) {
                injectPerformanceApi(view, url, isPreload, gdExtraJson, enterFromForGetUrl);
                injectSlardarJs(view, isOffline);
            }
        }
    }

    public void onProgressChanged(int newProgress) {
        mLoadProgress = newProgress;
    }

    public void setWebViewTrackKey(String trackKey) {
        mWebviewTrackKey = trackKey;
    }

    private String mUserMonitor;

    public void setUserMonitor(String userMonitor) {
        mUserMonitor = userMonitor;
    }

    public void setLoadDetailRegex(String regex) {
        mLoadDetailRegex = regex;
    }

    /**
     * Appends every URL to the redirect list. The redirect-before-finish flag becomes true only
     * when the original URL is non-empty, differs from url, and the page has not finished; with
     * original "a" and url "b" before finish it is true. A later call after finish sets it back to
     * false.
     */
    public void shouldOverrideUrlLoading(WebView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            mWebRedirectUrls.add(url);
            mClickToRedirectedBeforeFinish = !TextUtils.isEmpty(view.getOriginalUrl()) && !view.getOriginalUrl().equals(url) && !mFinished;
            if (mWebView == null) {
                mWebView = new WeakReference<WebView>(view);
            }

            // Below API 21 every redirect URL is checked against the black list.
            if (Build.VERSION.SDK_INT < 21) {
                doWithRedirect(url, view);
            }

            TLog.d(TAG, "click to redirect: " + mClickToRedirectedBeforeFinish);
        }
    }

    public void onReceivedHttpError(int statusCode, Uri errorUrl, String originUrl) {
        if (errorUrl == null) {
            return;
        }
        String error = errorUrl.toString();
        if (!TextUtils.isEmpty(error) && !"about:blank".equals(error)) {
            int index = error.indexOf("?");
            if (index != -1) {
                error = error.substring(0, index);
            }
            if (StringUtils.equal(error, originUrl)
                    || !safeMatchRegex(error, mLoadDetailRegex)) {
                mReceivedError = true;
                mReceivedErrorUrl = error;
                mHttpStatusCode = statusCode;
                if (mLoadDetailEndTime == 0) {
                    mLoadDetailEndTime = SystemClock.elapsedRealtime();
                }
                if (mFirstMeaningfulTime == 0) {
                    mFirstMeaningfulTime = SystemClock.elapsedRealtime();
                }
            }
        }
    }

    /**
     * Works the same way as onReceivedHttpError but compares against view.getUrl() and stores the
     * client error code, which getFailReason uses when no HTTP status is recorded.
     */
    public void onReceivedError(WebView view, int errorCode, String url) {
        if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
            return;
        }
        int index = url.indexOf("?");
        if (index != -1) {
            url = url.substring(0, index);
        }
        if (StringUtils.equal(view.getUrl(), url)
                || !safeMatchRegex(url, mLoadDetailRegex)) {
            mReceivedError = true;
            mReceivedErrorUrl = url;
            mErrorCode = errorCode;
            if (mLoadDetailEndTime == 0) {
                mLoadDetailEndTime = SystemClock.elapsedRealtime();
            }
            if (mFirstMeaningfulTime == 0) {
                mFirstMeaningfulTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Sends one domReady event per page. It needs a started page, item info and a WebView, and
     * load_time is wall-clock milliseconds since mPageStartTime. extraObj, when given, is changed
     * in place. Exceptions, including JSONException, are only logged.
     */
    public void trySendDomReadyStat(WebView webView, ItemIdInfo itemIdInfo, long adId,
                                    String tag, JSONObject extraObj) {
        if (webView == null) {
            return;
        }
        try {
            if (mPageStartTime == 0) {
                return;
            }
            if (itemIdInfo == null) {
                return;
            }
            if (mDomReady) {
                return;
            }

            // A redirect before finish leaves mDomReady false, so the next call reports again for
            // the new page.
            if (!mClickToRedirectedBeforeFinish) {
                mDomReady = true;
            }

            Context context = webView.getContext().getApplicationContext();
            JSONObject jsonObject = extraObj;
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("ac", NetworkUtils.getNetworkAccessType(context));
            jsonObject.put("item_id", itemIdInfo.getItemId());
            jsonObject.put("aggr_type", itemIdInfo.getAggrType());
            jsonObject.put("load_time", (System.currentTimeMillis() - mPageStartTime));
            AppLog.onEvent(context, CATEGORY, "domReady", tag, itemIdInfo.getGroupId(), adId, jsonObject);
            if (Logger.debug()) {
                TLog.d(TAG, "tag: domReady obj : " + jsonObject);
            }
        } catch (Exception e) {
            TLog.d(TAG, e.toString());
        }

    }

    /**
     * Uses the host of mUrl and returns false when mUrl or its host is missing. A missing ad
     * service is not cached, so it is asked again on the next call.
     */
    private boolean isInWhiteList() {

        if (mUrl == null) {
            TLog.e(TAG, "isInWhiteList: mUrl is null");
            return false;
        }
        String host = Uri.parse(mUrl).getHost();
        if (StringUtils.isEmpty(host)) {
            TLog.e(TAG, "isInWhiteList: host is null");
            return false;
        }

        if (mHostWhiteListCache.containsKey(host)) {
            boolean ret = mHostWhiteListCache.get(host);
            return ret;
        } else {
            IAdService service = ServiceManager.getService(IAdService.class);
            if (service == null) {
                TLog.e(TAG, "isInWhiteList: service is null");
                return false;
            }
            boolean ret = service.isValidHost(host);

            mHostWhiteListCache.put(host, ret);
            return ret;
        }
    }

    /**
     * mUserMonitor 控制新增打点是否发送
     * 1 发
     * 0 不发
     * 其他 根据白名单判断是否发
     */
    private boolean isNeedReport() {
        if ("0".equals(mUserMonitor)) {
            return false;
        } else if ("1".equals(mUserMonitor)) {
            return true;
        } else if (isInWhiteList()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要上报v3事件
     */
    private boolean isEventV3AndNeedReport() {
        // The global v3 switch comes first: when it is off, nothing is reported whatever
        // mUserMonitor says.
        if (!EventConfigHelper.getInstance().isSendEventV3()) {
            return false;
        }
        return isNeedReport();

    }

    /**
     * Returns the caller's own object when one is given, so the keys added later change the
     * caller's JSON.
     */
    private static JSONObject inflateJson(JSONObject originJson) {
        return originJson == null ? new JSONObject() : originJson;
    }

    // ---------for webview load monitor---------------//
    private final AtomicBoolean mLoadDetailNeedReport = new AtomicBoolean(true);
    /**
     * Drives is_repeat: the first load_detail report sends "0" and every later one sends "1".
     */
    private boolean mLoadDetailRepeated = false;
    /**
     * Start of the load on the elapsedRealtime clock. Load, FMP and hide-progress times are all
     * measured from it, so it must come from that same clock.
     */
    public long mLoadDetailStartTime = 0;
    private long mLoadDetailEndTime = 0;
    private int mLoadDetailSuccess = LOADING;
    // fcp
    private long mLoadDetailPaintTime = 0;
    // hp
    private long mHideProgressTime = 0;
    /**
     * 0 means unset, and webview_type is then left out of the reports.
     */
    private int mWebViewType = 0;
    /**
     * -1 means unset, and preload_strategy is then left out.
     */
    private int mWebPreloadStrategy = -1;

    public void setLoadDetailStartTime(long loadDetailStartTime) {
        mLoadDetailStartTime = loadDetailStartTime;
    }

    public void setWebViewType(int webViewType) {
        mWebViewType = webViewType;
    }

    public void setWebPreloadStrategy(int webPreloadStrategy) {
        mWebPreloadStrategy = webPreloadStrategy;
    }

    /**
     * Reported as it is in first_contentful_time, with no subtraction of the start time.
     */
    public void setLoadDetailPaintTime(long loadDetailPaintTime) {
        mLoadDetailPaintTime = loadDetailPaintTime;
    }

    /**
     * Reported relative to mLoadDetailStartTime. A nonzero value also turns a LOADING state into
     * success in load_success_new.
     */
    public void setHideProgressTime(long hideProgressTime) {
        mHideProgressTime = hideProgressTime;
    }


    /**
     * Sends one webview_load_step_timing monitor event when that service switch is on. The step
     * and result go in the category, the duration in the metric, and url and enter_from in the
     * extra JSON, which is changed in place when the caller passes one.
     */
    public static void sendWebViewStepEvent(String step, String url, long duration, JSONObject extraJson, String enterFrom, boolean success) {
        String serviceName = "webview_load_step_timing";
        if (MonitorUtils.getServiceNameSwitch(serviceName)) {
            try {
                JSONObject categoryObj = new JSONObject();
                categoryObj.put("type", step);
                categoryObj.put("result", success ? "1" : "0");
                JSONObject metricObj = new JSONObject();
                metricObj.put("duration", duration);
                JSONObject extraObj = inflateJson(extraJson);
                if (!TextUtils.isEmpty(enterFrom)) {
                    extraObj.put("enter_from", enterFrom);
                }
                extraObj.put("url", url);
                MonitorUtils.monitorEvent(serviceName, categoryObj, metricObj, extraObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and sends the load_detail event from the session state.
     */
    public void sendLoadDetailEvent(final WebView webView, JSONObject extraJson, String enterFrom, boolean webViewValid, final String originUrl, String url, boolean fromCache, boolean isPreload, boolean needV3Check, long adId) {
        //ignore skip request
        if (TextUtils.isEmpty(url) || "about:blank".equals(url) || (mLoadDetailStartTime == 0 && mPageStartTime == 0)) {
            return;
        }

        if (!mLoadDetailNeedReport.get()) {
            return;
        }
        // The v3 and white-list gate applies only to live loads; loads from cache bypass it.
        if (needV3Check && !fromCache && !isEventV3AndNeedReport()) {
            return;
        }

        if (!mLoadDetailNeedReport.get()) {
            return;
        }

        // When webViewValid is true, reporting continues and the flag stays untouched, so interim
        // reports can repeat. When it is false, compareAndSet lets exactly one caller through and
        // blocks all later reports.
        if (!(webViewValid || mLoadDetailNeedReport.compareAndSet(true, false))) {
            return;
        }
        try {
            final JSONObject jsonObject = inflateJson(extraJson);
            if (!TextUtils.isEmpty(enterFrom)) {
                jsonObject.put("enter_from", enterFrom);
            }
            // A recorded error marks the load failed and stops every further report. Without an
            // error, webViewValid means the load is still in progress (LOADING), and otherwise it
            // is a success.
            if (mReceivedError) {
                mLoadDetailSuccess = LOADED_FAILED;
                // 用来不会重复成功多次
                mLoadDetailNeedReport.set(false);
                jsonObject.put("fail_reason", getFailReason());
            } else {
                mLoadDetailSuccess = webViewValid ? LOADING : LOADED_SUCCESS;
            }
            int groupFrom = fromCache ? 0 : 1; //0 缓存  1  实时请求

            jsonObject.put("is_repeat", mLoadDetailRepeated ? "1" : "0");
            mLoadDetailRepeated = true;
            jsonObject.put("is_preload", isPreload ? "1" : "0");
            jsonObject.put("group_from", groupFrom);
            // While the state is LOADING, this uses the current time instead of the frozen end
            // time.
            jsonObject.put("load_time", getCurrentLoadDetailTime());
            jsonObject.put("origin_url", originUrl);

            if (!TextUtils.isEmpty(originUrl)){
                jsonObject.put("origin_host", UriUtils.getHost(originUrl));
            }

            if (mLoadDetailPaintTime != 0) {
                jsonObject.put("first_contentful_time", mLoadDetailPaintTime);
            }
            if (mHideProgressTime != 0) {
                jsonObject.put("hide_progress_time", mHideProgressTime - mLoadDetailStartTime);
            }
            // A LOADING state with a recorded hide-progress time counts as success here only. With
            // webViewValid true and mHideProgressTime set, load_success_new is 1 while
            // load_success stays 2.
            int realLoadSuccess = (mLoadDetailSuccess == LOADING && mHideProgressTime != 0) ? LOADED_SUCCESS : mLoadDetailSuccess;
            jsonObject.put("load_success_new", realLoadSuccess);
            jsonObject.put("progress", webView.getProgress());
            // When an error with a URL is recorded, both url and is_same_url use the URL that
            // failed instead of the loaded one.
            jsonObject.put("url", mReceivedError && !TextUtils.isEmpty(mReceivedErrorUrl) ? mReceivedErrorUrl : url);
            jsonObject.put("is_same_url", StringUtils.equal(originUrl, mReceivedError && !TextUtils.isEmpty(mReceivedErrorUrl) ? mReceivedErrorUrl : url) ? "1" : "0");
            jsonObject.put("load_success", mLoadDetailSuccess);
            TTWebViewUtils.INSTANCE.appendProxyParams(webView, jsonObject);
            //webview  load status for monitor
            TTWebviewService webviewService = ServiceManager.getService(TTWebviewService.class);
            // -2 stands in when the ttwebview service is missing. The key appears only after
            // shouldOverrideUrlLoading has stored the WebView.
            if (mWebView != null) {
                jsonObject.put("webview_load_status", webviewService != null ? webviewService.getLoadingStatusCode(mWebView.get()) : -2L);
            }
            jsonObject.put("isTTWebView", TTWebViewUtils.INSTANCE.isTTWebView() ? "1" : "0");
            jsonObject.put("hook_network", TTNetInit.isWebViewProxyEnabled() ? "1" : "0");
            jsonObject.put("interceptCost", mInterceptTotalCost);
            jsonObject.put("new_update_version_code", ServiceManager.getService(AppCommonContext.class).getUpdateVersionCode());
            // With 3 preload requests out of 4, the percentage is 75. With no requests it is -1,
            // which rounds to -100.
            float preloadPercent = mTotalRequestCount > 0 ? ((float) mPreloadRequestCount) / mTotalRequestCount : -1.0f;
            int preloadPercentInt = Math.round(preloadPercent * 100);
            jsonObject.put("preloadPercentInt", preloadPercentInt);
            jsonObject.put("totalRequestCount", mTotalRequestCount);
            jsonObject.put("preloadRequestCount", mPreloadRequestCount);
            // With 2 trigger requests out of 4 this gives 50, and waitingPercentInt becomes 50
            // minus 75, which is -25. With no requests both values are -100, so waiting is 0.
            float triggerPreloadPercent = mTotalRequestCount > 0 ? ((float) mTriggerPreloadRequest * 100 / mTotalRequestCount) : -1.0f;
            int triggerPreloadPercentInt = Math.round(triggerPreloadPercent);
            jsonObject.put("triggerPreloadPercentInt", triggerPreloadPercentInt);
            //for net wait trigger
            jsonObject.put("waitingPercentInt", triggerPreloadPercentInt - preloadPercentInt);
            //for net support quality
            jsonObject.put("network_quality", ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
            jsonObject.put("current_connection_type", CronetPluginAdapter.INSTANCE.getCurrentConnectionType());
            // "1" only for an InnerWebView with interception enabled; in every other case "-1".
            jsonObject.put("byte_webview", (webView instanceof InnerWebView ? ((InnerWebView) webView).getEnableIntercept() : false) ? "1" : "-1");
            if (mWebPreloadStrategy != -1) {
                jsonObject.put("preload_strategy", mWebPreloadStrategy);
            }
            if (mWebViewType != 0) {
                jsonObject.put("webview_type", mWebViewType);
            }
            long currentFmpTime = getCurrentFmpTime();
            jsonObject.put("fmp_load_time", currentFmpTime);
            // Maps the outcome and the FMP time to a code. A failed load gives 0. A success gives
            // -1 without FMP, -2 when FMP comes after the load time (for example FMP 900 against
            // load 800), and 1 otherwise. LOADING gives -3 without FMP and 2 otherwise.
            int realFmpLoadSuccess = LOADED_FAILED;
            if(mLoadDetailSuccess == LOADED_FAILED){
                realFmpLoadSuccess = LOADED_FAILED;
            }else if(mLoadDetailSuccess == LOADED_SUCCESS){
                realFmpLoadSuccess = currentFmpTime <= 0
                        ? -1 : (currentFmpTime > getCurrentLoadDetailTime()? -2: LOADED_SUCCESS);
            }else if(mLoadDetailSuccess == LOADING){
                realFmpLoadSuccess = currentFmpTime <= 0 ? -3 : LOADING;
            }
            jsonObject.put("fmp_load_success", realFmpLoadSuccess);
            if (TLog.debug()) {
                TLog.d(TAG, "sendLoadDetailEvent " + jsonObject);
            }
            jsonObject.put("is_ad", adId > 0 ? 1 : 0);
            // Passes the stored state, not realLoadSuccess, so the in-page network and render
            // timings are added only after a real success.
            reportLoadDetailEvent(webView, jsonObject, mLoadDetailSuccess);
            TLog.d(TAG, "report loaded time");
        } catch (Exception e) {
            TLog.e(TAG, "sendLoadDetailEvent", e);

        }
    }

    /**
     * Marks the caller's JSON as an ad event, changing it in place. When v3 is on, it sends
     * ad_wap_stat merged with that JSON, adding _staging_flag when the legacy event is also sent.
     * The legacy event goes through the ad service for ads and through MobClickCombiner otherwise,
     * with nativeAdTimes as the value.
     */
    public void trySendStayStat(Context context, long nativeAdTimes, long adId, JSONObject extraJson) {
        JSONObject jsonObject = extraJson;
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        try {
            jsonObject.put("is_ad_event", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (EventConfigHelper.getInstance().isSendEventV3()) {
            try {
                JSONObject paramsJson = new JSONObject();
                paramsJson.put("enter_from", EventConfigHelper.getLabelV3("stay_page", false));
                paramsJson.put("category_name", CATEGORY_UMENG);
                paramsJson.put("ad_id", adId);
                paramsJson.put("stay_time", nativeAdTimes);
                paramsJson.put("is_ad", adId > 0 ? 1 : 0);
                if (!EventConfigHelper.getInstance().isOnlySendEventV3()) {
                    paramsJson.put("_staging_flag", 1);
                }
                final JSONObject v3Json = TTJSONUtils.mergeJsonObject(paramsJson, jsonObject);
                final String logKey = "ad_wap_stat";
                AppLogNewUtils.onEventV3(logKey, v3Json);
            } catch (Exception e) {
                ExceptionMonitor.ensureNotReachHere(e);
            }
        }

        if (!EventConfigHelper.getInstance().isOnlySendEventV3()) {
            if (adId > 0) {
                onAdEventWithPosUnknown(context, CATEGORY_UMENG, "ad_wap_stat", "stay_page", adId, nativeAdTimes, jsonObject);
            } else {
                MobClickCombiner.onEvent(context, CATEGORY_UMENG, "ad_wap_stat", "stay_page", adId, nativeAdTimes, jsonObject);
            }
        }

    }

    /**
     * The mPageStartTime parameter hides the field of the same name and must be an elapsedRealtime
     * value, because curTime is taken from that clock. stay_time is the raw difference, while
     * read_time and fmp_read_time start counting at the load end or FMP time.
     */
    public void trySendStayStat(JSONObject extraObj, long mPageStartTime, String url, long adId) {
        if (!isEventV3AndNeedReport()) {
            return;
        }
        try {
            final long curTime = SystemClock.elapsedRealtime();
            long readTime = getCurrentReadTime(mPageStartTime, curTime);
            final JSONObject jsonObject = inflateJson(extraObj);
            jsonObject.put("url", url);
            jsonObject.put("read_time", readTime);
            jsonObject.put("load_time", getCurrentLoadDetailTime());
            jsonObject.put("stay_time", curTime - mPageStartTime);
            jsonObject.put("fmp_load_time", getCurrentFmpTime());
            jsonObject.put("fmp_read_time", getCurrentFmpReadTime(mPageStartTime, curTime));
            jsonObject.put("load_success", mLoadDetailSuccess);
            if (TLog.debug()) {
                TLog.d(TAG, "trySendStayStat " + jsonObject);
            }

            jsonObject.put("is_ad", adId > 0 ? 1 : 0);
            final String logKey = "stay_page";
            AppLogNewUtils.onEventV3(logKey, jsonObject);
            TLog.d(TAG, "report stay time for non-ad");
        } catch (Exception e) {
            TLog.e(TAG, e.toString());
        }
    }

    /**
     * Sends read_pct with the page count, the percentage and the URL, but only when v3 is on and
     * isNeedReport allows it.
     */
    public void trySendReadPct(JSONObject extraObj, int pageCount, int pct, String url, long adId) {
        if (!isEventV3AndNeedReport()) {
            return;
        }
        try {
            final JSONObject jsonObject = inflateJson(extraObj);
            jsonObject.put("page_count", pageCount);
            jsonObject.put("pct", pct);
            jsonObject.put("url", url);
            jsonObject.put("is_ad", adId > 0 ? 1 : 0);
            final String logKey = "read_pct";
            AppLogNewUtils.onEventV3(logKey, jsonObject);
            TLog.d(TAG, "report read proportion");
        } catch (Exception e) {
            ExceptionMonitor.ensureNotReachHere(e);
        }
    }


    public void accumulateAdClickCount(WebView webview, String url, boolean fileCache) {
        if (StringUtils.isEmpty(url) || !url.equals(webview.getUrl())
                || url.equals("about:blank")) {
            return;
        }
        if (url.startsWith("file://"))
            if (!has_added_fileurl) {
                has_added_fileurl = true;
            } else {
                return;
            }
        ad_click_count++;
    }

    /**
     * Reports ad_click_count minus 1 as jump_count, so a count of 3 sends 2. Non-ads and counts of
     * 1 or less send nothing. Both paths reset the counter.
     */
    public void trySendAdClickStat(Context ctx, long adId, String logExtra) {
        if (adId <= 0 || ad_click_count <= 1) {
            ad_click_count = 0;
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("log_extra", logExtra);
            jsonObject.put("is_ad_event", "1");
        } catch (JSONException e) {
            // ignore
            e.printStackTrace();
        }
        onAdEventWithPosUnknown(ctx, WapStatHelper.CATEGORY, "jump_count", null,
                adId, ad_click_count - 1, jsonObject);
        ad_click_count = 0;
    }

    /**
     * Until sendLoadDetailEvent records an outcome, the state is LOADING and the current time is
     * used even after the page has finished. Failed and successful loads use the frozen end time:
     * start 1000 and end 1800 give 800. Negative results are logged but still returned.
     */
    public long getCurrentLoadDetailTime() {
        long loadTime = (mLoadDetailSuccess != LOADING ? mLoadDetailEndTime : SystemClock.elapsedRealtime()) - mLoadDetailStartTime;
        if (loadTime < 0) {
            TLog.e(TAG, "[getCurrentLoadDetailTime] negative -> " + mLoadDetailSuccess + " " + mLoadDetailEndTime + " "
                    + mLoadDetailStartTime);
        }
        return loadTime;
    }

    /**
     * Counts only after a successful load, measuring from the later of the start and the load end.
     * With start 1000, end 1500 and now 5000, it returns 3500. Any other state returns 0.
     */
    public long getCurrentReadTime(long startTime, long curTime) {
        long readTime = mLoadDetailSuccess == LOADED_SUCCESS
                ? curTime - Math.max(startTime, mLoadDetailEndTime) : 0;
        if (readTime < 0) {
            TLog.e(TAG, "[getCurrentReadTime] negative -> " + mLoadDetailSuccess + " " + startTime + " "
                    + mLoadDetailEndTime);
        }
        return readTime;
    }

    public boolean isDomReady() {
        return mDomReady;
    }

    /**
     * Runs the black-list check on a new thread. On a match with an http origin, it reports status
     * 1, then on the first hit reports status 2 and posts a single reload; later hits report
     * status 3. Non-http origins send nothing, and every throwable is swallowed.
     */
    private void doWithRedirect(final String url, final WebView view) {
        if (view == null || TextUtils.isEmpty(url)){
            return;
        }
        ThreadPlus hijackThread = new ThreadPlus("hijackThread") {

            @Override
            public void run() {
                try {
                    if (Hijack.getInstance() == null) {
                        return;
                    }
                    boolean hitList = Hijack.getInstance().isMatchBlackList(url);
                    if (hitList) {
                        JSONObject obj = new JSONObject();
                        obj.put("black_url", url);
                        obj.put("origin_url", mUrl);
                        boolean isHttp = HttpUtils.isHttpUrl(mUrl);
                        if (isHttp) {
                            MonitorToutiao.monitorStatusRate("html_url_retry", 1,
                                    obj);
                            if (mCount == 0) {
                                mCount += 1;
                                MonitorToutiao.monitorStatusRate("html_url_retry",
                                        2, obj);
                                if (mWeakHandler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = REDIRECT_URL_RETRY;
                                    mWeakHandler.sendMessage(msg);
                                }
                            } else {
                                MonitorToutiao.monitorStatusRate("html_url_retry",
                                        3, obj);
                            }
                        } 
                    }
                } catch (Throwable t) {

                }
            }
        };
        hijackThread.start();

    }

    /**
     * Number of retry reloads already scheduled. It is never reset, so each instance retries at
     * most once.
     */
    private int mCount = 0;

    public void markPageStatus(int pageStatus) {
        mPageStatus = pageStatus;
    }

    public void markInterceptInfo(boolean isIntercept, String interceptUrl) {
        mIntercepting = isIntercept;
        mPageUrlBeforeIntercept = interceptUrl;
    }

    public boolean isIntercepting() {
        return mIntercepting;
    }

    /**
     * Consumes the intercept flag. It returns true when the URL seen before server access differs
     * from the one recorded at interception. With "a" and "b" the first call returns true, and a
     * second call returns false because the flag is now clear.
     */
    public boolean shouldDuplexGoBack() {
        if (isIntercepting()) {
            markInterceptInfo(false, null);
            return !TextUtils.equals(mPageUrlBeforeAccessServer, mPageUrlBeforeIntercept);
        }
        return false;
    }

    public void setPageUrlBeforeAccessServer(String pageUrl) {
        mPageUrlBeforeAccessServer = pageUrl;
    }

    /**
     * Ignores empty URLs; a later call for the same URL replaces its earlier entry.
     */
    public synchronized void addPageUrl(String url, boolean isIntercept, String interceptUrl) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mHopPageUrlMap == null) {
            mHopPageUrlMap = new HashMap<>();
        }
        mHopPageUrlMap.put(url, new HopPageInfo(isIntercept, interceptUrl));
    }

    public boolean isAccessingServer() {
        return mIsAccessingServer;
    }

    public void setAccessingServer(boolean accessingServer) {
        mIsAccessingServer = accessingServer;
    }

    /**
     * Forwards the stored intercept info for a known URL to the ad service. Any StopCheckException
     * raised by that call passes out unchanged to the caller.
     */
    public synchronized void checkCurrentPageInCache(String url) throws StopCheckException {
        if (TextUtils.isEmpty(url) || mHopPageUrlMap == null || mHopPageUrlMap.isEmpty()) {
            return;
        }
        if (mHopPageUrlMap.containsKey(url)) {
            IAdService service = ServiceManager.getService(IAdService.class);
            if (null != service) {
                HopPageInfo info = mHopPageUrlMap.get(url);
                service.checkCurrentPageInCache(info.mIsIntercept, info.mInterceptUrl);
            }
        }
    }

    /**
     * Does nothing when the ad service is not registered.
     */
    public void onAdEventWithPosUnknown(Context context, String category, String tag, String label, long adId, long extValue, JSONObject jsonObj) {
        IAdService iAdService = ServiceManager.getService(IAdService.class);
        if (iAdService != null) {
            iAdService.onAdEventWithPosUnknown(context, category, tag, label, adId, extValue, jsonObj);
        }
    }

    /**
     * Returns false for an empty string and for a null or invalid regex, because the exception
     * from String.matches is caught. "a.js" with ".*\\.js" gives true.
     */
    private boolean safeMatchRegex(String string, String regex) {
        try {
            if (!TextUtils.isEmpty(string) && string.matches(regex)) {
                return true;
            }
        } catch (Throwable t) {
            return false;
        }
        return false;
    }

    /**
     * evaluateJavascript needs API 19. The first call defines the global result and the second
     * reads it back. The callback parses the JSON into a map and adds the requested URL and the
     * WebView's URL at callback time, then logs webview_load_timing. Empty or unparsable answers
     * send nothing.
     */
    private void injectPerformanceApi(final WebView webView, final String url, final boolean isPreLoad, final JSONObject gdExtraJson, final String enterFromForGetUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null) {
            try {
                if (!MonitorUtils.getServiceNameSwitch("webview_load_timing")) {
                    return;
                }
                webView.evaluateJavascript(mPerformanceApiJs, null);
                webView.evaluateJavascript("javascript:result", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Map<String, Object> result = (Map<String, Object>) JSONConverter.fromJsonSafely(s, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (result != null && !result.isEmpty()) {
                            result.put("url", url);
                            result.put("get_url", webView.getUrl());
                            MonitorUtils.monitorEvent("webview_load_timing", getWebViewLoadingCategoryObj(isPreLoad), getWebViewLoadingMetricObj(result), getWebViewLoadingExtraObj(result, gdExtraJson, enterFromForGetUrl));
                        }
                    }
                });
            } catch (Exception e) {
                TLog.e(TAG, "injectPerformanceApi", e);
            }
        }
    }

    /**
     * Defines the check function and then calls it with type 3 and the offline flag. The returned
     * JSON object serves as category, metric and extra all at once; an answer that is not a JSON
     * object only prints the exception.
     */
    private void injectSlardarJs(final WebView webView, final boolean isOffline) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null) {
            try {
                if (!MonitorUtils.getServiceNameSwitch(SERVICE_NAME_FOR_SLARDAR_JS)) {
                    return;
                }
                TLog.i(TAG, " injectSlardarJs isoffline "+isOffline);
                webView.evaluateJavascript(mSlardarJs, null);

                String operation = "javascript:_sladarCheck(3," + (isOffline ? "true" : "false") + ");";

                webView.evaluateJavascript(operation, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            MonitorUtils.monitorEvent(SERVICE_NAME_FOR_SLARDAR_JS, jsonObject, jsonObject, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                TLog.e(TAG, "injectSlardarJs", e);
            }
        }
    }

    /**
     * Only successful loads on API 19 or later with JavaScript allowed read the in-page timings.
     * In that case the event is sent later from the callback, after the net and render latencies
     * are added. Every other path, including an exception, sends it at once without them.
     */
    @SuppressLint("NewApi")
    private void reportLoadDetailEvent(final WebView webView, final JSONObject eventObj, int loadSuccess){
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                && webView != null && loadSuccess == LOADED_SUCCESS
                && !ServiceManager.getService(IWebViewService.class).willDisableJs(webView.getUrl())) {
            try {
                webView.evaluateJavascript(mLoadDetailJs, null);
                webView.evaluateJavascript("javascript:result",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Map<String, Object> result = (Map<String, Object>) JSONConverter.fromJsonSafely(value,
                                        new TypeToken<Map<String, Object>>() {
                                        }.getType());
                                putNetAndRenderTime(eventObj, result);
                                AppLogNewUtils.onEventV3("load_detail", eventObj);
                                TLog.i(TAG, "onReceiveValue -> " + value);
                            }
                        });
            } catch (Throwable e) {
                AppLogNewUtils.onEventV3("load_detail", eventObj);
                TLog.e(TAG, "reportLoadDetailEvent", e);
            }
        }else{
            AppLogNewUtils.onEventV3("load_detail", eventObj);
        }
    }

    /**
     * When parsing gives null, the event is sent without net_latency and web_latency.
     */
    private void putNetAndRenderTime(final JSONObject eventObj, final Map<String, Object> result) {
        if (eventObj != null && result != null) {
            try {
                eventObj.put("net_latency", result.get("network"));
                eventObj.put("web_latency", result.get("render"));
            } catch (Exception e) {
                // nothing
            }
        }
    }

    /**
     * Category dimensions for webview_load_timing. A missing ttwebview service counts as "0".
     */
    private JSONObject getWebViewLoadingCategoryObj(boolean isPreload) {
        JSONObject categoryObj = new JSONObject();
        try {
            categoryObj.put("is_preload", isPreload ? "1" : "0");
            TTWebviewService ttWebviewService = ServiceManager.getService(TTWebviewService.class);
            categoryObj.put("isTTWebView", (ttWebviewService != null && ttWebviewService.isTTWebView()) ? "1" : "0");
            categoryObj.put("hook_network", TTNetInit.isWebViewProxyEnabled() ? "1" : "0");
        } catch (Exception e) {
            TLog.e(TAG, "getWebViewLoadingCategoryObj", e);
        }
        return categoryObj;
    }

    /**
     * Copies the eight timing numbers computed by mPerformanceApiJs; it returns null for an empty
     * result.
     */
    private JSONObject getWebViewLoadingMetricObj(Map<String, Object> result) {
        if (result == null || result.isEmpty()) {
            return null;
        }
        JSONObject metricObj = new JSONObject();
        try {
            metricObj.put("total", result.get("total"));
            metricObj.put("dom_ready", result.get("dom_ready"));
            metricObj.put("redirect", result.get("redirect"));
            metricObj.put("app_cache", result.get("app_cache"));
            metricObj.put("dns", result.get("dns"));
            metricObj.put("connect", result.get("connect"));
            metricObj.put("request", result.get("request"));
            metricObj.put("response", result.get("response"));
        } catch (Exception e) {
        }
        return metricObj;
    }

    /**
     * Keys from gdExtraJson overwrite detail, url and get_url, and enter_from is written last. A
     * malformed get_url makes new URL throw, and the keys after it are then skipped.
     */
    private JSONObject getWebViewLoadingExtraObj(Map<String, Object> result, JSONObject gdExtraJson, String enterFromForGetUrl) {
        if (result == null || result.isEmpty()) return null;
        JSONObject extraObj = new JSONObject();
        try {
            extraObj.put("detail", result.get("detail"));
            extraObj.put("url", result.get("url"));
            String getUrl = (String) result.get("get_url");
            if (!TextUtils.isEmpty(getUrl)) {
                extraObj.put("get_url", getUrl);
                extraObj.put("get_host", new URL(getUrl).getHost());
            }
            if (gdExtraJson != null) {
                Iterator keys = gdExtraJson.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    extraObj.put(key, gdExtraJson.opt(key));
                }
            }

            if (!TextUtils.isEmpty(enterFromForGetUrl)){
                extraObj.put("enter_from", enterFromForGetUrl);
            }
        } catch (Exception e) {
        }
        return extraObj;
    }


    /**
     * Sum of the values passed to addInterceptCost, reported as interceptCost.
     */
    private long mInterceptTotalCost;

    /**
     * Zero and negative values are ignored; each positive value is added as it is.
     */
    public void addInterceptCost(long startTime) {
        if (startTime <= 0) {
            return;
        }
        mInterceptTotalCost += startTime;
    }

    private int mTotalRequestCount;
    private int mPreloadRequestCount;
    private List<String> mPreloadUrls = new ArrayList<>();

    /**
     * Feeds the preload percentages in sendLoadDetailEvent. Preloaded URLs are kept, duplicates
     * included, for everUsed.
     */
    public void addWebRequest(String url, boolean isPreload) {
        mTotalRequestCount++;
        if (isPreload) {
            mPreloadRequestCount++;
            mPreloadUrls.add(url);
        }
    }

    /**
     * Exact string match, scanning the preloaded URLs in order.
     */
    public boolean everUsed(String url) {
        return mPreloadUrls.contains(url);
    }

    //accumulate request which trigger preload
    private int mTriggerPreloadRequest;

    public void addTriggerPreloadRequest(boolean isTriggerPreload) {
        if (isTriggerPreload) {
            mTriggerPreloadRequest++;
        }
    }

    // fmp
    private long mFirstMeaningfulTime;

    /**
     * Only the first call counts. Recorded errors also set this time, so an error can stand in for
     * FMP.
     */
    public void onFirstMeaningfulpaint() {
        if (mFirstMeaningfulTime == 0) {
            mFirstMeaningfulTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * FMP 规则：
     * 1. mFirstMeaningfulTime 与 mLoadDetailEndTime 都有时，取两者较小值
     * 2. 只有其中一个时，取该值
     * 3. 都没有时，返回 -1
     */
    public long getCurrentFmpTime() {
        // With FMP at 1300, the load end at 1600 and the start at 1000, this returns 300. With
        // neither time set it returns -1.
        long ret;
        if (mFirstMeaningfulTime <= 0 && mLoadDetailEndTime <= 0) {
            ret = 0;
        } else if (mFirstMeaningfulTime > 0 && mLoadDetailEndTime > 0) {
            ret = Math.min(mFirstMeaningfulTime, mLoadDetailEndTime);
        } else if (mFirstMeaningfulTime <= 0) {
            ret = mLoadDetailEndTime;
        } else {
            ret = mFirstMeaningfulTime;
        }
        return ret <= 0 ? -1 : ret - mLoadDetailStartTime;
    }

    /**
     * A failed load, or one with neither time set, gives 0. Otherwise it counts from the later of
     * startTime and the earlier of FMP and the load end; FMP 1300, end 1600, start 1000 and now
     * 4000 give 2700.
     */
    public long getCurrentFmpReadTime(long startTime, long curTime) {
        long fmpTime;
        long readTime;
        if (mLoadDetailSuccess == LOADED_FAILED || (mFirstMeaningfulTime <= 0 && mLoadDetailEndTime <= 0)) {
            fmpTime = 0;
            readTime = 0;
        } else {
            if (mFirstMeaningfulTime > 0 && mLoadDetailEndTime > 0) {
                fmpTime = Math.min(mFirstMeaningfulTime, mLoadDetailEndTime);
            } else if (mFirstMeaningfulTime <= 0) {
                fmpTime = mLoadDetailEndTime;
            } else {
                fmpTime = mFirstMeaningfulTime;
            }
            readTime = curTime - Math.max(startTime, fmpTime);
        }
        if (readTime < 0) {
            TLog.e(TAG, "getCurrentFmpReadTime negative -> " + mLoadDetailSuccess + " " + startTime + " " + mLoadDetailEndTime
                    + " " + mFirstMeaningfulTime);
        }
        return readTime;
    }

    /**
     * The mPageStartTime parameter must be on the elapsedRealtime clock, and ts is also an
     * elapsedRealtime value, not wall-clock time. Empty and about:blank URLs, and sessions failing
     * isEventV3AndNeedReport, send nothing.
     */
    public void trySendCloseEvent(String parentEnterForm, String url, long mPageStartTime) {
        if (!TextUtils.isEmpty(url) && !"about:blank".equals(url)) {
            if (!isEventV3AndNeedReport()) {
                return;
            }
            try {
                final JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(parentEnterForm)) {
                    jsonObject.put("enter_from", parentEnterForm);
                }
                final long curTime = SystemClock.elapsedRealtime();
                jsonObject.put("stay_page_time", curTime - mPageStartTime);
                jsonObject.put("url", url);
                jsonObject.put("ts", curTime);
                if (mWebViewType != 0) {
                    jsonObject.put("webview_type", mWebViewType);
                }
                if (EventConfigHelper.getInstance().isSendEventV3()) {
                    final String logKey = "ttwebview_wap_page_close";
                    AppLogNewUtils.onEventV3(logKey, jsonObject);
                }
            } catch (Exception e) {
                TLog.e(TAG, "trySendCloseEvent", e);
            }
        }
    }
}
