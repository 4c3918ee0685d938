// Stand-in for the common lib's network error helpers: the error code of a failed API call (12 no
// network, 13 timeout, 14 network error, 15 server error, 18 other; the same codes as the comment
// SDK's helper, which does the work) and the message shown for each code.
package com.ss.android.common.util;

import android.content.Context;

import com.bytedance.ad.crm.R;
import com.bytedance.components.comment.util.CommentNetUtils;

public class NetUtils {
    public static int checkApiException(Context context, Throwable e) {
        return CommentNetUtils.checkApiException(context, e);
    }

    public static int checkHttpRequestException(Throwable e, String[] remoteIp) {
        return CommentNetUtils.checkHttpRequestException(e, remoteIp);
    }

    public static int getApiErrorStringRes(int error) {
        switch (error) {
            case 12:
                return R.string.ss_error_no_connections;
            case 13:
                return R.string.ss_error_network_timeout;
            case 14:
                return R.string.ss_error_network_error;
            case 15:
                return R.string.ss_error_api_error;
            default:
                return R.string.ss_error_unknown;
        }
    }
}
