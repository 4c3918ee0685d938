// Stand-in for the comment SDK's network error mapping: 12 no network, 13 timeout, 14 network
// error, 15 server error, 18 other.
package com.bytedance.components.comment.util;

import android.content.Context;

import com.bytedance.common.utility.CommonHttpException;
import com.ss.android.common.util.NetworkUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class CommentNetUtils {
    public static int checkApiException(Context context, Throwable e) {
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            return 12;
        }
        return checkHttpRequestException(e, null);
    }

    /** The error code of a failed request; the message goes into out[0] when out is given. */
    public static int checkHttpRequestException(Throwable e, String[] out) {
        if (out != null && out.length > 0 && e != null) {
            out[0] = e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return 13;
        }
        if (e instanceof CommonHttpException) {
            return 15;
        }
        if (e instanceof IOException) {
            return 14;
        }
        return 18;
    }
}
