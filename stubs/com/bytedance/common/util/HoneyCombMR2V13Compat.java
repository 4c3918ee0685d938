// Stand-in for the utility SDK's display-size helper.
package com.bytedance.common.util;

import android.graphics.Point;
import android.view.Display;

public class HoneyCombMR2V13Compat {
    public static void getDisplaySize(Display display, Point size) {
        display.getSize(size);
    }
}
