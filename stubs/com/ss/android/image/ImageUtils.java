// Stand-in for the image SDK's URI helpers: whether a URI is on one of the image CDN hosts (none here).
package com.ss.android.image;

import android.net.Uri;

public class ImageUtils {
    public static boolean isEquivalentHostTTImgUri(Uri uri) {
        return false;
    }
}
