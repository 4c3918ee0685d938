// Stand-in for the feed's query manager: builds one feed query's state machine from the feed's
// own states (start, local cache, prepare, request, after-request, timeout) with the feed's query
// handler, and starts it with the request's parameters, context, callback (or a handler that
// gets the result as message 10 for a pull refresh, 11 otherwise, and 10012 when the network is
// asked) and save/intercept choices.
package com.bytedance.article.feed.query;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.android.query.feed.FeedQueryManager;
import com.bytedance.android.query.feed.LocalDataInterceptor;
import com.bytedance.android.query.feed.callback.FeedQueryCallback;
import com.bytedance.android.query.feed.callback.HandlerFeedQueryCallback;
import com.bytedance.android.query.log.QueryLoger;
import com.bytedance.android.query.process.state.AbsQueryState;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.ttdocker.manager.TTDockerManager;
import com.bytedance.article.feed.query.api.AfterApiQueryState;
import com.bytedance.article.feed.query.api.ApiExecuteQueryState;
import com.bytedance.article.feed.query.api.PreApiQueryState;
import com.bytedance.article.feed.query.local.LocalQueryState;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.query.model.TTFeedResponseParams;

public class TTFeedQueryManager extends FeedQueryManager {
    private static final String TAG = "TTFeedQueryManager";
    private final TTFeedRequestParams params;
    private final Context context;
    private final StartQueryState startQueryState = new StartQueryState();
    private FeedQueryCallback<TTFeedResponseParams> callback;
    private boolean shouldSaveData = true;
    private LocalDataInterceptor<?> localDataInterceptor;

    private TTFeedQueryManager(TTFeedRequestParams params, Context context) {
        this.params = params;
        this.context = context;
        withStart(startQueryState)
                .withLocal(new LocalQueryState())
                .withPreApi(new PreApiQueryState(params))
                .withApiExecute(new ApiExecuteQueryState())
                .withAfterApi(new AfterApiQueryState())
                .withTimeout(new TimeoutQueryState());
        QUERY_HANDLERS.add(new TTFeedQueryHandler());
    }

    public static TTFeedQueryManager create(TTFeedRequestParams params, Context context) {
        return new TTFeedQueryManager(params, context);
    }

    /** The cells' dockers must be known before cells are bound. */
    public static void ensureDockerInitialized() {
        TTDockerManager.getInstance();
    }

    public TTFeedQueryManager withCallback(FeedQueryCallback<TTFeedResponseParams> callback) {
        this.callback = callback;
        return this;
    }

    public TTFeedQueryManager withHandler(Handler handler) {
        return withCallback(new HandlerFeedQueryCallback<TTFeedResponseParams>(handler) {
            @Override
            protected Message createNetworkMsg() {
                return Message.obtain(mHandler, 10012);
            }

            @Override
            protected Message createResultMsg(boolean success) {
                return Message.obtain(mHandler, params.mIsPullingRefresh ? 10 : 11);
            }
        });
    }

    public TTFeedQueryManager shouldSaveData(boolean shouldSaveData) {
        this.shouldSaveData = shouldSaveData;
        return this;
    }

    public TTFeedQueryManager localDataInterceptor(LocalDataInterceptor<?> interceptor) {
        this.localDataInterceptor = interceptor;
        return this;
    }

    public TTFeedQueryManager start() {
        StateEvent event = new StateEvent(StateContext.WHAT_FIRE)
                .addParam(AbsQueryState.KEY_PARAMS, params)
                .addParam(AbsQueryState.KEY_CALLBACK, callback)
                .addParam(KEY_CONTEXT, context)
                .addParam(KEY_SHOULD_SAVE_DATA, shouldSaveData)
                .addParam(KEY_LOCAL_DATA_INTERCEPTOR, localDataInterceptor);
        try {
            fire(event);
        } catch (Exception e) {
            QueryLoger.e(TAG, e);
        }
        return this;
    }

    /** Whether this query is answered from the local cache (decided when it starts). */
    @Override
    public boolean fromLocal() {
        return startQueryState.fromLocal();
    }
}
