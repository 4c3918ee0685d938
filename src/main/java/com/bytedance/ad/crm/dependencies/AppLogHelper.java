package com.bytedance.ad.crm.dependencies;

import android.app.Application;

import com.ss.android.common.AppContext;
import com.ss.android.common.applog.TeaAgent;

/**
 * Starts AppLog (analytics and device registration) with the app's identity.
 */
public class AppLogHelper {
    private static volatile boolean sInited;

    public static synchronized void initAppLog(Application application, AppContext appContext) {
        if (sInited) {
            return;
        }
        TeaAgent.init(appContext);
        sInited = true;
    }
}
