/*
 * Shared typed store for blocks, keyed first by class and then by a string tag, with the empty tag
 * as the default. Lookup by class also matches values stored under subclasses or implementers, so
 * asking for a supertype can return a value stored under a more specific class.
 */
package com.bytedance.components.block;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description : Block公共数据盒子。
 * <ul>
 * <li> putData:添加一个数据</li>
 * <li> getData:获取一个数据</li>
 * </ul>
 */
public class BlockData {
    private Map<Class, HashMap<String, Object>> dataMap = new ConcurrentHashMap<>();

    public <T> void putData(T data) {
        if (data == null)
            return;
        // Keyed by the runtime class, e.g. an ArrayList goes under ArrayList, not List;
        // getData(List.class) still finds it through assignability.
        putData(data.getClass(), data);
    }

    public <T> void putData(Class cls, T data) {
        putData(cls, "", data);
    }

    public <T> void putData(Class cls, String tag, T data) {
        if (cls == null) return;
        HashMap<String, Object> tagMap = dataMap.get(cls);
        if (tagMap == null) {
            tagMap = new HashMap<>();
            dataMap.put(cls, tagMap);
        }
        // Storing again under the same class and tag replaces the earlier value; a null value is
        // stored and later returned as null.
        tagMap.put(tag, data);
    }


    public <T> T getData(Class<T> cls) {
        return this.getData(cls, "");
    }

    public <T> T getData(Class<T> cls, String tag) {
        // Returns from the first class key assignable to cls that holds the tag. With several
        // matching classes, the winner depends on ConcurrentHashMap iteration order.
        if (cls != null && tag != null) {
            Iterator<Class> entryIterator = dataMap.keySet().iterator();
            while (entryIterator.hasNext()) {
                Class entry = entryIterator.next();
                if (cls.isAssignableFrom(entry)) {
                    HashMap<String, Object> tagMap = dataMap.get(entry);
                    if (tagMap == null || !tagMap.containsKey(tag)) {
                        continue;
                    }
                    return (T) tagMap.get(tag);
                }
            }
        }
        return null;
    }

    public void clearAll() {
        if (dataMap != null) dataMap.clear();
    }
}
