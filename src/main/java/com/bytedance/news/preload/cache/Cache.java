/*
 * Declares a key-to-SourceData store with put, a nullable get, delete, clear and size.
 */
package com.bytedance.news.preload.cache;

import android.support.annotation.Nullable;

import com.bytedance.news.preload.cache.api.Key;

public interface Cache {
    void put(Key key, SourceData source);

    @Nullable
    SourceData get(Key key);

    void delete(Key key);

    void clear();

    long size();
}
