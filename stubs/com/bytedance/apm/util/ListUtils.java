// Stand-in for the APM SDK's list helper: whether a collection is null or empty.
package com.bytedance.apm.util;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
