// Stand-in for the common utility's collection helpers: null-safe emptiness checks and clearing a
// collection, map or sparse array whatever its type.
package com.bytedance.common.utility.collection;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static void clear(Object obj) {
        if (obj instanceof Collection) {
            ((Collection<?>) obj).clear();
        } else if (obj instanceof Map) {
            ((Map<?, ?>) obj).clear();
        } else if (obj instanceof android.util.LongSparseArray) {
            ((android.util.LongSparseArray<?>) obj).clear();
        } else if (obj instanceof android.util.SparseArray) {
            ((android.util.SparseArray<?>) obj).clear();
        }
    }
}
