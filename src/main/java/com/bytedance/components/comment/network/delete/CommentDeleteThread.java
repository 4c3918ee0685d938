/*
 * Runs one delete request and reports the result through the callback on the main thread. run
 * picks the endpoint from the action type, copies the action's request fields into POST parameters
 * and tries the POST at most MAX_RETRY times. The action decodes the first non-empty reply, and
 * then onSuccess or onFail is posted through a Handler on the main looper.
 */
package com.bytedance.components.comment.network.delete;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.util.CommentNetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CommentDeleteThread extends AbsCommentApiThread {
    private static final int MAX_RETRY = 2;
    private final Context mContext;
    private final Handler mHandler;
    private CommentDeleteAction mDeleteAction;
    private CommentDeleteCallback mCallback;

    public CommentDeleteThread(Context context, CommentDeleteAction action, CommentDeleteCallback callback) {
        super("CommentDeleteThread");
        // Only the application context is kept; a null context stays null and is later passed to
        // checkApiException and onFail.
        mContext = context == null ? null : context
                .getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        mDeleteAction = action;
        mCallback = callback;
    }

    @Override
    public void run() {
        UrlBuilder urlBuilder = new UrlBuilder();
        // Own deletes go to the comment or the reply endpoint by item kind. Author and landlord
        // deletes share one endpoint, and the encoded fields tell them apart.
        if (mDeleteAction.mActionType == CommentDeleteAction.COMMENT_ACTION_DELETE_OWN) {
            if (mDeleteAction.isComment()) {
                urlBuilder.setUrl(ICommentNetworkApi.COMMENT_DELETE_URL_2);
            } else {
                urlBuilder.setUrl(ICommentNetworkApi.REPLY_DELETE_URL_2);
            }
        } else {
            urlBuilder.setUrl(ICommentNetworkApi.COMMENT_DELETE_OTHERS_URL);
        }
        JSONObject deleteCommentJson = mDeleteAction.encodeReqParams();

        if (deleteCommentJson != null) {
            // Each JSON value is sent in its string form, so numeric ids become decimal text.
            Iterator<String> keys = deleteCommentJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urlBuilder.addParam(key, deleteCommentJson.optString(key));
            }
        }

        String deleteUrl = urlBuilder.getUrl();
        List<BasicNameValuePair> params = urlBuilder.getParamList();
        String response = null;
        int retryTimes = 0;
        int errorCode = 0;
        // error of the last attempt, reported only when all retries fail
        int lastErrorCode = 18;
        // With MAX_RETRY 2 there are at most two POSTs. An empty body records 18, and a throw,
        // including unparsable JSON, records the code from checkApiException. After two failures
        // the last recorded code becomes errorCode; a successful decode breaks out with errorCode
        // still 0.
        while (true) {
            if (retryTimes < MAX_RETRY) {
                try {
                    response = NetworkUtils.executePost(8192, deleteUrl, params);
                    if (response != null && response.length() != 0) {
                        mDeleteAction.decodeResponse(new JSONObject(response));
                        break;
                    }
                    lastErrorCode = 18;
                } catch (Throwable t) {
                    lastErrorCode = CommentNetUtils.checkApiException(mContext, t);
                }
                ++retryTimes;
            } else {
                errorCode = lastErrorCode;
                break;
            }
        }

        // errorCode is nonzero only when every attempt failed, so a failure the server reported
        // keeps the code parsed from its reply.
        if (mDeleteAction.getResponse() != null) {
            if (mDeleteAction.getResponse().isSuccess()) {
                // Both callbacks are posted to the main looper, so they run on the main thread
                // rather than on this one.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(mDeleteAction.getResponse());
                    }
                });
            } else {
                if (errorCode != 0) mDeleteAction.getResponse().setErrorCode(errorCode);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFail(mContext, mDeleteAction.getResponse());
                    }
                });
            }
        }
    }
}
