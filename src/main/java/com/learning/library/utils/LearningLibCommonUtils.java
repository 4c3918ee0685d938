/*
 * Looks up one query parameter in a Uri by scanning the raw encoded query and splitting on '&' and
 * '=' itself. The first matching key wins, and its value is returned still percent-encoded. A key
 * with no '=' gives an empty string, and an absent query or key gives null.
 */
package com.learning.library.utils;

import android.net.Uri;

/**
 * 通用工具方法
 */
public class LearningLibCommonUtils {

    public static String getUrlValue(Uri uri, String name) {
        if (name == null) throw new NullPointerException("key");

        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) return null;

        // The name is encoded so it can be compared with the raw query text; "a b" becomes
        // "a%20b".
        String encodedName = Uri.encode(name);
        int queryLength = encodedQuery.length();

        int index = 0;
        while (true) {
            int ampersandOffset = encodedQuery.indexOf('&', index);
            int endOfValue = ampersandOffset != -1 ? ampersandOffset : queryLength;

            int endOfKey = encodedQuery.indexOf('=', index);
            // An '=' past the next '&' belongs to a later pair, so here the key runs to the end of
            // its own pair; in "a&b=1" the key "a" ends at 1 with no value.
            if (endOfKey > endOfValue || endOfKey == -1) {
                endOfKey = endOfValue;
            }

            // The length check stops the name "a" from matching the key "ab" through a prefix
            // match.
            if (endOfKey - index == encodedName.length()
                    && encodedQuery.regionMatches(index, encodedName, 0, encodedName.length())) {
                if (endOfKey == endOfValue) {
                    // key with no value
                    return "";
                } else {
                    // For "x=1&y=2" and the name "y", the second pass has index 4, endOfKey 5 and
                    // endOfValue 7, which gives "2".
                    return encodedQuery.substring(endOfKey + 1, endOfValue);
                }
            }

            if (ampersandOffset == -1) return null;
            index = ampersandOffset + 1;
        }
    }

}
