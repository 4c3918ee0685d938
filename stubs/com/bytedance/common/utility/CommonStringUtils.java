// Stand-in for the utility SDK's string helpers: isEmpty for null or "", normalize gives a trimmed
// string, "" for null.
package com.bytedance.common.utility;

public class CommonStringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
