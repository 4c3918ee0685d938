package com.bytedance.ad.crm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AppUtils {

    /** Stops and releases a web view that its screen no longer shows. */
    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadUrl("about:blank");
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The URL with its scheme, host and port taken from the domain ("https://host:port");
     * the URL unchanged when either is empty.
     */
    public static String replaceDomainAndPort(String domain, String url) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri target = Uri.parse(domain.contains("://") ? domain : "https://" + domain);
        Uri source = Uri.parse(url);
        return source.buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority())
                .build().toString();
    }
}
