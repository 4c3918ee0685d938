// Stand-in for the UGC widget library's value cache: one value per key, built by the given builder
// on a miss and held weakly, so values that nobody holds any more can go.
package com.bytedance.ugc.ugcwidget.cache;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UGCCache<K, V> {
    public interface ValueBuilder<K, V> {
        V buildValue(K key);
    }

    private final HashMap<K, WeakReference<V>> mValues = new HashMap<>();

    public synchronized V get(K key, ValueBuilder<K, V> builder) {
        WeakReference<V> ref = mValues.get(key);
        V value = ref != null ? ref.get() : null;
        if (value == null && builder != null) {
            value = builder.buildValue(key);
            if (value != null) {
                mValues.put(key, new WeakReference<>(value));
            }
        }
        return value;
    }
}
