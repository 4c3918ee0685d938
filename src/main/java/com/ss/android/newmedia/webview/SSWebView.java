/*
 * Extends InnerWebView so that most loading, navigation, history and client-setting calls are
 * wrapped in try/catch blocks, which turn engine exceptions into printed stack traces and fixed
 * fallback values. URL loads pass through filterUrl. It records each URL in the shared
 * WebViewLoadDetail, notifies WebviewUseOptManager, and rewrites network URLs through AppConfig
 * before the super call. Scroll, over-scroll and touch events update mMaxScrollY and are forwarded
 * to optional single-slot listeners. Large JavaScript payloads are reported as an analytics event
 * on some channels. When drag search is enabled, the text-selection action mode is started through
 * the parent with a menu filtered by WebViewUtils.
 */
package com.ss.android.newmedia.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttnet.config.AppConfig;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.newmedia.helper.ScanQrCodeHelper;

import java.util.Map;

import org.json.JSONObject;

public class SSWebView extends InnerWebView {
    private static final String TAG = "SSWebView";
    /**
     * Largest vertical scroll offset seen so far. It only grows, through onScrollChanged, and
     * callers may read or reset it directly.
     */
    public int mMaxScrollY;
    private ScanQrCodeHelper mScanQrCodeHelper;
    private WebViewLoadDetail mWebViewLoadDetail;

    private OnScrollChangedListener mOnScrollChangedListener;
    private OnOverScrollByListener mOnOverScrollByListener;

    private OnCustomTouchListener mOnCustomTouchListener;
    private OnOverScrollListener mOnOverScrollListener;

