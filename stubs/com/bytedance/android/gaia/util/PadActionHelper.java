// Stand-in for the gaia SDK's tablet helper: a device counts as a pad when its screen is of the large
// size class or above.
package com.bytedance.android.gaia.util;

import android.content.Context;
import android.content.res.Configuration;

public class PadActionHelper {
    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
