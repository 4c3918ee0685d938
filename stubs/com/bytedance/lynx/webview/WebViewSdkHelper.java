// Stand-in for the web-engine SDK's helper: the host's logger, event and data-collection listeners
// are kept (the SDK's own lines go to the logger); the use status is 0, as the system WebView is in
// use, and there is no engine crash info to attach.
package com.bytedance.lynx.webview;

import android.content.Context;

import com.bytedance.lynx.webview.internal.DataCollectionListener;
import com.bytedance.lynx.webview.internal.WebSdkEventListener;
import com.bytedance.lynx.webview.internal.WebSdkLogger;

import java.util.Collections;
import java.util.Map;

public class WebViewSdkHelper {
    private static volatile WebSdkLogger logger;
    private static volatile WebSdkEventListener eventListener;
    private static volatile DataCollectionListener dataCollectionListener;

    public static void setLogger(Context context, WebSdkLogger sdkLogger) {
        logger = sdkLogger;
    }

    public static void setEventListener(Context context, WebSdkEventListener listener) {
        eventListener = listener;
    }

    public static void setDataCollectionListener(Context context, DataCollectionListener listener) {
        dataCollectionListener = listener;
    }

    public static int getUseStatus() {
        return 0;
    }

    public static Map<String, String> getCrashInfo() {
        return Collections.emptyMap();
    }

    public static void onCrashInfoAttached() {
    }

    static void log(String tag, String msg) {
        WebSdkLogger current = logger;
        if (current != null) {
            current.info(tag, msg);
        }
    }
}
