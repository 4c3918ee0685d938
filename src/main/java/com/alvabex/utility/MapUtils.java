/*
 * Null-tolerant Map checks: a null map counts as empty, and containKey returns false for it
 * without touching the map.
 */
package com.alvabex.utility;

import java.util.Map;

public class MapUtils {

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean containKey(Map map, Object key) {
        if (isEmpty(map)) {
            return false;
        }
        return map.containsKey(key);
    }
}
