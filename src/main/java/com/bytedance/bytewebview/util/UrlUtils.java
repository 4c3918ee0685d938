/*
 * Checks only the prefix "http", so https urls pass too; null or empty input gives false.
 */
package com.bytedance.bytewebview.util;

import android.text.TextUtils;

public class UrlUtils {

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http") || url.startsWith("https");
    }

}
