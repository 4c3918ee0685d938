// Stand-in for the time hash that feed requests carry as their "cp" parameter: the request time
// in seconds, in hex.
package com.bytedance.article.common.utils;

public class TimeHashHelper {
    public static String getTimeHash() {
        return Long.toHexString(System.currentTimeMillis() / 1000).toUpperCase();
    }
}
