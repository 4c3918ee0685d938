/*
 * Colors keywords inside a string with ForegroundColorSpans, coloring only the first occurrence of
 * each key. Empty text, or no usable keys, returns the input string unchanged rather than a
 * spannable.
 */
package com.bytedance.article.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bytedance.common.utility.StringUtils;

import java.util.List;

public class HighLightUtil {

    public static CharSequence setHighLight(String text, List<String> keys, int color) {
        if (StringUtils.isEmpty(text) || keys == null || keys.isEmpty()) {
            return text;
        }
        SpannableString ss = new SpannableString(text);

        for (String key : keys) {
            if (StringUtils.isEmpty(key)) {
                continue;
            }
            // indexOf finds only the first match: in "abab" with key "ab", only characters 0 to 2
            // are colored.
            int sIndex = text.indexOf(key);
            if (sIndex > -1) {
                // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start take the color,
                // while text inserted at its end does not.
                ss.setSpan(new ForegroundColorSpan(color), sIndex, sIndex + key.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    public static CharSequence setHighLight(String text, String key, int color) {
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(key)) {
            return text;
        }
        SpannableString ss = new SpannableString(text);
        int sIndex = text.indexOf(key);
        if (sIndex > -1) {
            ss.setSpan(new ForegroundColorSpan(color), sIndex, sIndex + key.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
