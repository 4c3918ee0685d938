// Stand-in for the ByteDance common utility UI helpers.
package com.bytedance.common.utility;

import android.content.Context;
import android.widget.Toast;

public class UIUtils {
    public static void displayToast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
