// Stand-in for the monitor framework's list helper: whether a collection is null or empty.
package com.bytedance.framwork.core.utils;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
