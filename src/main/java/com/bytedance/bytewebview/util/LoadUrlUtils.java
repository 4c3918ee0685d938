/*
 * Loads a URL into a WebView without letting any exception escape, using an implementation chosen
 * once from the SDK level when the class loads. From KitKat on, a "javascript:" URL is run through
 * evaluateJavascript, with a fallback to loadUrl only if that throws; below KitKat every URL goes
 * to loadUrl. A null view does nothing, and each successful loadUrl is also passed to
 * VdsAgent.loadUrl when VdsAgent.isRightClass accepts the signature.
 */
package com.bytedance.bytewebview.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;

public class LoadUrlUtils {

    static BaseImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMPL = new KitKatImpl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    public static void loadUrl(WebView view, String url) {
        IMPL.loadUrl(view, url);
    }

    private static class BaseImpl {
        public void loadUrl(WebView view, String url) {
            if (view == null) {
                return;
            }
            try {
                view.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) view, url);
                }
            } catch (Throwable e) {
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static class KitKatImpl extends BaseImpl {
        @Override
        public void loadUrl(WebView view, String url) {
            if (view == null) {
                return;
            }

            boolean done = false;
            // A null URL skips script evaluation and goes straight to loadUrl.
            if (url != null && url.startsWith("javascript:")) {
                try {
                    view.evaluateJavascript(url, null);
                    done = true;
                } catch (Throwable e) {
                }
            }

            // done stays false when evaluation threw, so the same string is retried as a normal
            // load.
            if (!done) {
                try {
                    view.loadUrl(url);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                            "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) view, url);
                    }
                } catch (Throwable e) {

                }
            }
        }
    }

}
