// Stand-in for the image SDK's Fresco helper: the request for an image's first URL and the caller
// context that goes with it.
package com.ss.android.image.fresco;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.net.TTCallerContext;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;

public class FrescoUtil {
    public static ImageRequest createImageRequest(Image image) {
        ImageRequest[] requests = FrescoUtils.createImageRequests(image);
        return requests.length == 0 ? null : requests[0];
    }

    public static TTCallerContext getCallerContext(Image image) {
        return image == null ? null : new TTCallerContext(image.url);
    }
}
