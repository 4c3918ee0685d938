/*
 * Exposes the platform cookie store through a lazily created singleton whose instance methods each
 * forward to android.webkit.CookieManager.getInstance() at call time, so it keeps no cookie state
 * of its own. Methods marked @RequiresApi LOLLIPOP call platform APIs added in API 21, so callers
 * must check the SDK level first. The two static file-scheme methods go straight to the platform's
 * static methods without the singleton.
 */
package com.bytedance.bytewebview;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.ValueCallback;

public class CookieManager {
    /**
     * Double-checked locking: the volatile sInstance lets the unlocked first read see a fully
     * built object, and the second check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static CookieManager getInstance() {
        if (sInstance == null) {
            synchronized (CookieManager.class) {
                if (sInstance == null) {
                    sInstance = new CookieManager();
                }
            }
        }
        return sInstance;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return android.webkit.CookieManager.getInstance().acceptCookie();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getWebView(), accept);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean acceptThirdPartyCookies(WebView webView) {
        return android.webkit.CookieManager.getInstance().acceptThirdPartyCookies(webView.getWebView());
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().setCookie(url, value, callback);
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }

    /**
     * Callback-free form; removeSessionCookies below is the API 21 variant that takes a
     * ValueCallback<Boolean>, as do removeAllCookies and the three-argument setCookie.
     */
    public void removeSessionCookie() {
        android.webkit.CookieManager.getInstance().removeSessionCookie();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().removeSessionCookies(callback);
    }

    public void removeAllCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void removeAllCookies(ValueCallback<Boolean> callback) {
        android.webkit.CookieManager.getInstance().removeAllCookies(callback);
    }

    public boolean hasCookies() {
        return android.webkit.CookieManager.getInstance().hasCookies();
    }

    public void removeExpiredCookie() {
        android.webkit.CookieManager.getInstance().removeExpiredCookie();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void flush() {
        android.webkit.CookieManager.getInstance().flush();
    }

    public static boolean allowFileSchemeCookies() {
        return android.webkit.CookieManager.allowFileSchemeCookies();
    }

    public static void setAcceptFileSchemeCookies(boolean accept) {
        android.webkit.CookieManager.setAcceptFileSchemeCookies(accept);
    }

    private static volatile CookieManager sInstance;
}
