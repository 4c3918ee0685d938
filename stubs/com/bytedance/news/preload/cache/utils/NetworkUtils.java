// Stand-in for the preload cache's network helper: hands on to the utility SDK's network type.
package com.bytedance.news.preload.cache.utils;

import android.content.Context;

public class NetworkUtils {
    public static com.bytedance.common.utility.NetworkUtils.NetworkType getNetworkTypeFast(Context context) {
        return com.bytedance.common.utility.NetworkUtils.getNetworkType(context);
    }
}
