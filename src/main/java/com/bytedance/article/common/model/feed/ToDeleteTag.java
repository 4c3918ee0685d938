/*
 * Marks items as pending deletion by keeping only a true entry per marked item. Unmarking removes
 * the entry. Keys are held weakly and matched by equals and hashCode, so equal items share one
 * mark.
 */
package com.bytedance.article.common.model.feed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 辅助延迟删除的一个映射表，用于观察item对象是否被设置选中要删除的状态。
 * 使用WeakHashMap来引用item对象，这样item被RecyclerView逻辑删除后就会被回收掉。
 */
public class ToDeleteTag {
    private final Map<Object, Boolean> mMap = new WeakHashMap<Object, Boolean>();

    public void set(Object item, boolean toDelete) {
        // A false is never stored, which keeps get and toggle to two states: entry present or
        // absent.
        if (toDelete) {
            mMap.put(item, true);
        } else {
            mMap.remove(item);
        }
    }

    public boolean get(Object item) {
        Boolean result = mMap.get(item);
        return result == null ? false : result;
    }

    /**
     * 置反是否删除的状态
     */
    public boolean toggle(Object item) {
        // With no entry, toggle marks the item and returns true. With a true entry, it removes the
        // mark and returns false.
        Boolean value = mMap.get(item);
        if (value == null) {
            mMap.put(item, true);
            return true;
        } else {
            if (value) {
                mMap.remove(item);
                return false;
            } else {
                //实际上不可能进入这个分支，因为只会存放true
                mMap.put(item, true);
                return true;
            }
        }
    }


}
