/*
 * Posts an ad's dislike or undislike action to a server URL as a low-priority background request,
 * retrying after some failures. run passes the stored ad id and action to postAdEvent with two
 * attempts. The action decides which URL is used, and any non-empty response counts as success.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import java.util.ArrayList;

public class AdActionThread extends AbsApiThread {

    public static final String ACTION_DISLIKE = "dislike";
    public static final String ACTION_LIKE = "undislike";

    private final long mAdId;
    private final String mAction;
    private Context mContext;

    /**
     * Only the application context is kept, so the request does not hold the caller's context; a
     * null context stays null.
     */
    public AdActionThread(Context context, long adId, String action) {
        super(IRequest.Priority.LOW);
        mContext = context != null ? context.getApplicationContext() : null;
        mAdId = adId;
        mAction = action;
    }

    @Override
    public void run() {
        // This allows at most two attempts, and the boolean result is discarded.
        postAdEvent(mContext, mAdId, mAction, 2);
    }

    /**
     * Returns true on the first non-empty response. Returns false for an empty action, after
     * retryCount attempts are used up, or when an exception's code is neither 13 nor 14. With
     * retryCount 2, an empty response followed by a code-13 exception gives false after two tries.
     */
    private static boolean postAdEvent(final Context context, final long ad_id,
            final String action, int retryCount) {
        if (StringUtils.isEmpty(action)) {
            return false;
        }
        for (int i = 0; i < retryCount; i++) {
            try {
                ArrayList<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("ad_id", String.valueOf(ad_id)));
                String url = Constants.AD_ACTION_DISLIKE_URL;
                // Any action other than ACTION_LIKE, including unknown strings, posts to the
                // dislike URL.
                if (ACTION_LIKE.equals(action)) {
                    url = Constants.AD_ACTION_LIKE_URL;
                }
                String result = NetworkUtils.executePost(20480, url, params);
                // An empty response throws nothing, so the loop tries again without checking any
                // error code.
                if (!StringUtils.isEmpty(result)) {
                    return true;
                }
            } catch (Throwable e) {
                // only retry on the error codes 13 and 14
                int errorCode = NetUtils.checkApiException(context, e);
                boolean isNetworkError = errorCode == 13 || errorCode == 14;
                if (!isNetworkError) {
                    break;
                }
            }
        }
        return false;
    }
}
