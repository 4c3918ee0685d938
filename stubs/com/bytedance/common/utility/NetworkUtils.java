// Stand-in for the utility SDK's network helpers: the body compression kinds for a POST, the kind
// of the active network, whether the device has a connected network, Wi-Fi or a 2G link. The SDK's
// "Fast" variants answer from a cached state; here they ask the system as the others do.
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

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

    public static NetworkType getNetworkTypeFast(Context context) {
        return getNetworkType(context);
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public static boolean isWifiFast(Context context) {
        return isWifi(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetworkType.NONE;
    }

    public static boolean isNetworkAvailableFast(Context context) {
        return isNetworkAvailable(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean is2G(Context context) {
        if (getNetworkType(context) != NetworkType.MOBILE) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    public static boolean is2GFast(Context context) {
        return is2G(context);
    }
}
