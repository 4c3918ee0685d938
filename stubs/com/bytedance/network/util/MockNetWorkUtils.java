// Stand-in for the network SDK's network-type lookup: the type of the app's current connection.
package com.bytedance.network.util;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

public class MockNetWorkUtils {
    public static NetworkUtils.NetworkType getNetworkType() {
        return NetworkUtils.getNetworkType(ServiceManager.getService(AppCommonContext.class).getContext());
    }

    public static boolean isMobileNetwork() {
        return getNetworkType() == NetworkUtils.NetworkType.MOBILE;
    }
}
