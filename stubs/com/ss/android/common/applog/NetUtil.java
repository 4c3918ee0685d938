// Stand-in for the analytics SDK's request helpers: custom common parameters and the common
// parameters put on each request.
package com.ss.android.common.applog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetUtil {
    private static final Map<String, String> CUSTOM = new ConcurrentHashMap<>();

    public static void addCustomParams(String key, String value) {
        if (key != null && value != null) {
            CUSTOM.put(key, value);
        }
    }

    public static void putCommonParams(Map<String, String> params, boolean post) {
        params.putAll(CUSTOM);
        AppLog.getSSIDs(params);
    }

    /** Appends the common parameters to a URL as its query. */
    public static void appendCommonParams(StringBuilder url, boolean post) {
        Map<String, String> params = new java.util.LinkedHashMap<>();
        putCommonParams(params, post);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(android.net.Uri.encode(entry.getKey()))
                    .append('=').append(android.net.Uri.encode(entry.getValue()));
        }
    }

    /** 0 no error, 2 timeout, 3 other I/O (network) error, 1 anything else. */
    public static int checkHttpRequestException(Throwable e, String[] remoteMessage) {
        if (e == null) {
            return 0;
        }
        if (remoteMessage != null && remoteMessage.length > 0) {
            remoteMessage[0] = e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return 2;
        }
        return e instanceof IOException ? 3 : 1;
    }
}
