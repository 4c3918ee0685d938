/*
 * Adapts a WebView for ad landing pages. It installs its own client wrappers at construction and
 * wires a JSB handler into them once initBeforeLoadUrl runs. It tags the user agent on every load
 * and records touches, scroll depth and lifecycle for tracking. Host code drives it through
 * onHostResume, onHostPause and onHostDestroy: a pause can snapshot how far the content was read,
 * probe for empty content, or schedule a delayed network block that resuming or destroying
 * cancels. onHostDestroy sends the collected data as a global track event before the view is
 * destroyed.
 */
package com.ss.android.adlpwebview.web;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.bytedance.bytewebview.manager.ByteWebViewManager;
import com.bytedance.bytewebview.model.AppInfo;
import com.bytedance.bytewebview.model.ByteWebViewConfig;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.intercept.ClickRecordable;
import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.JsbHostMethodHandler;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFunc;
import com.ss.android.adlpwebview.jsb.info.AdLpWebInitInfo;
import com.ss.android.adlpwebview.jsb.method.JsbHostMethod;
import com.ss.android.adlpwebview.utils.FrontendDebugger;
import com.ss.android.adlpwebview.utils.HostHelper;
import com.ss.android.adlpwebview.utils.WebContentEmptyDetector;
import com.bytedance.article.common.monitor.click.ClickMonitor;
import com.bytedance.article.common.monitor.click.ClickMonitorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdLpWebView extends SafeWebView implements ClickRecordable
{
    /**
     * Marker added to the user agent in loadUrl. The contains check there looks for this exact
     * string.
     */
    private static final String AD_LP_WEBVIEW_USER_AGENT = "AdLpWebView/1.0.10.35";
    /**
     * Posted with a 120-second delay from onHostPause and removed in onHostResume and
     * onHostDestroy, so loads are blocked only if the host stays paused that long.
     */
    private Runnable mBlockNetworkLoadRunnable;
    private ClickMonitor mClickMonitor;
    private AdLpWebViewTracker mWebViewTracker;
    private AdLpWebViewClientWrapper mWebViewClientWrapper;
    private AdLpWebChromeClientWrapper mWebChromeClientWrapper;
    private AdLpWebInitInfo mWebViewInitInfo;
    private JsbHostMethodHandler mJsbHostMethodHandler;
    private Object mJsbFuncRegister;
    private boolean mEnableEmptyContentDetection;
    private WebViewMotionListener mMotionListener;
    /**
     * Deepest vertical scroll offset seen so far. It only grows and is never reset, so it spans
     * every load in this view's lifetime.
     */
    private int mMaxScrollY = 0;
    /**
     * Recomputed by updateWebContentViewedPercentAndPageCount and read later by getTrackJson. The
     * tracked numbers are therefore those of the last update, not of the moment they are read.
     */
    private int mContentViewedPercent = 0;
    private int mContentPageCount = 0;
    /**
     * Stays null until a pause runs with detection enabled by both its argument and
     * mEnableEmptyContentDetection.
     */
    private WebContentEmptyDetector.DetectResult mEmptyDetectResult = null;
    private FrontendDebugger mFrontendDebugger;

    public AdLpWebView(Context context)
    {
        super(context);
        init();
    }

    public AdLpWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AdLpWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        initSettings();

        mClickMonitor = new ClickMonitorImpl(getContext());
        mWebViewTracker = new AdLpWebViewTracker(getContext());
        mWebViewClientWrapper = new AdLpWebViewClientWrapper();
        mWebViewClientWrapper.setTracker(mWebViewTracker);

        mWebChromeClientWrapper = new AdLpWebChromeClientWrapper();
        mWebChromeClientWrapper.setTracker(mWebViewTracker);

        // super is used because the public setters below are final and only set each wrapper's
        // base client. This is the only place the wrappers themselves are installed.
        super.setWebViewClient(mWebViewClientWrapper);
        super.setWebChromeClient(mWebChromeClientWrapper);

        mBlockNetworkLoadRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                WebSettings settings = getSettings();
                if (settings != null) {
                    settings.setBlockNetworkLoads(true);
                }
            }
        };
    }

    private void initSettings()
    {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getSettings().setDefaultFontSize(16);

        mEnableEmptyContentDetection = true;
    }

    /**
     * Creates a new handler on every call, so a second initBeforeLoadUrl replaces the handler in
     * both wrappers. With a null register, no methods are registered.
     */
    private void initJsb(Object jsbFuncRegister)
    {
        mJsbFuncRegister = jsbFuncRegister;
        mJsbHostMethodHandler = new JsbHostMethodHandler(getContext(), this);
        if (mJsbFuncRegister != null) {
            mJsbHostMethodHandler.registerJsbHandleMethods(mJsbFuncRegister);
        }
        mWebViewClientWrapper.setJsbHostMethodHandler(mJsbHostMethodHandler);
        mWebChromeClientWrapper.setJsbHostMethodHandler(mJsbHostMethodHandler);
    }

    /**
     * Should run before the first load so that JSB calls and tracking have their handler and key.
     * The ByteWebView manager is process-wide: only the first view that finds it uninitialized
     * sets it up, using that view's app info. A null adAppInfo causes a NullPointerException on
     * that path.
     */
    public void initBeforeLoadUrl(@NonNull AdLpWebInitInfo webViewInitInfo, @NonNull String trackKey,
                                  @Nullable Object jsbFuncRegister)
    {
        mWebViewInitInfo = webViewInitInfo;

        initJsb(jsbFuncRegister);

        mWebViewTracker.setTrackKey(trackKey);

        if (!ByteWebViewManager.getInstance().isInited()) {
            AppInfo appInfo =
                    new AppInfo.Builder().appId(mWebViewInitInfo.adAppInfo.appId)
                                         .deviceId(mWebViewInitInfo.adAppInfo.deviceId)
                                         .appVersion(mWebViewInitInfo.adAppInfo.versionName)
                                         .channel(mWebViewInitInfo.adAppInfo.channel)
                                         .updateVersionCode(mWebViewInitInfo.adAppInfo.updateVersionCode)
                                         .build();
            ByteWebViewConfig config = new ByteWebViewConfig.Builder().appInfo(appInfo).build(getContext());
            ByteWebViewManager.getInstance().init(getContext(), config);
        }
    }

    public void setMotionListener(WebViewMotionListener motionListener)
    {
        mMotionListener = motionListener;
    }

    /**
     * Final so a subclass cannot install a client around the wrapper. The given client becomes the
     * wrapper's base client, and null removes it.
     */
    @Override
    public final void setWebViewClient(WebViewClient webViewClient)
    {
        mWebViewClientWrapper.setBaseClient(webViewClient);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient webChromeClient)
    {
        mWebChromeClientWrapper.setBaseClient(webChromeClient);
    }

    /**
     * The click monitor fed here later answers getLastClickPosition and getLastClickTimeMs.
     * Whether the event is consumed is decided only by the WebView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (mMotionListener != null) {
            mMotionListener.onTouchEvent(event);
        }
        mClickMonitor.handleTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
    {
        if (mMotionListener != null) {
            mMotionListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        if (mMotionListener != null) {
            mMotionListener.onScrollChanged(l, t, oldl, oldt);
        }
        // Keeps only the maximum: scrolling to 800, back to 200, then to 600 leaves mMaxScrollY at
        // 800.
        if (t > mMaxScrollY) {
            mMaxScrollY = t;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The listener's result is ignored; the WebView's own result is always returned.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        if (mMotionListener != null) {
            mMotionListener.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                                isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders)
    {
        mWebViewTracker.onLoadUrl(this, url);
        // The marker is appended to the current user agent string once, or used alone when that
        // string is empty.
        String ua = getSettings().getUserAgentString();
        if (TextUtils.isEmpty(ua)) {
            getSettings().setUserAgentString(AD_LP_WEBVIEW_USER_AGENT);
        }
        else if (!ua.contains(AD_LP_WEBVIEW_USER_AGENT)) {
            getSettings().setUserAgentString(ua + " " + AD_LP_WEBVIEW_USER_AGENT);
        }

        if (additionalHttpHeaders == null) {
            additionalHttpHeaders = new HashMap<>();
        }

        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Routing through the two-argument overload gives plain loads the tracker notice and
     * user-agent marker too. The tracked flag makes the two class checks exclusive, so the
     * analytics agent records each load at most once.
     */
    @Override
    public void loadUrl(String url)
    {
        loadUrl(url, null);
        // analytics SDK hook for the page load
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ss/android/adlpwebview/web/AdLpWebView", "loadUrl",
                "(Ljava/lang/String;Ljava/util/Map;)V", "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadUrl((View) this, url, null);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/adlpwebview/web/AdLpWebView", "loadUrl",
                "(Ljava/lang/String;Ljava/util/Map;)V", "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) this, url, null);
        }
    }

    public void appendJsbHostMethods(Map<String, JsbHostMethod> methods)
    {
        if (mJsbHostMethodHandler != null) {
            mJsbHostMethodHandler.appnedHostMethods(methods);
        }
    }

    public void appendFrontendFuncs(Map<String, JsbFrontendFunc> callbackFuncs,
                                    Map<String, JsbFrontendFunc> eventFuncs,
                                    Map<String, JsbFrontendFunc> configJsbFuncs)
    {
        // Silently drops the functions while the JSB handler or its frontend handler does not
        // exist yet.
        if (mJsbHostMethodHandler == null) return;
        JsbFrontendFuncHandler frontendFuncHandler = mJsbHostMethodHandler.getFrontendFuncHandler();
        if (frontendFuncHandler == null) return;
        frontendFuncHandler.appendFrontendFuncs(callbackFuncs, eventFuncs, configJsbFuncs);
    }

    /**
     * Cancels any pending block and re-enables network loads unconditionally, which also undoes a
     * block that has already fired.
     */
    public void onHostResume()
    {
        onResume();
        if (mFrontendDebugger != null) {
            mFrontendDebugger.onHostResume();
        }
        mWebViewTracker.onWebViewResume(this);
        removeCallbacks(mBlockNetworkLoadRunnable);
        getSettings().setBlockNetworkLoads(false);
    }

    /**
     * Viewed percent and page count are captured first, so getTrackJson reflects the state at
     * pause. Passing true runs detection, unless setEmptyContentDetectionEnable turned it off, and
     * never schedules a block. Passing false skips detection and schedules the block unless the
     * current URL's host is whitelisted.
     */
    public void onHostPause(boolean enableEmptyContentDetection)
    {
        onPause();
        if (mFrontendDebugger != null) {
            mFrontendDebugger.onHostPause();
        }
        mWebViewTracker.onWebViewPause(this);
        updateWebContentViewedPercentAndPageCount();
        if (enableEmptyContentDetection && mEnableEmptyContentDetection) {
            mEmptyDetectResult = WebContentEmptyDetector.detectWebContentEmpty(this);
        }
        if (!enableEmptyContentDetection && !HostHelper.isWhiteListHost(this.getUrl())) {
            // block network loads after a delay unless the host is whitelisted
            postDelayed(mBlockNetworkLoadRunnable, 2 * 60 * 1000); // 120s
        }
    }

    /**
     * The track event is built while the tracker is still live. Methods are unregistered from the
     * same register object given at init, and the pending block is removed before destroy.
     */
    public void onHostDestroy()
    {
        mWebViewTracker.onWebViewDestroy(this);
        GlobalEventSender.onTrackEvent("ad_lp_webview_track", getTrackJson());
        if (mJsbHostMethodHandler != null && mJsbFuncRegister != null) {
            mJsbHostMethodHandler.unregisterJsbHandleMethods(mJsbFuncRegister);
        }
        removeCallbacks(mBlockNetworkLoadRunnable);
        destroy();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        mWebViewTracker.onWebViewAttachToWindow(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        mWebViewTracker.onWebViewDetachFromWindow(this);
    }

    @Override
    public Point getLastClickPosition()
    {
        return new Point(mClickMonitor.getClickPositionX(), mClickMonitor.getClickPositionY());
    }

    @Override
    public long getLastClickTimeMs()
    {
        return mClickMonitor.getClickTimestamp();
    }

    public void setEmptyContentDetectionEnable(boolean enable)
    {
        mEnableEmptyContentDetection = enable;
    }

    /**
     * Does not recompute the viewed percent. It uses the values from the last pause or getter call
     * and the last empty-detection result, which may still be null.
     */
    public JSONObject getTrackJson()
    {
        JSONObject trackJson = mWebViewTracker.getTrackJson();
        AdLpWebViewTracker.fillTrackJson(trackJson, mEmptyDetectResult);
        AdLpWebViewTracker.fillTrackJson(trackJson, mContentViewedPercent, mContentPageCount);
        return trackJson;
    }

    /**
     * Example: a view 1000 high with no padding, content 2500 high at scale 1.0 and mMaxScrollY
     * 800 give visibleBottom 1800. That yields page count ceil(2.5) = 3 and percent 1800 * 100 /
     * 2500 = 72. Content of 500 in the same view gives 1000 * 100 / 500 = 200, clamped to 100. A
     * zero-height view gives page count 0.
     */
    public void updateWebContentViewedPercentAndPageCount()
    {
        int realWebViewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        // getContentHeight is in CSS pixels, so it is scaled by the current zoom to compare with
        // view pixels.
        int realWebContentHeight = (int) (getContentHeight() * getScale());
        int visibleBottom = mMaxScrollY + realWebViewHeight;

        mContentPageCount = realWebViewHeight == 0 ? 0 :
                (int) Math.ceil(realWebViewHeight == 0 ? 1.0 : realWebContentHeight * 1.0 / realWebViewHeight);
        mContentViewedPercent = realWebContentHeight == 0 || visibleBottom == 0 ? 0 :
                visibleBottom * 100 / realWebContentHeight;
        mContentViewedPercent = mContentViewedPercent > 100 ? 100 : mContentViewedPercent;
    }

    /**
     * Recomputes before returning, so this call also overwrites the values getTrackJson reports.
     */
    public int getWebPageCount()
    {
        updateWebContentViewedPercentAndPageCount();
        return mContentPageCount;
    }

    public int getWebContentViewedPercent()
    {
        updateWebContentViewedPercentAndPageCount();
        return mContentViewedPercent;
    }

    public AdLpWebInitInfo getWebViewInitInfo()
    {
        return mWebViewInitInfo;
    }

    /**
     * Every hook defaults to doing nothing, so a subclass overrides only the events it needs.
     * AdLpWebView calls each hook before its own handling.
     */
    public static abstract class WebViewMotionListener
    {
        public void onTouchEvent(MotionEvent event)
        {
        }

        public void onScrollChanged(int l, int t, int oldl, int oldt)
        {

        }

        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
        {

        }

        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                       int maxOverScrollY, boolean isTouchEvent)
        {
            return false;
        }
    }

    /**
     * Creates the debugger once and enables it on each call. From then on, onHostResume and
     * onHostPause forward to it.
     */
    public void enableFrontendDebug()
    {
        if (mFrontendDebugger == null) {
            mFrontendDebugger = new FrontendDebugger();
        }
        mFrontendDebugger.enable(this);
    }
}
