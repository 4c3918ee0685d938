// Stand-in for the article SDK's image choice: whether article details use their WebP image
// lists; Android decodes WebP itself, so they do.
package com.ss.android.article.base;

public class ImageProvider {
    public static boolean enableDetailAWebpResources() {
        return true;
    }

    public static boolean isDetailWebPResources() {
        return enableDetailAWebpResources();
    }
}
