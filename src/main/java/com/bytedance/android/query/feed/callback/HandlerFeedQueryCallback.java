/*
 * Forwards both callbacks to an Android Handler as messages. Subclasses build each Message, and
 * the request or response is stored in its obj before sending; with a null handler both callbacks
 * do nothing.
 */
package com.bytedance.android.query.feed.callback;

import android.os.Handler;
import android.os.Message;

import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.query.feed.model.FeedResponseParams;

public abstract class HandlerFeedQueryCallback<T extends FeedResponseParams> implements FeedQueryCallback<T> {

    protected Handler mHandler;

    public HandlerFeedQueryCallback(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void onQueryNetwork(FeedRequestParams request) {
        if (mHandler != null) {
            Message msg = createNetworkMsg();
            msg.obj = request;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onResult(boolean success, T data) {
        if (mHandler != null) {
            // The success flag is passed on so subclasses can build different messages for success
            // and failure.
            Message msg = createResultMsg(success);
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    protected abstract Message createNetworkMsg();

    protected abstract Message createResultMsg(boolean success);
}
