/*
 * Delivers feed query results from any thread to a FeedQueryListener on the main thread. Messages
 * with what 10 or 11 carry a response and go to onArticleListReceived, with 10 marking a pull
 * refresh. Responses to an offline-pool preload request are only logged and never reach the
 * listener. A message with what 10012 and request params triggers onQueryNetwork. The listener is
 * held weakly, so messages that arrive after it has been collected are dropped.
 */
package com.bytedance.article.feed.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.query.feed.model.FeedResponseParams;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.FeedQueryListener;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;
import com.ss.android.article.base.utils.TraceUtil;

import java.lang.ref.WeakReference;

public class ArticleQueryHandler extends Handler {
    private static final String TAG = "ArticleQueryHandler";
    private WeakReference<FeedQueryListener> mLisenerRef;

    public ArticleQueryHandler(FeedQueryListener listener) {
        // Binding to the main looper makes handleMessage run on the UI thread whichever thread
        // sent the message.
        super(Looper.getMainLooper());
        mLisenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the listener has been garbage collected, the message is logged and ignored.
        FeedQueryListener listener = mLisenerRef != null ? mLisenerRef.get() : null;
        if (listener == null) {
            TLog.d(TAG, "listener is null");
            return;
        }
        if ((msg.what == 10 ||
                msg.what == 11) && msg.obj instanceof FeedResponseParams) {
            TTFeedResponseParams responseParams = (TTFeedResponseParams) msg.obj;
            boolean isPullRefresh = msg.what == 10;
            TraceUtil.beginSection("listener.onArticleListReceived");
            // Preload runs only fill the offline pool, so the listener is not notified for them.
            if (((TTFeedRequestParams) responseParams.requestParams).mQueryOfflinePoolType == TTFeedRequestParams.QUERY_OFFLINE_POOL_TYPE_PRELOAD) {
                TLog.i(TAG, "preload offline pool success");//预生成结束
            } else {
                TLog.i(TAG, "ponArticleListReceived");
                listener.onArticleListReceived(isPullRefresh, responseParams);
            }
            // Closes the trace section opened above on both the preload and the normal branch.
            TraceUtil.endSection();
        } else if (msg.what == 10012 && msg.obj instanceof FeedRequestParams) {
            listener.onQueryNetwork((FeedRequestParams) msg.obj);
        }
    }
}
