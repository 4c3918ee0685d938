// Stand-in for the privacy-compliance SDK's (UPC) start: init keeps the configuration, inits the
// SDK's common service (which fills CommonContext) and takes the business service that the app
// registered in the service registry.
package com.bytedance.upc.common;

import android.content.Context;

import com.bytedance.upc.Configuration;
import com.ss.android.ugc.aweme.framework.services.ServiceRegistry;

public final class UpcInitializer {
    private static Configuration configuration;
    private static ICommonBusinessService businessService;

    private UpcInitializer() {
    }

    public static synchronized void init(Context context, Configuration config) {
        configuration = config;
        new CommonService().init(context, config);
        businessService = ServiceRegistry.getInstance().getService(ICommonBusinessService.class);
    }
}
