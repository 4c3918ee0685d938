// Stand-in for the common utility's map whose values are held weakly.
package com.bytedance.common.utility.collection;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakValueMap<K, V> {
    private final Map<K, WeakReference<V>> mMap = new HashMap<>();

    public synchronized void put(K key, V value) {
        mMap.put(key, new WeakReference<>(value));
    }

    public synchronized V get(K key) {
        WeakReference<V> ref = mMap.get(key);
        return ref == null ? null : ref.get();
    }

    public synchronized void clear() {
        mMap.clear();
    }

    public synchronized void remove(K key) {
        mMap.remove(key);
    }
}
