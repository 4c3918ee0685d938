// Stand-in for the common lib's network helpers: the kind of the active network and whether it is up
// (the utility SDK's NetworkUtils stand-in reads it).
package com.ss.android.common.util;

import android.content.Context;

public class NetworkUtils {
    public static com.bytedance.common.utility.NetworkUtils.NetworkType getNetworkType(Context context) {
        return com.bytedance.common.utility.NetworkUtils.getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.bytedance.common.utility.NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI;
    }
}
