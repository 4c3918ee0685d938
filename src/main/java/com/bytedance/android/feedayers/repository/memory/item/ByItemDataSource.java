/*
 * Paging data source keyed by each item's string key; its three load methods are empty and never
 * call their callbacks, so it yields no pages.
 */
package com.bytedance.android.feedayers.repository.memory.item;

import android.arch.paging.ItemKeyedDataSource;
import android.support.annotation.NonNull;

import com.bytedance.android.feedayers.docker.IDockerItem;

public class ByItemDataSource<T extends IDockerItem> extends ItemKeyedDataSource<String, T> {


    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull LoadCallback<T> callback) {
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<T> callback) {
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull LoadInitialCallback<T> callback) {
    }

    private static final String KEY_NULL = "key_null";

    @NonNull
    @Override
    public String getKey(@NonNull T item) {
        // A null item maps to the KEY_NULL constant rather than to a null key.
        return item == null ? KEY_NULL : item.getItemKey();
    }
}
