// Stand-in for the privacy-compliance SDK's holder of the context and configuration it was
// started with; CommonService.init fills it.
package com.bytedance.upc.common;

import android.content.Context;

import com.bytedance.upc.Configuration;

public final class CommonContext {
    private static Context context;
    private static Configuration configuration;

    private CommonContext() {
    }

    public static synchronized void init(Context ctx, Configuration config) {
        context = ctx;
        configuration = config;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized Configuration getConfiguration() {
        return configuration;
    }
}
