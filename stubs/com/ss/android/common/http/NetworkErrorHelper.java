// Stand-in for the common HTTP error helper: the status a failed request reports, the HTTP
// status for an HTTP error answer, 1 for any other failure.
package com.ss.android.common.http;

import com.bytedance.retrofit2.HttpException;

public class NetworkErrorHelper {
    public static int getStatusCode(Throwable error, String[] remoteIp) {
        if (error instanceof HttpException) {
            return ((HttpException) error).code();
        }
        return 1;
    }
}
