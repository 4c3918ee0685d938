/*
 * Keeps an in-process key/value store backed by a concurrent map, where each value is held either
 * strongly or through a weak reference that the collector may clear. Callers store values with put
 * or putWeakValue and read them with get, the typed getters or remove. Each of put, get and remove
 * first calls shrink, which sweeps out entries whose weak referent is gone. Reference wrappers are
 * unwrapped before a value is returned, so callers get the referent or null and never the wrapper.
 */
package com.alvabex.storage.memory;

import com.bytedance.common.utility.Logger;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemorySharedData {
    private static final String TAG = "MemorySharedData";
    /**
     * A ConcurrentHashMap throws on null keys and null values, so every entry point returns early
     * on a null key, and put turns a null value into a removal.
     */
    private final Map<Object, Object> sSharedData =
            new ConcurrentHashMap<Object, Object>();

    public void putWeakValue(Object key, Object value) {
        if (key == null) {
            return;
        }
        // A value that is already a Reference is stored as given. Anything else is wrapped weakly,
        // so its entry is dropped at the next shrink once nothing else holds the value.
        if (value != null && !(value instanceof Reference)) {
            value = new ComparableWeakReference<>(value);
        }
        put(key, value);
    }

    public void put(Object key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
        } else {
            // Cleared weak entries are swept before inserting, so dead wrappers do not pile up in
            // the map.
            shrink();
            sSharedData.put(key, value);
        }
        if (Logger.debug()) {
            Logger.d(TAG, "put: size = " + sSharedData.size());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Object key) {
        if (key == null) {
            return null;
        }
        shrink();
        if (Logger.debug()) {
            Logger.d(TAG, "get: size = " + sSharedData.size());
        }
        // A weak referent can be collected after shrink has run, so this may still be null. The
        // cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
        // the result.
        return (T) unwrap(sSharedData.get(key));
    }

    public long getLong(Object key) {
        return getLong(key, 0);
    }

    public long getLong(Object key, long defValue) {
        // A value of another boxed type under this key, such as an Integer, throws
        // ClassCastException here and is not converted. A missing or collected entry yields
        // defValue.
        Long value = get(key);
        return value != null ? value : defValue;
    }

    public int getInt(Object key) {
        return getInt(key, 0);
    }

    public int getInt(Object key, int defValue) {
        Integer value = get(key);
        return value != null ? value : defValue;
    }

    public float getFloat(Object key) {
        return getFloat(key, 0);
    }

    public float getFloat(Object key, float defValue) {
        Float value = get(key);
        return value != null ? value : defValue;
    }

    public double getDouble(Object key) {
        return getDouble(key, 0);
    }

    public double getDouble(Object key, double defValue) {
        Double value = get(key);
        return value != null ? value : defValue;
    }

    public boolean getBoolean(Object key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(Object key, boolean defValue) {
        Boolean value = get(key);
        return value != null ? value : defValue;
    }

    public <T> T getAndRemove(Object key) {
        return (T) remove(key);
    }

    public Object remove(Object key) {
        if (key == null) {
            return null;
        }
        shrink();
        Object value = sSharedData.remove(key);
        if (Logger.debug()) {
            Logger.d(TAG, "remove: size = " + sSharedData.size());
        }
        return unwrap(value);
    }

    public void clear() {
        sSharedData.clear();
    }

    private Object unwrap(Object value) {
        if (value instanceof Reference) {
            return ((Reference) value).get();
        }
        return value;
    }

    /**
     * Removes each entry whose value is null or a Reference with a cleared referent; strong values
     * always stay. It walks the whole map on every call.
     */
    private void shrink() {
        Iterator<Map.Entry<Object, Object>> itor = sSharedData.entrySet()
                .iterator();
        while (itor.hasNext()) {
            Map.Entry<Object, Object> entry = itor.next();
            if (entry == null) {
                itor.remove();
                continue;
            }
            Object value = entry.getValue();
            if (value == null) {
                itor.remove();
            } else if (value instanceof Reference) {
                if (((Reference) value).get() == null) {
                    itor.remove();
                }
            }
        }
    }

    /**
     * A weak reference whose equality and hash follow its referent, so a wrapper equals another
     * wrapper of an equal object and also equals the plain object itself. Once cleared, it equals
     * only itself and hashes by identity.
     */
    public static class ComparableWeakReference<V> extends WeakReference<V> {

        public ComparableWeakReference(V referent) {
            super(referent);
        }

        public ComparableWeakReference(V referent, ReferenceQueue<? super V> q) {
            super(referent, q);
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            // Another reference is compared by its referent. For example, two wrappers of equal
            // strings are equal while both referents are still live.
            if (o instanceof Reference) {
                o = ((Reference<?>) o).get();
            }
            final V obj = get();
            if (obj != null && o != null) {
                return obj.equals(o);
            }
            return false;
        }

        @Override
        public int hashCode() {
            final V obj = get();
            return obj == null ? super.hashCode() : obj.hashCode();
        }
    }
}
