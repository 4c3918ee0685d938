/*
 * Cache key that wraps a plain string, used for template data and the database-clean action;
 * equality, hashing and the disk-cache digest all derive from that string.
 */
package com.bytedance.news.preload.cache;

import android.support.annotation.NonNull;

import com.bytedance.news.preload.cache.api.Key;

import java.security.MessageDigest;

class TemplateKey implements Key {
    private final String originKey;
    private volatile byte[] cacheKeyBytes;
    private int hashCode;

    TemplateKey(String key) {
        originKey = key;
    }

    public String getOriginKey() {
        return originKey;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }


    /**
     * Encodes lazily with the Key interface's CHARSET and keeps the bytes; concurrent first calls
     * just encode twice and get equal results.
     */
    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = originKey.getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    @Override
    public boolean equals(Object o) {
        // Matches only another TemplateKey, never a different Key type holding the same string; a
        // null originKey throws here.
        if (o instanceof TemplateKey) {
            TemplateKey other = (TemplateKey) o;
            return originKey.equals(other.originKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0 marks "not computed", so a string whose hash is 0 is rehashed on every call, giving
        // the same value each time.
        if (hashCode == 0) {
            hashCode = originKey.hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return originKey;
    }
}
