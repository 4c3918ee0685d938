/*
 * Wraps two API-21 WebView settings, mixed-content mode and third-party cookies, behind an
 * implementation chosen at class load. On older releases both calls do nothing, and on newer ones
 * null arguments and exceptions are ignored.
 */
package com.bytedance.common.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class LollipopV21Compat {
    static BaseImpl IMPL;

    public static void setMixedContentMode(WebSettings webSettings, int state) {
        IMPL.setMixedContentMode(webSettings, state);
    }

    public static void setAcceptThirdPartyCookies(WebView view, boolean isEnable) {
        IMPL.setAcceptThirdPartyCookies(view, isEnable);
    }

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new LollipopImpl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    private static class LollipopImpl extends BaseImpl {


        public void setMixedContentMode(WebSettings webSettings, int state) {
            if (webSettings != null) {
                try {
                    // state is passed to WebSettings.setMixedContentMode as is, so it must be one
                    // of that method's mode constants.
                    webSettings.setMixedContentMode(state);
                } catch (Exception e) {
                }
            }
        }

        public void setAcceptThirdPartyCookies(WebView view, boolean isEnable) {
            if (view != null) {
                try {
                    // The setting belongs to this one WebView and is applied through the
                    // process-wide CookieManager.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(view, isEnable);
                } catch (Exception e) {
                }
            }
        }

    }

    private static class BaseImpl {
        /**
         * Both methods do nothing below API 21, so the WebView keeps the platform defaults.
         */
        public void setMixedContentMode(WebSettings webSettings, int state) {

        }

        public void setAcceptThirdPartyCookies(WebView view, boolean isEnable) {

        }
    }
}
