/*
 * Formats counts and titles for ad display. getShowNumber abbreviates large counts in units of 万,
 * and getShowTitle shortens text to fit a pixel width measured with a Paint at the given text
 * size.
 */
package com.ss.android.ad.util;

import android.graphics.Paint;

public class AdUiShowUtils {
    private static long TEN_THOUSAND = 10000L;
    private static long HUNRED_THOUSAND = 100000L;

    public static String getShowNumber(long number) {
        if (number < HUNRED_THOUSAND) {
            // 小于10W的数，原值显示
            return String.valueOf(number);
        } else {
            // 大于10W的数，以x.x万的形式显示
            long digit1 = number / TEN_THOUSAND;
            // digit2 is the thousands digit, truncated rather than rounded. For 123456, digit1 is
            // 12 and digit2 is (123456 - 120000) / 1000 = 3, giving "12.3万"; 1050000 gives
            // "105.0万".
            long digit2 = (number - digit1 * TEN_THOUSAND) / 1000L;
            StringBuilder stringBuilder = new StringBuilder();
            String showNumber = stringBuilder.append(digit1).append(".").append(digit2).append("万").toString();
            return showNumber;
        }
    }

    /**
     * 根据显示宽度截断长文本，使其适配显示宽度
     * @param img_text 原始文本
     * @param text_size 显示字体大小
     * @param len 最大显示宽度
     * @param addPostfix 是否在末尾添加...
     * @return 截断后的文本
     */

    public static String getShowTitle(String img_text, float text_size, float len,
            boolean addPostfix) {
        int prefixLen = img_text.length();
        Paint localTextPaint = new Paint();
        localTextPaint.setTextSize(text_size);
        boolean isFullText = true; // 是否尚未截断

        // 逐字缩短，直到宽度不超过限制，至少保留5个字
        while (prefixLen > 5) {
            String currentSubStr = img_text.substring(0, prefixLen);
            if (!isFullText && addPostfix) {
                currentSubStr = currentSubStr + "...";
            }
            if (localTextPaint.measureText(currentSubStr) <= len) {
                break;
            }
            prefixLen--;
            isFullText = false;
        }

        if (!isFullText) {
            StringBuilder stringBuilder = new StringBuilder();
            img_text = stringBuilder.append(img_text.substring(0, prefixLen)).
                    append(addPostfix ? "..." : "").toString();
        }

        return img_text;
    }
}
