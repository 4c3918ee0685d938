// Stand-in for the common lib's UI helper: the colour filter that dims images in night mode.
package com.ss.android.common.util;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class UiUtils {
    public static ColorFilter getNightColorFilter() {
        return new PorterDuffColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
    }
}