    public SSWebView(Context context) {
        super(context);
        this.mMaxScrollY = 0;
        init();
    }

    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMaxScrollY = 0;
        init();
    }

    public SSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mMaxScrollY = 0;
        init();
    }

    /**
     * Every constructor calls this. filterUrl, loadDataWithBaseURL and the window callbacks
     * dereference mWebViewLoadDetail, so it must exist before any load or attach.
     */
    private void init() {
        mScanQrCodeHelper = new ScanQrCodeHelper(this);
        mWebViewLoadDetail = new WebViewLoadDetail();
        WebviewUseOptManager.get().onWebviewUse(this, "init", null);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Tracks the maximum before notifying the listener, so the listener already sees the
        // updated mMaxScrollY.
        if (this.mMaxScrollY < t) {
            this.mMaxScrollY = t;
        }
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY, final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX, final int maxOverScrollY, final boolean isTouchEvent) {
        final boolean changed = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // The listener is told about every over-scroll attempt, whatever the super call returns,
        // and cannot change the returned result.
        if(mOnOverScrollByListener != null) {
            mOnOverScrollByListener.onOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return changed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception ignored) {
        }
    }

    @Override
    @RequiresApi(api = 23)
    public ActionMode startActionMode(final ActionMode.Callback callback, int type) {
        // mDragSearchEnable defaults to false, so without setDragSearchEnable(true) the platform
        // action mode is used unchanged.
        if (mDragSearchEnable) {
            ViewParent parent = getParent();
            // With no parent, no action mode is started at all and null is returned.
            if (parent == null) {
                return null;
            }
            return parent.startActionModeForChild(this, new ActionMode.Callback2() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return callback.onCreateActionMode(mode, menu);
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // The original callback fills the menu first; the loop below then filters what
                    // it added.
                    callback.onPrepareActionMode(mode, menu);
                    Context context = getContext();
                    if (context == null) {
                        return true;
                    }
                    if (menu == null) {
                        return true;
                    }
                    // Each item title is mapped through WebViewUtils. The item stays, with its
                    // mapped title, only if filterMenuItem accepts the title and the item is
                    // either a system item or from this app's package. Any other item is disabled
                    // and hidden, not removed, so menu indices stay stable during the loop.
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        if (item == null) continue;
                        String title = item.getTitle() == null ? "" : item.getTitle().toString();
                        title = WebViewUtils.mapMenuItem(context, title);
                        boolean isSystemMenuItem = WebViewUtils.isSystemMenuItem(context,
                                title) || WebViewUtils.isSamePackageName(context, item);
                        if (WebViewUtils.filterMenuItem(context, title) && isSystemMenuItem) {
                            item.setTitle(title);
                        } else {
                            item.setEnabled(false);
                            item.setVisible(false);
                        }

                    }
                    // Always reports that the menu was prepared, even when every item ends up
                    // hidden.
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return callback.onActionItemClicked(mode, item);
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    callback.onDestroyActionMode(mode);
                }

                @Override
                public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                    // Callbacks that are not Callback2 supply no content rectangle, and outRect is
                    // left as it was passed in.
                    if (callback instanceof ActionMode.Callback2) {
                        ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
                    }
                }
            }, type);
        }
        return super.startActionMode(callback, type);
    }

    @Override
    public void setNetworkAvailable(boolean networkAvailable) {
        try {

            super.setNetworkAvailable(networkAvailable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putExtraUploadInfo(Map<String, Object> extraInfo) {
    }

    /**
     * Scaled content height minus the height inside vertical padding, clamped at 0. For example,
     * contentHeight 2000 at scale 1.5 gives 3000; with a height of 800 and no padding the range is
     * 2200. Content shorter than the view gives 0.
     */
    public int getScrollRange() {
        return Math.max(0, (int) Math.floor(getContentHeight() * getScale()) - (getHeight() - getPaddingBottom() - getPaddingTop()));
    }

    @Override
    @TargetApi(19)
    public void loadUrl(String link, Map<String, String> header) {
        try {
            super.loadUrl(filterUrl(link), header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String link) {
        try {
            // The filtered link is what gets loaded and measured, so any rewrite by AppConfig
            // changes the reported length.
            link = filterUrl(link);
            super.loadUrl(link);
            if (!TextUtils.isEmpty(link)) {
                // Any link that contains "javascript" anywhere is measured, not only javascript:
                // URLs; reportJavascriptSize ignores short ones.
                if (link.contains("javascript")) {
                    reportJavascriptSize(link.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void postUrl(String url, byte[] postData) {
        try {
            super.postUrl(filterUrl(url), postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @TargetApi(19)
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
        if (!TextUtils.isEmpty(script)) {
            reportJavascriptSize(script.length());
        }
        WebviewUseOptManager.get().onWebviewUse(this, "evaluate", script);
    }

    /**
     * Sends a "detail_js_len_report_android" event with the device id, the length and the update
     * version code. For example, a 7000-character script on the "update" channel is reported,
     * while 5999 characters on any channel are not.
     */
    private void reportJavascriptSize(long size) {
        // 6000 characters is the reporting threshold; anything shorter returns at once.
        if (size < 6000) {
            return;
        }
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext == null) {
            return;
        }
        String channel = appCommonContext.getChannel();
        // Only the "local_test" and "update" channels report; every other channel, including a
        // null channel, returns here.
        if (!"local_test".equals(channel) && !"update".equals(channel)) {
            return;
        }
        try {
            JSONObject josnObject = new JSONObject();
            josnObject.put("did", AppLog.getServerDeviceId());
            josnObject.put("js_len", size);
            int updateVersion = appCommonContext.getUpdateVersionCode();
            josnObject.put("new_update_version_code", updateVersion);
            AppLogNewUtils.onEventV3("detail_js_len_report_android", josnObject);
        } catch (Exception e) {
            TLog.e(TAG, "reportJavascriptSize exception", e);
        }
    }


    @Override
    public void loadData(String data, String mimeType, String encode) {
        try {
            super.loadData(data, mimeType, encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        try {
            // Only the base URL is recorded here; it is not filtered through AppConfig and
            // WebviewUseOptManager is not notified.
            mWebViewLoadDetail.onLoadUrl(baseUrl);
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always answers false, whatever the URL.
     */
    @Override public boolean canLoadCache(String url) {
        return false;
    }

    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reload() {
        try {
            super.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canGoBack() {
        try {
            return super.canGoBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the navigation queries report that no move is possible.
        return false;
    }

    @Override
    public void goBack() {
        try {
            super.goBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canGoForward() {
        try {
            return super.canGoForward();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void goForward() {
        try {
            super.goForward();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        try {
            return super.canGoBackOrForward(steps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void goBackOrForward(int steps) {
        try {
            super.goBackOrForward(steps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUrl() {
        try {
            return super.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getOriginalUrl() {
        try {
            String url = super.getOriginalUrl();
            if (url != null && url.startsWith("data:text/html")) {
                String actUrl = super.getUrl();
                if (actUrl != null && actUrl.startsWith("file://")) {
                    url = actUrl;
                }
            }
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getProgress() {
        try {
            return super.getProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure progress reads as 100, which callers will treat as a finished load.
        return 100;
    }

    @Override
    public int getContentHeight() {
        try {
            return super.getContentHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to 1 rather than 0; getScrollRange uses this value too, so a failure leaves
        // it close to zero.
        return 1;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        try {
            super.clearCache(includeDiskFiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFormData() {
        try {
            super.clearFormData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearHistory() {
        try {
            super.clearHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        try {
            super.setWebViewClient(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        try {
            super.setDownloadListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        try {
            super.setWebChromeClient(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        try {
            super.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void computeScroll() {
        try {
            super.computeScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The custom listener sees every event before the WebView handles it and cannot
            // consume it. Any Throwable from either call makes the event count as unhandled.
            if (mOnCustomTouchListener != null) {
                mOnCustomTouchListener.onTouch(event);
            }
            return super.onTouchEvent(event);
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    protected void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX, final boolean clampedY) {
        // Notified after the super call, so the listener sees the scroll position already applied.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(mOnOverScrollListener != null) {
            mOnOverScrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }


    /**
     * Exposes the protected setMeasuredDimension so code outside this view can set its measured
     * size.
     */
    public void setMeasuredWidthAndHeight(int width, int height) {
        this.setMeasuredDimension(width, height);
    }

    /**
     * Lays the view out at its parent's origin (0, 0) with the given size.
     */
    public void setWidthAndHeight(int width, int height) {
        this.layout(0, 0, width, height);
    }

    public void setVisibleHint(boolean visible) {
    }

    /**
     * Runs on every URL load path except loadData and loadDataWithBaseURL. The load is recorded
     * and reported to WebviewUseOptManager before any rewrite. Only network URLs (http or https)
     * are rewritten by AppConfig, and only while a Context is available. Anything else is returned
     * unchanged.
     */
    private String filterUrl(String url) {
        mWebViewLoadDetail.onLoadUrl(url);

            WebviewUseOptManager.get().onWebviewUse(this, "loadUrl", url);
        Context ctx = getContext();
        if (ctx != null && URLUtil.isNetworkUrl(url)) {
            return AppConfig.getInstance(ctx).filterUrlOnUIThread(url);
        }
        return url;
    }

    /**
     * Read by startActionMode on each selection; changing it affects only action modes started
     * afterwards.
     */
    private boolean mDragSearchEnable = false;

    public void setDragSearchEnable(boolean dragSearchEnable) {
        mDragSearchEnable = dragSearchEnable;
    }

    public void initLongListener(boolean showDialog) {
        mScanQrCodeHelper.initLongClickListener(showDialog);
    }

    public void setQrCodeCallback(ScanQrCodeHelper.QrCodeCallback callback) {
        mScanQrCodeHelper.setQrCodeCallback(callback);
    }
    public void attachScanReportJson(JSONObject object) {
        mScanQrCodeHelper.attachScanReportJson(object);
    }

    /**
     * Each listener setter replaces the previous listener, and passing null stops forwarding.
     */
    public void setOnCustomTouchListener(OnCustomTouchListener listener) {
        mOnCustomTouchListener = listener;
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        mOnOverScrollListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public void setOnOverScrollByListener(OnOverScrollByListener listener) {
        mOnOverScrollByListener = listener;
    }

    public WebViewLoadDetail getWebViewLoadDetail() {
        return mWebViewLoadDetail;
    }

    @Override
    protected void onAttachedToWindow() {
        // A failure in the super call is logged and does not stop WebViewLoadDetail from being
        // notified.
        try {
            super.onAttachedToWindow();
        }catch (Throwable throwable){
            TLog.e(TAG, "onAttachedToWindow", throwable);
        }
        mWebViewLoadDetail.onAttachToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        }catch (Throwable throwable){
            TLog.e(TAG, "onDetachedFromWindow", throwable);
        }
        // The same rule as attach: the load detail is notified, with this view, even when the
        // super call threw.
        mWebViewLoadDetail.onDetachedFromWindow(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Not wrapped in try/catch, unlike the attach and detach callbacks.
        mWebViewLoadDetail.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Observer for raw touch events; called from onTouchEvent before the WebView's own handling.
     */
    public interface OnCustomTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnOverScrollListener {
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnOverScrollByListener {
        void onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
    }
}
