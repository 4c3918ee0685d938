// Stand-in for the web engine's per-WebView extension. Only the system WebView exists here: no
// TT render, no feature can be turned on, blank detection can't run (its callback gets null), the
// loading status is 0 and the timing "{}"; plugin factories, listeners and the touch-hit
// listener are kept for the view, and platform views are recorded by tag.
package com.bytedance.lynx.webview.extension;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.lynx.webview.glue.IWebViewExtension;
import com.bytedance.lynx.webview.glue.TTWebViewPluginFactory;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class TTWebViewExtension {
    /** Told the result of one blank detection (null when none could run). */
    public interface a_2 {
        void a(a_3 result);

        /** a: the detection ran, b: the page is blank, c: it is one pure colour d; f: colours counted. */
        class a_3 {
            public boolean a;
            public boolean b;
            public boolean c;
            public int d;
            public int f;
        }
    }

    private final WebView webView;
    private final Map<String, TTWebViewPluginFactory> factories = new LinkedHashMap<>();
    private final Map<Integer, View> platformViews = new LinkedHashMap<>();
    private IWebViewExtension.PlatformViewLayersScrollListener scrollListener;
    private IWebViewExtension.PerformanceTimingListener timingListener;
    private String[] touchHitAttributes;
    private ValueCallback<JSONObject> touchHitListener;

    public TTWebViewExtension(WebView webView) {
        this.webView = webView;
    }

    public boolean isTTRenderEnabled(String pluginId) {
        return false;
    }

    public void blankDetectAsync(a_2 callback, Integer detectType) {
        webView.post(() -> callback.a(null));
    }

    public boolean enableFeature(String feature, boolean enable) {
        return false;
    }

    public long getLoadingStatusCode() {
        return 0;
    }

    public void registerPlatformView(View view, int tag) {
        platformViews.put(tag, view);
    }

    public void setPlatformViewLayersScrollListener(IWebViewExtension.PlatformViewLayersScrollListener listener) {
        scrollListener = listener;
    }

    public void setPerformanceTimingListener(IWebViewExtension.PerformanceTimingListener listener) {
        timingListener = listener;
    }

    public String getPerformanceTiming() {
        return "{}";
    }

    public void addPluginFactory(TTWebViewPluginFactory factory) {
        factories.put(factory.name(), factory);
    }

    public void removePluginFactory(String name) {
        factories.remove(name);
    }

    public void setTouchHitTestListener(String[] attributes, ValueCallback<JSONObject> listener) {
        touchHitAttributes = attributes;
        touchHitListener = listener;
    }
}
