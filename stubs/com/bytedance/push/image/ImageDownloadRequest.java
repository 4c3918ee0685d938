// Stand-in for the push SDK's image request: where the picture is and the size wanted (0 = as is).
package com.bytedance.push.image;

import android.net.Uri;

public class ImageDownloadRequest {
    public final Uri uri;
    public final int width;
    public final int height;
    public final Object extra;

    public ImageDownloadRequest(Uri uri, int width, int height, Object extra) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.extra = extra;
    }
}
