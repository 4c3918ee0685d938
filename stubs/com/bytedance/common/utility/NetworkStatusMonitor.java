// Stand-in for the ByteDance common utility network monitor: reads the current network type.
package com.bytedance.common.utility;

import android.content.Context;

public class NetworkStatusMonitor {
    private final Context context;

    public NetworkStatusMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return NetworkUtils.getNetworkType(context);
    }
}
