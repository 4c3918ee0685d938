// Stand-in for the preload cache's url key: a cache entry named by its url.
package com.bytedance.news.preload.cache;

import android.support.annotation.NonNull;

import com.bytedance.news.preload.cache.api.Key;

import java.security.MessageDigest;

class UrlKey implements Key {
    private final String url;

    UrlKey(String url) {
        this.url = url;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(url.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrlKey && url.equals(((UrlKey) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
