/*
 * Provides screen size in pixels, dp-to-pixel conversion, and mapping of a touch point inside a
 * text view to a character offset. Both character-index lookups turn view coordinates into layout
 * coordinates by removing the left and top insets, then share one Layout query.
 */
package com.bytedance.selectable;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

public class TextLayoutUtil {
    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Insets here are the padding plus any left or top compound drawable and its drawable padding.
     */
    static int getTextViewCharIndexNearByXYPosition(TextView textView, int x, int y) {
        x = x - getTextViewPaddingLeftWithDrawable(textView);
        y = y - getTextViewPaddingTopWithDrawable(textView);
        return getTextViewCharIndexByLayoutAndXYPosition(textView.getLayout(), x, y);
    }

    /**
     * For any View with an explicit Layout, only plain padding is removed.
     */
    public static int getTextViewCharIndexNearByXYPosition(View textView, Layout layout, int x, int y) {
        x = x - getTextViewPaddingLeft(textView);
        y = y - getTextViewPaddingTop(textView);
        return getTextViewCharIndexByLayoutAndXYPosition(layout, x, y);
    }

    private static int getTextViewCharIndexByLayoutAndXYPosition(Layout layout, int x, int y) {
        if (layout != null) {
            // Takes the line under y and the offset nearest x. When that offset's left edge lies
            // right of x, the touch is inside the previous character, so it steps one offset left.
            // Returns -1 when layout is null.
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            int offsetLeft = (int) layout.getPrimaryHorizontal(offset);

            if (offsetLeft > x) {
                return layout.getOffsetToLeftOf(offset);
            } else {
                return offset;
            }
        } else {
            return -1;
        }
    }

    static int getTextViewPaddingLeftWithDrawable(TextView textView) {
        int leftDrawable = 0;
        // In getCompoundDrawables, index 0 is the left drawable and index 1 the top one.
        if (textView.getCompoundDrawables()[0] != null) {
            leftDrawable = textView.getCompoundDrawables()[0].getIntrinsicWidth() + textView.getCompoundDrawablePadding();
        }
        return textView.getPaddingLeft() + leftDrawable;
    }

    static int getTextViewPaddingTopWithDrawable(TextView textView) {
        int topDrawable = 0;
        if (textView.getCompoundDrawables()[1] != null) {
            topDrawable = textView.getCompoundDrawables()[1].getIntrinsicHeight() + textView.getCompoundDrawablePadding();
        }
        return textView.getPaddingTop() + topDrawable;
    }

    public static int getTextViewPaddingLeft(View textView) {
        return textView.getPaddingLeft();
    }


    public static int getTextViewPaddingTop(View textView) {
        return textView.getPaddingTop();
    }

    static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 11dp at density 2.625 is
        // 28.875, which gives 29.
        return (int) (dp * scale + 0.5f);
    }
}
