/*
 * Measures text with StaticLayout to count wrapped lines and to decide how many trailing
 * characters must be cut so that an ellipsis, plus an optional drawable width, fits in a given
 * width.
 */
package com.ss.android.article.base.utils;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

public class TextViewUtils {

    private static final String TAG = "TextViewUtils";

    /**
     * Used to spot a trailing line break in the measured range.
     */
    private static final String lineSeparator = System.getProperty("line.separator", "\n");

    /**
     * The padding argument is passed to StaticLayout as the layout width in pixels. Null text
     * gives 0 lines without building a layout.
     */
    public static int getLineCount(CharSequence text, @NonNull TextView v, int padding) {

        if (text == null) {
            return 0;
        }
        StaticLayout staticLayout = getStaticLayout(text, v, padding);

        return staticLayout.getLineCount();
    }

    public static StaticLayout getStaticLayout(@NonNull CharSequence text, @NonNull TextView v, int padding) {

        StaticLayout staticLayout;
        // The TextView line-spacing getters exist only from API 16, so older versions use the
        // defaults of 1.0 and 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            staticLayout = new StaticLayout(text, v.getPaint(), padding, Layout.Alignment.ALIGN_NORMAL, v.getLineSpacingMultiplier(), v.getLineSpacingExtra(), true);
        } else {
            staticLayout = new StaticLayout(text, v.getPaint(), padding, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true);
        }

        return staticLayout;
    }

    public static int cutLength(TextPaint paint, CharSequence ellipsis, CharSequence text, int startIndex, int endIndex, int spaceAll) {

        return cutLength(paint, ellipsis, text, startIndex, endIndex, spaceAll, 0.0f);
    }

    /**
     * Returns how many characters to drop from the end of text[startIndex, endIndex). For example,
     * with an ellipsis 10 wide, the range 95 wide, spaceAll 100 and characters 6 wide each: 100 -
     * 95 is not more than 10, so it cuts 1 character (6 freed) and then 2 (12 freed, which is at
     * least 10), and returns 2.
     */
    public static int cutLength(TextPaint paint, CharSequence ellipsis, CharSequence text, int startIndex, int endIndex, int spaceAll, float resDrawableLen) {
        if (TextUtils.isEmpty(ellipsis)) {
            return 0;
        }

        // 如果不需要考虑字体的话，直接返回
        if (paint == null) {
            // A null paint makes the cut equal to the ellipsis character count.
            return ellipsis.length();
        }

        // 参数越界时修正到合法范围
        if (startIndex < 0) {
            Log.w(TAG, "start Index is less than 0");
            startIndex = 0;
        }
        // Out-of-range indices are clamped, and an empty or inverted range cuts nothing.
        if (endIndex > text.length()) {
            Log.w(TAG, "end Index is more than length");
            endIndex = text.length();
        }
        if (endIndex <= startIndex) {
            Log.w(TAG, "end Index is less than or equal to startIndex");
            return 0;
        }

        // 1. 计算原文字宽度和所需空间宽度
        float spaceNeeded = Layout.getDesiredWidth(ellipsis, paint);
        // The drawable width is added to the space the ellipsis needs.
        spaceNeeded += resDrawableLen;  // 加上图片的宽度
        float spaceCalculate = Layout.getDesiredWidth(text, startIndex, endIndex, paint);
        // 空间足够 直接返回
        if (spaceAll - spaceCalculate - resDrawableLen > spaceNeeded) {
            return 0;
        }
        // When the ellipsis needs at least as much width as the whole range, the whole range is
        // cut.
        if (spaceNeeded >= spaceCalculate) {
            Log.w(TAG, "spaceNeeded is more than all Space");
            return endIndex - startIndex;
        }

        // 2. 从末尾逐字累加宽度，直到腾出所需空间
        int length = 0;
        int lastIndex = endIndex;
        CharSequence lastStr = text.subSequence(startIndex, endIndex);
        float spaceFreed = 0f;
        if (lastStr.toString().endsWith(lineSeparator)) {
            lastIndex = endIndex - lineSeparator.length();
        }

        // 3. 如果间距不够，需要裁切相应长度
        while (spaceFreed < spaceNeeded && length < endIndex - startIndex) {
            // Walks backwards from endIndex one char at a time and measures each one alone, so
            // kerning between characters is not counted.
            length++;
            String text1 = String.valueOf(text.charAt(endIndex - length));
            spaceFreed += paint.measureText(text1);
        }
        return length;
    }
}
