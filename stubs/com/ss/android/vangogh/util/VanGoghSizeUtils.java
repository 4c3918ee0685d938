// Stand-in for the VanGogh SDK's size parser: template sizes are numbers in dp, optionally ending
// in "px" or "dp"; a text that is no number throws NumberFormatException, which the callers report.
package com.ss.android.vangogh.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class VanGoghSizeUtils {

    public static int parseUISize(Context context, String value) {
        String number = value.trim();
        if (number.endsWith("px") || number.endsWith("dp")) {
            number = number.substring(0, number.length() - 2).trim();
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(number),
                context.getResources().getDisplayMetrics()));
    }

    /** The font size in dp, as parseUISize reads it. */
    public static void setTextFontSize(TextView textView, String value) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parseUISize(textView.getContext(), value));
    }
}
