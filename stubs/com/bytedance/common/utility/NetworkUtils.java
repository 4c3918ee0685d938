// Stand-in for the utility SDK's network helpers: the body compression kinds for a POST, and
// whether the device has a connected network (asked of the platform's ConnectivityManager).
package com.bytedance.common.utility;

public class NetworkUtils {
    public static boolean isNetworkAvailable(android.content.Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public enum CompressType {
        NONE,
        GZIP
    }
}
