// Stand-in for TTNet's network configuration: Cronet is never open here, requests go through
// OkHttp.
package com.bytedance.ttnet.config;

import android.content.Context;

public class NetworkConfig {
    private static final NetworkConfig INSTANCE = new NetworkConfig();

    public static NetworkConfig getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isCronetOpen() {
        return false;
    }
}
