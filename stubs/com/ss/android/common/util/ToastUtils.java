// Stand-in for the common lib's toast helpers: a short or long toast of a text or string resource.
package com.ss.android.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String text) {
        if (context != null && text != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) showToast(context, context.getString(resId));
    }

    /** The platform toast has no icon slot: the text is shown alone. */
    public static void showToast(Context context, String text, Drawable icon) {
        showToast(context, text);
    }

    public static void showLongToast(Context context, String text) {
        if (context != null && text != null) Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
