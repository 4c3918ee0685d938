/*
 * Sends a reply to the reply-create endpoint on a background thread and hands the outcome back on
 * the main looper. The constructor gets an app context from the service manager and builds a
 * main-looper handler from it. run calls postActionData, which encodes the action's parameters,
 * posts them and decodes the JSON answer into the action's response. run then posts one task that
 * gives that response to the reply callback and, when a body was parsed, gives the raw JSON and
 * comment id to the JS callback.
 */
package com.bytedance.components.comment.network.publish;

import android.content.Context;
import android.os.Handler;

import com.bytedance.components.comment.network.CommentNetConstants;
import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.network.publish.callback.IJsPublishCallback;
import com.bytedance.components.comment.network.publish.callback.IReplyPublishCallback;
import com.bytedance.components.comment.util.CommentNetUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * add reply thread
 */
public class ReplyPublishThread extends AbsCommentApiThread {

    /**
     * Number of attempts the loop below makes; with 3, a request that times out three times in a
     * row ends with false.
     */
    private static final long MAX_RETRY_TIME = 3L;
    private Context mContext;
    private Handler selfHandler;
    private ReplyPublishAction mReplyAction;
    private IReplyPublishCallback mReplyPublishCallback = null;
    private IJsPublishCallback mJsPublishCallback = null;
    private JSONObject mResult;

    public ReplyPublishThread(ReplyPublishAction action, IReplyPublishCallback replyPublishCallback, IJsPublishCallback jsPublishCallback) {
        super("TTCommentReplyThread");
        AppCommonContext commonContext = ServiceManager.getService(AppCommonContext.class);
        if (commonContext != null) {
            mContext = commonContext.getContext();
        }
        if (mContext != null) {
            // Without a context no handler exists, and run then delivers no callbacks at all.
            selfHandler = new Handler(mContext.getMainLooper());
        }
        mReplyAction = action;
        mReplyPublishCallback = replyPublishCallback;
        mJsPublishCallback = jsPublishCallback;
    }

    @Override
    public void run() {
       // The boolean outcome is not read here; callers learn the result from the action's response
       // object, which postActionData fills in.
       postActionData(mContext, mReplyAction);
        if (selfHandler != null) {
            selfHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mReplyPublishCallback != null) {
                        mReplyPublishCallback.onReplyPublishResult((ReplyPublishResponse) mReplyAction.getResponse());
                    }
                    // mResult stays null when no body was parsed, for example when the post
                    // returned null, so the JS side only hears about an actual server answer.
                    if (mJsPublishCallback != null && mResult != null) {
                        mJsPublishCallback.onJsReplyPublishResult(mResult, String.valueOf(mReplyAction.getCommentId()));
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the server answer decodes into a successful response; a null action
     * or a comment id of zero or less returns false before any request is made.
     */
    private boolean postActionData(Context context, ReplyPublishAction action) {
        if (action == null) {
            return false;
        }

        if (action.getCommentId() <= 0) {
            return false;
        }

        int canRetry;

        for (int i = 0; i < MAX_RETRY_TIME; i++) {
            try {
                UrlBuilder builder = new UrlBuilder();
                String urlBase = ICommentNetworkApi.REPLY_CREATE_URL_2;
                // Every top-level key of the encoded request becomes a form parameter whose value
                // optString turns into a string, so nested objects are sent as their JSON text.
                JSONObject js = action.encodeReqParams();
                if (js != null) {
                    Iterator<String> keys = js.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        builder.addParam(key, js.optString(key));
                    }
                }
                String ret = NetworkUtils
                        .executePost(20480, urlBase, builder.getParamList());
                // A null body ends the method without another attempt.
                if (ret == null) {
                    return false;
                }
                // The body is stored before decoding so run can forward the raw JSON even when the
                // response is not a success.
                mResult = new JSONObject(ret);
                action.decodeResponse(mResult);
                if (action.getResponse().isSuccess()) {
                    return true;
                }
                return false;
            } catch (Throwable t) {
                int exceptionCode = CommentNetUtils.checkApiException(context, t);
                // only codes 13 and 14 are retried
                canRetry = (exceptionCode == CommentNetConstants.OP_ERROR_CONNECT_TIMEOUT ||
                        exceptionCode == CommentNetConstants.OP_ERROR_NETWORK_TIMEOUT) ? 1 : 0;
                // A timeout moves on to the next attempt; any other failure records its code on
                // the response and stops.
                if (canRetry == 1) {
                    continue;
                } else {
                    mReplyAction.getResponse().setErrorCode(exceptionCode);
                    return false;
                }
            }
        }
        return false;
    }
}
