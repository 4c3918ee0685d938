// Stand-in for the common lib's URL helper (com.ss.android.common.util): tells http(s) links apart.
package com.ss.android.common.util;

public class HttpUtils {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
