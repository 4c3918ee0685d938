// Stand-in for the ByteDance common utility collection helpers.
package com.bytedance.common.utility.collection;

import android.util.LongSparseArray;
import android.util.SparseArray;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** Empties a collection, map or sparse array; anything else is left alone. */
    public static void clear(Object container) {
        if (container instanceof Collection) {
            ((Collection<?>) container).clear();
        } else if (container instanceof Map) {
            ((Map<?, ?>) container).clear();
        } else if (container instanceof SparseArray) {
            ((SparseArray<?>) container).clear();
        } else if (container instanceof LongSparseArray) {
            ((LongSparseArray<?>) container).clear();
        } else if (container instanceof androidx.collection.LongSparseArray) {
            ((androidx.collection.LongSparseArray<?>) container).clear();
        } else if (container instanceof androidx.collection.SparseArrayCompat) {
            ((androidx.collection.SparseArrayCompat<?>) container).clear();
        }
    }
}
