// Stand-in for the article SDK's image setting: which images load (0 always, 1 Wi-Fi only for large, 2 Wi-Fi only).
package com.bytedance.article.common.utils;

public class ImageSettingsHelper {
    private static final ImageSettingsHelper INSTANCE = new ImageSettingsHelper();
    private int mLoadImagePref;

    public static ImageSettingsHelper getInstance() {
        return INSTANCE;
    }

    public int getLoadImagePref() {
        return mLoadImagePref;
    }

    public void setLoadImagePref(int pref) {
        mLoadImagePref = pref;
    }
}
