// Stand-in for the search-word SDK's argument check.
package com.ss.android.article.searchwordsdk.utils;

public class Utils {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
