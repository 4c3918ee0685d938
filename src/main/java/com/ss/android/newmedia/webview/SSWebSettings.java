/*
 * Builds a WebSettings profile with every feature on by default and applies it to a WebView, and
 * also builds javascript: URL strings for loading an ad tracking script and for publishing
 * screen-notch and night-mode values to the page. Callers get an instance from with(), may switch
 * hardware acceleration off, then call apply() once per WebView.
 */
package com.ss.android.newmedia.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.common.util.HoneyCombV11Compat;
import com.bytedance.common.util.JellyBeanMR1V17Compat;
import com.bytedance.common.util.LollipopV21Compat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.night.NightModeManager;

import java.lang.ref.WeakReference;

public class SSWebSettings {

    /**
     * These flags are read only by apply(). The constructor sets all of them to true, and only
     * mEnableHardwareAcceleration has a setter, so the rest always apply as true.
     */
    private boolean mEnableJavascript;
    private boolean mSupportZoom;
    private boolean mSupportViewPort;
    private boolean mEnableDomStorage;
    private boolean mEnableFileAccess;
    private boolean mEnableNetworkImage;
    private boolean mEnableHardwareAcceleration;
    /**
     * Held weakly and never dereferenced for settings. apply() only checks that the Context has
     * not been collected and skips all work if it has.
     */
    private WeakReference<Context> mContextRef;

    public static SSWebSettings with(Context context) {
        return new SSWebSettings(context);
    }

    private SSWebSettings(Context context) {
        mEnableJavascript = true;
        mSupportZoom = true;
        mSupportViewPort = true;
        mEnableDomStorage = true;
        mEnableFileAccess = true;
        mEnableNetworkImage = true;
        mEnableHardwareAcceleration = true;
        mContextRef = new WeakReference<>(context);
    }

    /**
     * Returns this so the call can be chained between with() and apply().
     */
    public SSWebSettings enableHardwareAcceleration(boolean enable) {
        mEnableHardwareAcceleration = enable;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void apply(WebView webView) {
        // A null WebView or a collected Context makes apply() a silent no-op.
        if (webView == null || mContextRef.get() == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }
        // Each group of settings sits in its own try block, so a failure in the JavaScript or zoom
        // step does not stop the later settings from being applied.
        try {
            settings.setJavaScriptEnabled(mEnableJavascript);
        } catch (Exception e) {
            Logger.w("SSWebSettings", "setJavaScriptEnabled failed");
        }
        try {
            // Built-in zoom (pinch) is enabled, but the on-screen zoom buttons are hidden through
            // the compat helper.
            if (mSupportZoom) {
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                HoneyCombV11Compat.setDisplayZoomControl(settings, false);
            } else {
                settings.setSupportZoom(false);
            }
        } catch (Throwable ignored) {

        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(mSupportViewPort);

        settings.setDomStorageEnabled(mEnableDomStorage);
        settings.setAllowFileAccess(mEnableFileAccess);
        // The flag means "load network images", so it is inverted for setBlockNetworkImage.
        settings.setBlockNetworkImage(!mEnableNetworkImage);

        // A software layer is forced only when acceleration is switched off; otherwise the view's
        // existing layer type is left as it is.
        if (!mEnableHardwareAcceleration) {
            try {
                ViewCompat.setLayerType(webView, ViewCompat.LAYER_TYPE_SOFTWARE, null);
            } catch (Throwable ignored) {

            }
        }

        JellyBeanMR1V17Compat.setMediaPlaybackRequiresUserGesture(webView.getSettings(), true);

        LollipopV21Compat.setMixedContentMode(webView.getSettings(), WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        LollipopV21Compat.setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * Returns null unless url is non-empty, adId is positive and url contains the {{ad_id}}
     * placeholder. For example, adId 42 turns "...?id={{ad_id}}" into "...?id=42", and that URL is
     * set as the src of a new script element appended to the page head.
     */
    public static String getAdJsCommand(String url, long adId) {
        if (!StringUtils.isEmpty(url) && adId > 0 && url.contains("{{ad_id}}")) {
            url = url.replace("{{ad_id}}", String.valueOf(adId));
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:(function () {");
            sb.append("    var JS_ACTLOG_URL = '" + url + "';");
            sb.append("    var head = document.getElementsByTagName('head')[0];");
            sb.append("    var script = document.createElement('script');");
            sb.append("    script.type = 'text/javascript';");
            sb.append("    script.src = JS_ACTLOG_URL;");
            sb.append("    head.appendChild(script);");
            sb.append("})();");
            return sb.toString();
        }
        return null;
    }

    public static void invokeHijackJsCommand(WebView webView, String mtraceId, boolean preLoad) {
    }

    /**
     * For example, (1, 24.5f) with night mode off yields "javascript:window.isConcaveScreen = 1;
     * window.concaveHeight = 24.5;   window.tt_daymode = false;". tt_daymode receives the value of
     * NightModeManager.isNightMode().
     */
    public static String getConcaveCommand(int issConcave, float concaveHeight) {
        StringBuilder sb = new StringBuilder(120);
        sb.append("javascript:");
        sb.append("window.isConcaveScreen = ").append(issConcave).append(";");
        sb.append("   window.concaveHeight = ").append(concaveHeight).append(";");
        sb.append("   window.tt_daymode = ").append(NightModeManager.isNightMode()).append(";");
        return sb.toString();
    }
}
