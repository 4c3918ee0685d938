// Stand-in for the ad SDK's notch-screen helper, which asks the OPPO/vivo and Huawei system APIs
// for a notch: no such device here, so there is no notch and no notch height.
package com.ss.android.ad.utils;

import android.content.Context;

public class ConcaveScreenUtils {

    public static boolean isOVConcaveScreen(Context context) {
        return false;
    }

    public static boolean isHWConcaveScreen(Context context) {
        return false;
    }

    public static int getHWConcaveScreenHeight(Context context) {
        return 0;
    }
}
