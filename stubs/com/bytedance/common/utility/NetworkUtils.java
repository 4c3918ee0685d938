// Stand-in for the utility SDK's network helpers: the body compression kinds for a POST, the kind
// of the active network, and whether the device has a connected network.
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public enum CompressType {
        NONE,
        GZIP
    }

    public enum NetworkType {
        NONE(0), MOBILE(1), WIFI(4);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    /** Wi-Fi counts as fast here. */
    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public static boolean isWifiFast(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetworkType.NONE;
    }
}
