/*
 * Static helpers that build impression keys, test two int ranges for overlap, and pick an A/B
 * bucket from the clock.
 */
package com.ss.android.article.base.utils;

import android.text.TextUtils;

public class Tools {
    private Tools(){

    }

    public static String buildImpressionKey(long groupId, long itemId) {
        return buildImpressionKey(groupId, itemId, null);
    }

    /**
     * Example: (12, 34) gives "12_34", and with source "feed" gives "12_34_feed". A null or empty
     * source adds nothing.
     */
    public static String buildImpressionKey(long groupId, long itemId, String source) {
        StringBuilder sb = new StringBuilder();
        sb.append(groupId).append("_").append(itemId);
        if (!TextUtils.isEmpty(source)) {
            sb.append("_").append(source);
        }
        return sb.toString();
    }

    /**
     * Each array is a [start, end) pair of exactly two ints. An empty or reversed range never
     * intersects.
     */
    public static boolean intersected(int[] rect1, int[] rect2) {
        if (rect1 == null || rect2 == null || rect1.length != 2 || rect2.length != 2) {
            return false;
        }
        if (rect1[0] < rect1[1] && rect2[0] < rect2[1]) {
            // Ranges that only touch do not intersect, so {0,10} and {10,20} gives false.
            return rect1[0] < rect2[1] && rect2[0] < rect1[1];
        } else {
            return false;
        }
    }

    public static boolean isAbTestHit(float value) {
        // The last three digits of nanoTime are compared with value*1000. For example, 0.3 hits
        // when the remainder is below 300, and a value of 0 never hits.
        return System.nanoTime() % 1000 < (int)(value * 1000);
    }
}
