/*
 * Loads a feed from local storage on a background ApiThread: action starts the thread, and the
 * thread runs the superclass action. queryFromLocal builds the request from the event's params and
 * runs queryFeed. queryLocalList asks the subclass for cells and lets every handler process them.
 * If the list is non-empty, handlers then parse extras and the response is marked ok. A
 * LocalDataInterceptor taken from the event can still turn an ok result into not ok.
 */
package com.bytedance.android.query.feed.state;

import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.LocalDataInterceptor;
import com.bytedance.android.query.feed.api.IFeedQuery;
import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedQueryResponse;
import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.query.feed.model.FeedResponseParams;
import com.bytedance.android.query.log.QueryLoger;
import com.bytedance.android.query.process.QueryResponse;
import com.bytedance.android.query.process.state.AbsLocalState;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;
import com.bytedance.frameworks.baselib.network.dispatcher.ApiThread;
import com.ss.android.common.AbsApiThread;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AbsLocalQueryState<Q extends FeedQueryRequest, P extends FeedQueryResponse> extends AbsLocalState<FeedResponseParams, AbsFeedQueryHandler<Q, P>> implements IFeedQuery<Q, P> {

    private static final String TAG = "AbsLocalQueryState";


    protected LocalDataInterceptor mLocalDataInterceptor;

    public void setLocalDataInterceptor(LocalDataInterceptor localDataInterceptor) {
        this.mLocalDataInterceptor = localDataInterceptor;
    }

    /**
     * Weak so that a finished thread can be collected; cancel then does nothing.
     */
    private WeakReference<ApiThread> apiThreadRef;

    @Override
    public void cancel() {
        if (apiThreadRef == null) {
            return;
        }
        ApiThread apiThread = apiThreadRef.get();
        if (apiThread != null) {
            apiThread.cancel();
        }
    }

    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        // Also requires the event to carry "params", which queryFromLocal casts to
        // FeedRequestParams.
        return super.condition(event) && event.getParam("params") != null;
    }

    @Override
    public void action(@NonNull final StateEvent event, @NonNull final StateContext context) throws StateException {
        ApiThread apiThread = new AbsApiThread() {
            @Override
            public boolean run4Local() {
                try {
                    // The superclass action runs on the ApiThread, not on the caller's thread; a
                    // StateException is only printed, so the caller never sees it.
                    AbsLocalQueryState.super.action(event, context);
                } catch (StateException e) {
                    e.printStackTrace();
                }
                // Reports true whether or not the action threw.
                return true;
            }


            @Override
            public boolean needTryLocal() {
                return true;
            }
        };
        // Only the most recently started thread is kept, so after two calls to action, cancel
        // reaches only the newer thread.
        apiThreadRef = new WeakReference<>(apiThread);
        apiThread.start();
    }

    @Override
    public P queryFeed(Q query) {
        P response = queryLocalList(query);
        FeedResponseParams responseParams = response.getData();
        boolean ok = response.isOk();
        // 判断是否需要拦截本地数据加载
        if (ok && shouldInterceptLoadLocalDataIfPreload(responseParams, mLocalDataInterceptor)) {
            ok = false;
        }
        response.setOk(ok);
        return response;
    }

    @Override
    protected QueryResponse<FeedResponseParams> queryFromLocal(StateEvent event) {
        Q query = createQueryReqeust((FeedRequestParams) event.getParam("params"));
        // Overwrites any value given through setLocalDataInterceptor; when the event has no
        // "local_data_interceptor", the field becomes null and interception is off.
        mLocalDataInterceptor = (LocalDataInterceptor) event.getParam("local_data_interceptor");
        return queryFeed(query);
    }

    protected abstract P createQueryResponse(Q query);

    protected abstract List queryCells(Q query, P response);

    protected abstract Q createQueryReqeust(FeedRequestParams params);

    protected P queryLocalList(Q query) {
        P response = createQueryResponse(query);
        FeedResponseParams responseParams = response.getData();
        try {
            responseParams.mData = queryCells(query, response);

            // Every handler sees the cells before the emptiness check, and that check reads mData
            // after them, so any change a handler makes to mData counts.
            for (int i = 0; i < queryHandlers.size(); i++) {
                queryHandlers.get(i).onProcessLocalQuery(query, response);
            }

            // Example: queryCells returns an empty list and no handler adds to it, so
            // onParseLocalQuery is skipped and the response ends not ok.
            if (!responseParams.mData.isEmpty()) {
                //设置其他参数
                for (int i = 0; i < queryHandlers.size(); i++) {
                    queryHandlers.get(i).onParseLocalQuery(query, response);
                }
                response.setOk(true);
                return response;
            }

        } catch (Throwable e) {
            // Any error from the subclass or a handler is logged and becomes a not-ok response
            // instead of propagating.
            QueryLoger.e(TAG, "[queryLocalList] error.", e);
        }
        response.setOk(false);
        return response;
    }


    protected boolean shouldInterceptLoadLocalDataIfPreload(FeedResponseParams responseParams
            , LocalDataInterceptor localDataInterceptor) {
        return localDataInterceptor != null && localDataInterceptor.shouldInterceptLoadLocalData(responseParams);
    }

}
