// Stand-in for the landing-page SDK's web-view tracker: it counts what happens to one landing page
// (loads, page starts and finishes, time shown between resume and pause, window attaches) and
// hands them out as the view's track JSON.
package com.ss.android.adlpwebview.web;

import android.content.Context;
import android.os.SystemClock;
import android.webkit.WebView;

import com.ss.android.adlpwebview.utils.WebContentEmptyDetector;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLpWebViewTracker {
    private String mTrackKey;
    private String mFirstUrl;
    private int mLoadCount;
    private int mPageStartCount;
    private int mPageFinishCount;
    private int mAttachCount;
    private long mResumedAt = -1;
    private long mShownMs;
    private boolean mDestroyed;

    public AdLpWebViewTracker(Context context) {
    }

    public void setTrackKey(String trackKey) {
        mTrackKey = trackKey;
    }

    public void onLoadUrl(WebView webView, String url) {
        if (mFirstUrl == null) {
            mFirstUrl = url;
        }
        mLoadCount++;
    }

    void onPageStarted(String url) {
        mPageStartCount++;
    }

    void onPageFinished(String url) {
        mPageFinishCount++;
    }

    public void onWebViewResume(WebView webView) {
        mResumedAt = SystemClock.elapsedRealtime();
    }

    public void onWebViewPause(WebView webView) {
        if (mResumedAt >= 0) {
            mShownMs += SystemClock.elapsedRealtime() - mResumedAt;
            mResumedAt = -1;
        }
    }

    public void onWebViewDestroy(WebView webView) {
        onWebViewPause(webView);
        mDestroyed = true;
    }

    public void onWebViewAttachToWindow(WebView webView) {
        mAttachCount++;
    }

    public void onWebViewDetachFromWindow(WebView webView) {
    }

    public JSONObject getTrackJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("track_key", mTrackKey);
            json.put("url", mFirstUrl);
            json.put("load_count", mLoadCount);
            json.put("page_start_count", mPageStartCount);
            json.put("page_finish_count", mPageFinishCount);
            json.put("attach_count", mAttachCount);
            json.put("shown_ms", mShownMs);
            json.put("destroyed", mDestroyed);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static void fillTrackJson(JSONObject json, WebContentEmptyDetector.DetectResult result) {
        if (result == null) {
            return;
        }
        try {
            json.put(WebContentEmptyDetector.DetectResult.JSON_STR_URL, result.url);
            json.put(WebContentEmptyDetector.DetectResult.JSON_INT_ERROR_CODE, result.errorCode);
            json.put(WebContentEmptyDetector.DetectResult.JSON_STR_ERROR_MSG, result.errorMsg);
            json.put(WebContentEmptyDetector.DetectResult.JSON_BOOL_IS_WEBVIEW_EMPTY, result.isWebViewEmpty);
            json.put(WebContentEmptyDetector.DetectResult.JSON_LONG_DETECT_TIME_COST, result.detectTimeCost);
        } catch (JSONException ignored) {
        }
    }

    public static void fillTrackJson(JSONObject json, int viewedPercent, int pageCount) {
        try {
            json.put("viewed_percent", viewedPercent);
            json.put("page_count", pageCount);
        } catch (JSONException ignored) {
        }
    }
}
