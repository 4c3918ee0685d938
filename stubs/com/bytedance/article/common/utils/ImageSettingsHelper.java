// Stand-in for the article SDK's image-load setting (0 load all, 2 no pictures on mobile data): the
// app has no such setting, so pictures always load.
package com.bytedance.article.common.utils;

public class ImageSettingsHelper {
    private static final ImageSettingsHelper INSTANCE = new ImageSettingsHelper();

    public static ImageSettingsHelper getInstance() {
        return INSTANCE;
    }

    public int getLoadImagePref() {
        return 0;
    }
}
