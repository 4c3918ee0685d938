/*
 * Extends the platform WebView so that, while interception is enabled, client registration, every
 * page load, reload, post and focus change also reach an InterceptManager attached in each
 * constructor. Clients passed to the setters are remembered in fields whichever way they are
 * routed, and the Compat getters create defaults on demand. Scroll, over-scroll, draw and touch
 * callbacks are offered to the direct parent when it implements ParentWebHost, falling back to
 * platform behaviour. A static counter, advanced only by newInstance, decides which instance is
 * reported as the first.
 */
package com.bytedance.bytewebview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.bytewebview.intercept.InterceptManager;
import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.monitor.MonitorConfig;
import com.bytedance.bytewebview.monitor.StatInfo;
import com.bytedance.bytewebview.monitor.StatReporter;
import com.bytedance.bytewebview.monitor.WebViewMonitor;
import com.example.webviewclient_hook_library.WebViewHookHelper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerWebView extends android.webkit.WebView {
    /**
     * Counts instances created through newInstance only; the constructors leave it untouched, so
     * views inflated from layout or built directly are not counted.
     */
    private static final AtomicInteger sInstanceCount = new AtomicInteger(0);
    private final InterceptManager interceptManager;
    /**
     * Last client passed to setWebViewClient, kept whether it went to the manager or the platform,
     * so getWebViewClientCompat can return it while getWebViewClient reports what the platform
     * holds.
     */
    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;
    private MonitorConfig monitorConfig;
    /**
     * Defaults to false, so a fresh view registers clients and loads pages through the platform
     * with no manager calls.
     */
    protected boolean enableIntercept = false;

    public InnerWebView(Context context) {
        super(context);
        interceptManager = new InterceptManager();
        initInterceptor();
    }

    public InnerWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        interceptManager = new InterceptManager();
        initInterceptor();
    }

    public InnerWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        interceptManager = new InterceptManager();
        initInterceptor();
    }

    /**
     * Times only the constructor, then reads the counter before incrementing it: on the first call
     * the count is 0, so the report carries 0, the view's StatInfo is marked as first instance and
     * the count becomes 1; later calls report 1.
     */
    public static InnerWebView newInstance(Context context) {
        InnerWebView webView;

        long initStart = SystemClock.uptimeMillis();
        webView = new InnerWebView(context);
        boolean isFirst = sInstanceCount.get() == 0;
        reportInitTime(SystemClock.uptimeMillis() - initStart, isFirst);
        if (isFirst) {
            StatInfo statInfo = webView.getStatInfo();
            if (statInfo != null) {
                statInfo.setFirstInstance(true);
            }
        }

        sInstanceCount.getAndIncrement();

        return webView;
    }

    public static int getsInstanceCount() {
        return sInstanceCount.get();
    }

    /**
     * A JSONException is logged and the report dropped rather than thrown to newInstance.
     */
    private static void reportInitTime(long duration, boolean isFirst) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("webview_init_time", duration);
            StatReporter.report("bw_webview_init", isFirst ? 0 : 1, jsonObject, null);
        } catch (JSONException e) {
            BwLogger.e("ByteWebView", "", e);
        }
    }

    /**
     * Runs from every constructor after the manager is created, so the manager is attached before
     * any client or load call can reach it.
     */
    private void initInterceptor() {
        interceptManager.attach(this);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        // while intercepting, the client goes to the intercept manager instead of the WebView
        if (enableIntercept) {
            // The manager gets the hook helper's result, while the field above keeps the client as
            // passed in.
            interceptManager.setWebViewClient(WebViewHookHelper.hook(client));
        } else {
            super.setWebViewClient(client);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
        // Unlike the view client, the chrome client reaches the manager without hooking.
        if (enableIntercept) {
            interceptManager.setWebChromeClient(client);
        } else {
            super.setWebChromeClient(client);
        }
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return super.getWebChromeClient();
    }

    /**
     * Returns the current client, installing a default hooked one if none is set.
     * @return WebViewClient
     */
    public WebViewClient getWebViewClientCompat() {
        // setWebViewClient overwrites the field with the hook helper's result, so that result, not
        // the plain client built here, is returned; with interception on it is hooked once more
        // before reaching the manager.
        if (webViewClient == null) {
            webViewClient = new WebViewClient();
            setWebViewClient(WebViewHookHelper.hook(webViewClient));
        }
        return webViewClient;
    }

    public WebChromeClient getWebChromeClientCompat() {
        // Same lazy default as the view client but without hooking, so the field keeps the client
        // created here.
        if (chromeClient == null) {
            chromeClient = new WebChromeClient();
            setWebChromeClient(chromeClient);
        }
        return chromeClient;
    }

    /**
     * Returns what the platform holds, which while intercepting may differ from the client last
     * passed to setWebViewClient.
     */
    @Override
    public WebViewClient getWebViewClient() {
        return super.getWebViewClient();
    }


    /**
     * Bypasses the enableIntercept routing and leaves the stored field alone, so
     * getWebViewClientCompat keeps returning the earlier client.
     */
    public void superSetWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    public void superSetWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    public void loadUrl(String url) {
        // The manager is told about the URL before the platform starts loading it.
        if (enableIntercept) {
            interceptManager.onLoadUrl(this, url);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHeaders) {
        if (enableIntercept) {
            interceptManager.onLoadUrl(this, url);
        }
        super.loadUrl(url, additionalHeaders);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (enableIntercept) {
            // Inline data has no URL, so the manager gets a fixed marker; the base URL variant
            // below concatenates it, giving dataWithBaseURL:null when baseUrl is null.
            interceptManager.onLoadUrl(this, "data");
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (enableIntercept) {
            interceptManager.onLoadUrl(this, "dataWithBaseURL:" + baseUrl);
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void reload() {
        if (enableIntercept) {
            // getUrl gives the currently loaded URL, which may be null if nothing has loaded yet.
            interceptManager.onLoadUrl(this, getUrl());
        }
        super.reload();
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (enableIntercept) {
            interceptManager.onLoadUrl(this, url);
        }
        super.postUrl(url, postData);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (enableIntercept) {
            interceptManager.onWindowFocusChanged(this, hasWindowFocus);
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Updates both the local flag and the manager; clients registered earlier are not moved
     * between manager and platform, so enable this before setting clients.
     */
    public void setEnableIntercept(boolean enableIntercept) {
        this.enableIntercept = enableIntercept;
        interceptManager.setEnabled(enableIntercept);
        BwLogger.i("ByteWebView", "enable intercept " + enableIntercept);
    }

    /**
     * Changes only the manager's setting; none of this class's routing reads it.
     */
    public void setEnableIesIntercept(boolean enableIesIntercept) {
        interceptManager.setIesEnabled(enableIesIntercept);
        BwLogger.i("ByteWebView", "enable ies intercept " + enableIesIntercept);
    }

    public boolean getEnableIntercept() {
        return enableIntercept;
    }

    public boolean canLoadCache(String url) {
        return true;
    }

    public StatInfo getStatInfo() {
        return interceptManager.getStatInfo();
    }

    /**
     * Kept locally for the getter and also pushed into the manager.
     */
    public void setMonitorConfig(MonitorConfig monitorConfig) {
        this.monitorConfig = monitorConfig;
        interceptManager.setMonitorConfig(monitorConfig);
    }

    public MonitorConfig getMonitorConfig() {
        return this.monitorConfig;
    }

    /**
     * The host is told of the scroll after the platform has applied it.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ParentWebHost parentWebHost = getParentWeb();
        if (parentWebHost != null) {
            parentWebHost.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        ParentWebHost parentWebHost = getParentWeb();
        if (parentWebHost != null) {
            parentWebHost.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    /**
     * The parent host gets the first chance; the platform over-scroll runs only when there is no
     * host or it returns false, and the value of whichever ran last is returned.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean result = false;
        ParentWebHost parentWebHost = getParentWeb();

        if (parentWebHost != null) {
            result = parentWebHost.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        if (!result) {
            result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        return result;
    }


    @Override
    public void draw(Canvas canvas) {
        // The host draws after the WebView, so its output lands on top of the page.
        super.draw(canvas);
        ParentWebHost parentWebHost = getParentWeb();
        if (parentWebHost != null) {
            parentWebHost.onDraw(canvas);
        }
    }

    /**
     * Host-first as in overScrollBy: a true result from the host consumes the event and the
     * WebView's own handling never runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        ParentWebHost parentWebHost = getParentWeb();
        if (parentWebHost != null) {
            result = parentWebHost.onTouchEvent(event);
        }

        if (!result) {
            result = super.onTouchEvent(event);
        }

        return result;
    }

    /**
     * Because super is skipped when the host returns true, this view's intercept and touch
     * handlers are bypassed for that event as well.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        ParentWebHost parentWebHost = getParentWeb();
        if (parentWebHost != null) {
            result = parentWebHost.dispatchTouchEvent(ev);
        }

        if (!result) {
            result = super.dispatchTouchEvent(ev);
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        ParentWebHost parentWebHost = getParentWeb();
        if (parentWebHost != null) {
            result = parentWebHost.onInterceptTouchEvent(ev);
        }
        if (!result) {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    /**
     * Only the direct parent is checked; a ParentWebHost higher up is ignored, and a detached view
     * with no parent yields null.
     */
    private ParentWebHost getParentWeb() {
        ParentWebHost parentWebHost = null;
        ViewParent parent = this.getParent();
        if (parent instanceof ParentWebHost) {
            parentWebHost = (ParentWebHost) parent;
        }
        return parentWebHost;
    }

    public WebViewMonitor getWebViewMonitor() {
        return interceptManager.getWebViewMonitor();
    }

}
