/*
 * Lazily creates one value per int key through a caller-supplied Creator and caches it in a
 * SparseArray, so repeated get calls with a key return the same instance.
 */
package com.zalneren.base;

import android.util.SparseArray;

public class SingleHolder<T> {
    SparseArray<T> map = new SparseArray<>();
    private Creator<T> mCreator;

    public SingleHolder(Creator<T> creator) {
        this.mCreator = creator;
    }

    /**
     * Synchronized so that two threads asking for the same missing key cannot both call create and
     * store different instances.
     */
    public synchronized T get(final int key) {
        T holder = map.get(key);
        if (holder == null) {
            holder = mCreator.create(key);
            map.put(key, holder);
        }
        return holder;
    }

    public interface Creator<T> {
        T create(int key);
    }
}
