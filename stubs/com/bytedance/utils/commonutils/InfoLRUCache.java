// Stand-in for the utils lib's small LRU map: keeps the maxSize most recently used entries.
package com.bytedance.utils.commonutils;

import java.util.LinkedHashMap;
import java.util.Map;

public class InfoLRUCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public InfoLRUCache(int maxSize, int initialCapacity) {
        super(initialCapacity, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
