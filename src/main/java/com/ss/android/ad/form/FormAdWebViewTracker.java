/*
 * Records SystemClock.elapsedRealtime stamps for the stages of a form ad page load (creation,
 * loadUrl, page start, page finish, last error) plus an SSL-error flag. Calling track then reads
 * the page's DOM-complete duration through JavaScript and sends an event with durations derived
 * from those stamps. The expected order is onCreate, onLoadUrl, then the WebViewClient callbacks
 * forwarded by FormAdWebViewClient, and track once the page has loaded. A zero stamp means the
 * stage was not seen, and every duration that uses it is left out.
 */
package com.ss.android.ad.form;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

/**
 * Tracker for form ad webview
 */
public class FormAdWebViewTracker {
    /**
     * All stamps use elapsed realtime, so wall-clock changes do not skew durations; 0 means not
     * recorded yet.
     */
    private long mCreateElapseMs = 0L;
    private long mLoadUrlElapseMs = 0L;
    private long mPageStartedElapseMs = 0L;
    private long mPageFinishedElapseMs = 0L;
    /**
     * Holds only the latest error, since each error callback overwrites it.
     */
    private long mPageLastErrorElapseMs = 0L;
    private boolean mHasSslError = false;
    private String mLoadUrl;

    public FormAdWebViewTracker() {

    }

    @SuppressLint("NewApi")
    public void track(WebView webView, final long adId, final String logExtra) {
        // Below KitKat evaluateJavascript is unavailable, so no event is sent at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The script yields the milliseconds between navigation start and DOM completion as a
            // string; the callback is asynchronous, so it reads the stamps as they stand when it
            // runs.
            webView.evaluateJavascript("(performance.timing.domComplete - performance.timing.navigationStart)", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // create elapse time
                        if (mLoadUrlElapseMs != 0 && mCreateElapseMs != 0) {
                            // With create 1000, loadUrl 1200, started 1500 and finished 2300, this
                            // gives create_time 200, request_time 300 and load_finish_time 800.
                            jsonObject.put("create_time", mLoadUrlElapseMs - mCreateElapseMs);
                        }

                        // request elapse time
                        if (mPageStartedElapseMs != 0 && mLoadUrlElapseMs != 0) {
                            jsonObject.put("request_time", mPageStartedElapseMs - mLoadUrlElapseMs);
                        }

                        // page load finished elapse time
                        if (mPageFinishedElapseMs != 0 && mPageStartedElapseMs != 0) {
                            jsonObject.put("load_finish_time", mPageFinishedElapseMs - mPageStartedElapseMs);
                        }

                        // page error elapse time
                        if (mPageLastErrorElapseMs != 0 && mPageStartedElapseMs != 0) {
                            jsonObject.put("load_error_time", mPageLastErrorElapseMs - mPageStartedElapseMs);
                        }

                        // has ssl error or not
                        if (mPageStartedElapseMs != 0) {
                            // Sent only once a page has started, so a load that never began has no
                            // SSL field.
                            jsonObject.put("has_ssl_error", mHasSslError ? "true" : "false");
                        }

                        // load url
                        if (!TextUtils.isEmpty(mLoadUrl)) {
                            jsonObject.put("load_url", mLoadUrl);
                        }

                        // dom complete time
                        // api: Android 4.4
                        jsonObject.put("dom_complete_time", Long.parseLong(value));
                        // If the script result is not numeric, parseLong throws, so ad_id,
                        // log_extra and is_ad_event are never added.
                        jsonObject.put("ad_id", String.valueOf(adId));
                        jsonObject.put("log_extra", logExtra);
                        jsonObject.put("is_ad_event", "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sent even after an exception, carrying whatever fields were put before it.
                    AppLogNewUtils.onEventV3("form_ad_webview_load", jsonObject);
                }
            });
        }
    }

    /**
     * Called when the WebView is created
     */
    public void onCreate() {
        mCreateElapseMs = SystemClock.elapsedRealtime();
    }

    /**
     * WebView.loadUrl()
     * @param url
     */
    public void onLoadUrl(String url) {
        // On a repeat load the creation stamp is moved to now, making create_time close to zero,
        // and the stage stamps and SSL flag are cleared so they describe only the new load; the
        // first load keeps the stamp from onCreate.
        if (!TextUtils.isEmpty(mLoadUrl)) {
            mCreateElapseMs = SystemClock.elapsedRealtime();
            mPageStartedElapseMs = 0;
            mPageFinishedElapseMs = 0;
            mPageLastErrorElapseMs = 0;
            mHasSslError = false;
        }
        mLoadUrlElapseMs = SystemClock.elapsedRealtime();
        mLoadUrl = url;
    }

    /**
     * WebViewClient.onPageStarted()
     * @param url
     */
    public void onPageStarted(String url) {
        // The URL is ignored, and each start overwrites the stamp, so later navigations move it to
        // the latest page.
        mPageStartedElapseMs = SystemClock.elapsedRealtime();
    }

    /**
     * WebViewClient.onPageFinished()
     * @param url
     */
    public void onPageFinished(String url) {
        mPageFinishedElapseMs = SystemClock.elapsedRealtime();
    }

    /**
     * WebViewClient.onLoadResource()
     * @param url
     */
    public void onLoadResource(String url) {
        // pass
    }

    /**
     * WebViewClient.shouldInterceptRequest()
     * @param url
     */
    public void onRequestResource(String url) {
        // pass
    }

    /**
     * WebViewClient.onReceivedError()
     * @param url
     * @param resId
     * @param description
     */
    public void onReceivedError(String url, int resId, String description) {
        // The error code and description are ignored; only the time is kept.
        mPageLastErrorElapseMs = SystemClock.elapsedRealtime();
    }

    /**
     * WebViewClient.onReceivedHttpError()
     * @param url
     * @param statusCode
     */
    public void onReceivedHttpError(String url, int statusCode) {
        mPageLastErrorElapseMs = SystemClock.elapsedRealtime();
    }

    /**
     * WebViewClient.onReceivedSslError()
     * @param url
     */
    public void onReceivedSslError(String url) {
        mPageLastErrorElapseMs = SystemClock.elapsedRealtime();
        // Stays true until a repeat onLoadUrl clears it.
        mHasSslError = true;
    }
}
