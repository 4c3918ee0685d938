// Stand-in for the ad landing-page web view SDK's URL helper: tells about: and http(s) URLs apart
// and gives a URL's host.
package com.ss.android.adlpwebview.utils;

import android.net.Uri;

public class UrlHelper {
    public static boolean isAboutUrl(String url) {
        return url != null && url.regionMatches(true, 0, "about:", 0, 6);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.regionMatches(true, 0, "http://", 0, 7)
                || url.regionMatches(true, 0, "https://", 0, 8));
    }

    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
