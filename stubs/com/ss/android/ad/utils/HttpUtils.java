// Stand-in for the ad SDK's URL helper (com.ss.android.ad.utils).
package com.ss.android.ad.utils;

public class HttpUtils {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
