// Stand-in for the common lib's URI helper: the host of a URL.
package com.ss.android.common.util;

import android.net.Uri;

public class UriUtils {

    /** The URL's host, or null when it has none. */
    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
