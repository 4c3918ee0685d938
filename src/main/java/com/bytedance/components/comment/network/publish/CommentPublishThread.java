/*
 * Sends one comment publish request off the main thread and delivers the outcome on the main
 * looper. For a non-null action, run flattens its parameters into form fields and posts them. It
 * then decodes any reply into the action's response and sends one message. handleMessage passes
 * the response to the comment callback and the raw reply JSON to the JS callback.
 */
package com.bytedance.components.comment.network.publish;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.components.comment.network.CommentNetConstants;
import com.bytedance.components.comment.network.api.AbsCommentApiThread;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.network.publish.callback.ICommentPublishCallback;
import com.bytedance.components.comment.network.publish.callback.IJsPublishCallback;
import com.ss.android.common.util.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 新发布评论的逻辑
 */
public class CommentPublishThread extends AbsCommentApiThread implements Handler.Callback {
    private ICommentPublishCallback mCallback = null;

    private CommentPublishAction mPublishAction = null;

    private final Handler mHandler;

    /**
     * Raw reply kept for the JS callback. It stays null when the body was empty or could not be
     * fetched or parsed, and then the JS callback is skipped.
     */
    private JSONObject mResult;

    private IJsPublishCallback mJsPublishCallback = null;

    public CommentPublishThread(CommentPublishAction action, ICommentPublishCallback callback, IJsPublishCallback jsCallback) {
        mPublishAction = action;
        // The handler uses this class as its Callback, so handleMessage runs on the main thread
        // whatever the message.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mCallback = callback;
        mJsPublishCallback = jsCallback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mCallback != null) {
            mCallback.onCommentPublishResult(mPublishAction.getResponse());
        }
        if (mJsPublishCallback != null && mResult != null) {
            mJsPublishCallback.onJSCommentPublishResult(mResult);
        }
        return true;
    }

    @Override
    public void run() {
        if (mPublishAction == null) {
            return;
        }
        String url = ICommentNetworkApi.POST_URL2;
        UrlBuilder urlBuilder = new UrlBuilder();
        JSONObject jsonObject = mPublishAction.encodeReqParams();
        if (jsonObject != null) {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                urlBuilder.addParam(key, jsonObject.optString(key));
            }
        }
        try {
            String result = NetworkUtils.executePost(1 * 1024, url,
                    urlBuilder.getParamList());
            if (result != null && result.length() != 0) {
                mResult = new JSONObject(result);
                mPublishAction.decodeResponse(mResult);
            }
        } catch (Throwable e) {
            // Any failure, including unparsable JSON, is recorded as OP_ERROR_UNKNOWN, and there
            // is no retry.
            mPublishAction.getResponse().setErrorCode(CommentNetConstants.OP_ERROR_UNKNOWN);
        }
        // Sent after a success, an empty reply or an error alike, so the callbacks fire once per
        // run.
        Message msg = mHandler.obtainMessage(CommentNetConstants.MSG_POST_OK);
        mHandler.sendMessage(msg);
    }
}
