/*
 * Applies one fixed set of WebView settings. configure first appends the SDK suffix to the user
 * agent. If the WebView and the weakly held context are still present, it then strips three named
 * JavaScript interfaces and enables autoplay, mixed content and JavaScript. The boolean fields set
 * zoom, viewport, storage, file access, images, layer type and long-click handling.
 */
package com.bytedance.feelgood.c;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.feelgood.b.SdkInfo;

import java.lang.ref.WeakReference;

public class WebViewConfigurator {
    /**
     * Weak, so a held configurator does not keep the context from being collected; once the
     * reference is cleared, configure returns right after the user-agent step.
     */
    private WeakReference<Context> contextRef;
    private boolean debugEnabled = true;
    private boolean zoomEnabled = false;
    private boolean wideViewPort = true;
    private boolean domStorageEnabled = true;
    private boolean fileAccessEnabled = true;
    private boolean loadImages = true;
    private boolean hardwareLayer = true;
    private boolean longClickDisabled = false;

    public static WebViewConfigurator create(Context context) {
        return new WebViewConfigurator(context);
    }

    private WebViewConfigurator(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void configure(WebView webView) {
        // Runs before the null check because appendUserAgent checks the view and its settings
        // itself.
        appendUserAgent(webView);

        if (webView == null) {
            return;
        }

        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        removeJsInterfaces(webView);

        WebSettings webSettings = webView.getSettings();

        allowMediaAutoplay(webSettings);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, pages loaded over https may pull in http images and media, but no
            // http scripts or frames.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A failure here is ignored, so the remaining settings are still applied.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Throwable t) {
        }

        try {
            if (zoomEnabled) {
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
            } else {
                webSettings.setSupportZoom(false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }


        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(wideViewPort);
        webSettings.setDomStorageEnabled(domStorageEnabled);
        webSettings.setAllowFileAccess(fileAccessEnabled);
        // Inverted: with loadImages true, network images are not blocked.
        webSettings.setBlockNetworkImage(!loadImages);

        // On API 11+ with hardwareLayer false, the layer is forced to none; with it true, a
        // hardware layer is set only from API 16, so API 11 to 15 keep the default.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !hardwareLayer) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && hardwareLayer) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // With longClickDisabled false, the listener returns true and so consumes each long press
        // before the WebView's default handling.
        if (!longClickDisabled) {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    private void appendUserAgent(WebView webView) {
        if (webView == null || webView.getSettings() == null) {
            return;
        }

        WebSettings webSettings = webView.getSettings();
        String systemUserAgent = webSettings.getUserAgentString();

        String defaultUA = "Mozilla/5.0 (Linux; Android 10; Pixel 4 Build/QQ2A.200305.003; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/84.0.4147.125 Mobile Safari/537.36";

        // A fixed fallback string is used when the WebView reports an empty user agent; SdkInfo's
        // suffix is then added after one space.
        String userAgent = TextUtils.isEmpty(systemUserAgent) ? defaultUA : systemUserAgent;
        String newUserAgent = userAgent + " " + SdkInfo.getUserAgentSuffix();

        webSettings.setUserAgentString(newUserAgent);
    }

    /**
     * Removes objects with these names from the JavaScript bridge, so page scripts cannot call
     * them.
     */
    private void removeJsInterfaces(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    private void allowMediaAutoplay(WebSettings webSettings) {
        // From API 17 on, media may start playing without a user gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

    }
}
