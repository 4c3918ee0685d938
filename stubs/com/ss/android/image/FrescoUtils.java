// Stand-in for the image SDK's Fresco helpers: whether an image is in Fresco's disk cache.
package com.ss.android.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoUtils {
    public static boolean isImageDownloaded(Uri uri) {
        return uri != null && Fresco.hasBeenInitialized() && Fresco.getImagePipeline().isInDiskCacheSync(uri);
    }
}
