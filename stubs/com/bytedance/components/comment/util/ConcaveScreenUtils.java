// Stand-in for the comment SDK's notch check: whether the phone is a Vivo or Huawei with a notch
// (no notch is reported here).
package com.bytedance.components.comment.util;

import android.content.Context;

public class ConcaveScreenUtils {
    public static boolean isVivoAndHWConcaveScreen(Context context) {
        return false;
    }
}
