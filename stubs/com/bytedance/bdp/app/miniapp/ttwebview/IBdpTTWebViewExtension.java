// Stand-in for the mini-app engine's view of one TTWebView's extension.
package com.bytedance.bdp.app.miniapp.ttwebview;

import android.view.View;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public interface IBdpTTWebViewExtension {
    boolean isFeatureSupport(int feature);

    void blankDetectAsync(Integer detectType, IBdpTTWebBlankDetectListener listener);

    boolean enableFeature(int feature);

    long getLoadingStatusCode();

    void registerPlatformView(View view, int i);

    void setPlatformViewLayersScrollListener(IBdpTTWebPlatformViewLayersScrollListener scrollListener);

    void setPerformanceTimingListener(IBdpTTWebPerformanceTimingListener timingListener);

    String getPerformanceTiming();

    IBdpTTWebComponentPluginManager setupComponentPluginManager();

    void setWebTouchHitCallback(String[] attributes, ValueCallback<JSONObject> callback);
}
