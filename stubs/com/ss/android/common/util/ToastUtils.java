// Stand-in for the common lib's toast helpers: a short or long toast of a text or string resource,
// or with a given duration; cancel() takes back the last one shown.
package com.ss.android.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class ToastUtils {
    private static Toast sLast;

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) showToast(context, context.getString(resId));
    }

    /** The platform toast has no icon slot: the text is shown alone. */
    public static void showToast(Context context, String text, Drawable icon) {
        showToast(context, text);
    }

    public static void showLongToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        if (context != null && text != null) {
            sLast = Toast.makeText(context, text, duration);
            sLast.show();
        }
    }

    public static void showToastWithDuration(Context context, String text, Drawable icon, int duration) {
        showToastWithDuration(context, text, duration);
    }

    public static void cancel() {
        if (sLast != null) {
            sLast.cancel();
            sLast = null;
        }
    }
}
