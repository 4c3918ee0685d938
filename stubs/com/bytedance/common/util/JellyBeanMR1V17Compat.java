// Stand-in for the common lib's API 17 helper: the WebView's default user agent.
package com.bytedance.common.util;

import android.content.Context;
import android.webkit.WebSettings;

public class JellyBeanMR1V17Compat {
    public static String getWebViewDefaultUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
