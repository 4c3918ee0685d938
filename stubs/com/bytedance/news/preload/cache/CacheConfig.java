// Stand-in for the preload cache's disk settings: its folder in the app's cache folder and its size.
package com.bytedance.news.preload.cache;

import android.content.Context;

import java.io.File;

class CacheConfig {
    static File getCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "tt_preload");
    }

    static long getCacheSize() {
        return 50L * 1024 * 1024;
    }
}
