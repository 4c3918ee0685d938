/*
 * Static entry point for the live SDK. initialize hands the application object to the SDK context
 * class's static init by reflection and always reports true; a static setter and getter share one
 * live-service instance across callers.
 */
package com.bytedance.livesdk.xtapi;

import com.bytedance.common.utility.reflect.JavaCalls;

public class XTLiveSDK {
    private static volatile boolean sDelayInited = false;
    private static IXTLiveService sXtLiveService;

    private static final String LIVE_SDK_CONTEXT = "com.bytedance.android.livesdk.XTLiveSDKContext";

    public static boolean initialize(IXTService application) {
        JavaCalls.callStaticMethod(LIVE_SDK_CONTEXT, "init", application);
        return true;
    }

    /**
     * Synchronized so the flag flips only once; every call returns true.
     */
    public static synchronized boolean delayInit() {
        if(!sDelayInited) {
            sDelayInited = true;
        }

        return sDelayInited;
    }

    public static void setXtLiveService(IXTLiveService xtLiveService) {
        sXtLiveService = xtLiveService;
    }

    public static IXTLiveService getXTLiveService() {
        return sXtLiveService;
    }
}
