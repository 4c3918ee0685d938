/*
 * Builder for the web view settings: with starts it, enableHardwareAcceleration optionally sets a
 * flag, and apply writes everything to one web view. The app's version is added to the user agent.
 */
package com.bytedance.ad.crm.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.ad.crm.utils.SystemUtils;

/**
 * The settings every page of the shell runs with: JavaScript and DOM storage on, the app's name
 * and version added to the user agent; hardware layers when asked for.
 */
public class SSWebSettings {
    private final Context context;
    /**
     * False unless enableHardwareAcceleration(true) is called before apply.
     */
    private boolean hardwareAcceleration;

    private SSWebSettings(Context context) {
        this.context = context;
    }

    public static SSWebSettings with(Context context) {
        return new SSWebSettings(context);
    }

    public SSWebSettings enableHardwareAcceleration(boolean enable) {
        this.hardwareAcceleration = enable;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void apply(WebView webView) {
        // A null view is ignored.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an https page load some http content, such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        String ua = settings.getUserAgentString();
        // The tag follows the existing agent after a space, for example "... CRM/3.3.5"; with no
        // existing agent, the tag stands alone.
        settings.setUserAgentString((ua == null ? "" : ua + " ") + "CRM/"
                + SystemUtils.getAppVersionName(context));
        if (hardwareAcceleration) {
            // With the flag off, the view's current layer type is left as it is.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
