/*
 * Runs one like or unlike request off the main thread and reports back on the main looper. run
 * checks the action's arguments and sends the request, making up to three attempts. It then posts
 * the same action object to the callback, now holding either the decoded response or an error
 * code. Only connect and network timeouts lead to another attempt; any other failure records its
 * error type and stops the loop.
 */
package com.bytedance.components.comment.network.digg;

import android.content.Context;
import android.os.Handler;

import com.bytedance.components.comment.network.CommentNetConstants;
import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.util.CommentNetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 评论和回复的点赞
 */

public class CommentDiggThread extends AbsCommentApiThread {
    private CommentDiggAction mData;
    /**
     * Bound to the main looper of the application context; it stays null when no context is given,
     * and then no callback is delivered.
     */
    private Handler mSelfHandler;
    private Context mContext;
    private static final int MAX_RETRY_TIMES = 3;
    private ICommentDiggCallback mCommentDiggCallback;

    public CommentDiggThread(Context context, CommentDiggAction data, ICommentDiggCallback commentListHandler) {
        super("CommentDiggThread");
        // Only the application context is kept, so the thread does not hold the passed-in context
        // itself.
        mContext = context != null ? context.getApplicationContext() : null;
        if (mContext != null) {
            mSelfHandler = new Handler(mContext.getMainLooper());
        }
        mData = data;
        mCommentDiggCallback = commentListHandler;
    }


    @Override
    public void run() {
        // Invalid ids end the thread with no request and no callback.
        if (!mData.isArgumentValid()) {
            return;
        }
        doDiggActionImpl(mContext, mData);

        // The callback receives mData whatever the outcome, and callers read success or the error
        // code from its response.
        if (mSelfHandler != null) {
            mSelfHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCommentDiggCallback != null) {
                        mCommentDiggCallback.onCommentDiggResult(mData);
                    }
                }
            });
        }
    }

    private boolean doDiggActionImpl(Context ctx, CommentDiggAction diggAction) {
        boolean success = false;
        if (diggAction == null) {
            return false;
        }
        int retry = 0;
        // At most MAX_RETRY_TIMES attempts. A decoded or empty reply breaks out at once, while a
        // timeout increments retry and loops again.
        while (retry < MAX_RETRY_TIMES) {
            try {
                UrlBuilder urlBuilder = new UrlBuilder();
                // Reply likes and comment likes use separate endpoints.
                String url = diggAction.isReply() ? ICommentNetworkApi.COMMENT_REPLY_DIGG_URL_2 : ICommentNetworkApi.COMMENT_DIGG_URL_2;
                // The parameters are re-encoded on each attempt, and every JSON value is flattened
                // to a string form parameter.
                JSONObject jsonObject = diggAction.encodeReqParams();
                if (jsonObject != null) {
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        urlBuilder.addParam(key, jsonObject.optString(key));
                    }
                }
                String result = NetworkUtils.executePost(20 * 1024, url,
                        urlBuilder.getParamList());
                // An empty body leaves the response undecoded and success false, but it is not
                // retried.
                if (result != null && result.length() != 0) {
                    jsonObject = new JSONObject(result);
                    diggAction.decodeResponse(jsonObject);
                    success = diggAction.getResponse().isSuccess();
                }
                break;
            } catch (Throwable e) {
                int errorType = CommentNetUtils.checkApiException(ctx, e);
                // only these two network error types are retried
                boolean isNetError = errorType == CommentNetConstants.OP_ERROR_CONNECT_TIMEOUT || errorType == CommentNetConstants.OP_ERROR_NETWORK_TIMEOUT;
                // Any non-timeout error is stored on the response and ends the loop; after three
                // timeouts this method sets no error code.
                if (!isNetError) {
                    diggAction.getResponse().setErrorCode(errorType);
                    break;
                }
            }
            retry++;
        }
        return success;
    }
}
