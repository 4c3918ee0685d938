package com.bytedance.ad.banner.util;

import android.content.res.Resources;

public class DisplayUtil {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * In loop mode the pages are [last, 0 .. count-1, first]: page 0 shows the last item and page
     * count+1 the first. Otherwise a page is its own index.
     */
    public static int getRealPosition(boolean loop, int position, int count) {
        if (!loop || count <= 1) {
            return position;
        }
        return ((position - 1) % count + count) % count;
    }
}
