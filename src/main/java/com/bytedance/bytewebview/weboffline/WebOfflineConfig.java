/*
 * Pairs the directory that offline resources are read from with the URL patterns used as the cache
 * prefix.
 */
package com.bytedance.bytewebview.weboffline;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.regex.Pattern;

public class WebOfflineConfig {
    public String offlineDir;
    public List<Pattern> offlinePrefix;

    public WebOfflineConfig(@NonNull String offlineDir, @NonNull List<Pattern> offlinePrefix) {
        this.offlineDir = offlineDir;
        this.offlinePrefix = offlinePrefix;
    }
}
