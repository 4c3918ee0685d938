/*
 * Prepares a feed network request on a background ApiThread: action starts the thread, and the
 * thread runs the superclass action. prepare reads params, callback and context from the event,
 * tells the callback that a network query is starting, and then defers to the superclass. The
 * buildParams(T) override calls prepareQuery, which creates the request, lets handlers add
 * parameters and sets the URL. prepareCheck accepts only a request with a non-empty URL, and abort
 * also cancels the thread.
 */
package com.bytedance.android.query.feed.state;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.android.query.feed.callback.FeedQueryCallback;
import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.query.process.state.AbsPreApiState;
import com.bytedance.android.state.StateContext;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.ApiThread;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.common.AbsApiThread;

import java.lang.ref.WeakReference;

public abstract class AbsPreApiQueryState<T extends FeedRequestParams, Q extends FeedQueryRequest> extends AbsPreApiState<T, Q, AbsFeedQueryHandler> implements Cancelable {


    private static final String TAG = "AbsPreApiQueryState";

    protected Context mContext;

    /**
     * Weak so that a finished thread can be collected; cancel then does nothing.
     */
    protected WeakReference<ApiThread> mApiThreadRef;

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        // All three params are required; prepare calls the callback with no null check, so this
        // guard keeps a missing callback from failing there.
        return super.condition(event) && event.getParam("callback") != null
                && event.getParam("params") != null
                && event.getParam("context") != null;
    }

    @Override
    public void action(@NonNull final StateEvent event, @NonNull final StateContext context) throws StateException {
        ApiThread apiThread = new AbsApiThread() {
            @Override
            public void run() {
                try {
                    // Runs on the ApiThread; a StateException is only printed, so the state that
                    // started the thread never sees it.
                    AbsPreApiQueryState.super.action(event, context);
                } catch (StateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean needTryLocal() {
                return false;
            }
        };
        mApiThreadRef = new WeakReference<>(apiThread);
        apiThread.start();
    }


    @Override
    protected boolean prepareCheck(Q requestTag) {
        return !StringUtils.isEmpty(requestTag.getUrl());
    }

    @Override
    public Q buildParams(T feedRequestParams) {
        return prepareQuery(mContext, feedRequestParams);
    }

    @Override
    protected Q prepare(StateEvent event) {
        FeedRequestParams feedQueryParams = (FeedRequestParams) event.getParam("params");
        FeedQueryCallback callback = (FeedQueryCallback) event.getParam("callback");
        // The context is stored before the superclass prepare, so buildParams(T), which passes
        // mContext to prepareQuery, sees this event's context.
        setContext((Context) event.getParam("context"));
        callback.onQueryNetwork(feedQueryParams);
        return (Q) super.prepare(event);
    }

    protected abstract Q createQueryReqeust(T feedRequestParams);

    @Override
    public void cancel() {
        if (mApiThreadRef != null) {
            ApiThread apiThread = mApiThreadRef.get();
            if (apiThread != null) {
                apiThread.cancel();
            }
        }
    }

    @Override
    protected void abort() {
        // Stops the background thread in addition to the superclass abort work.
        super.abort();
        cancel();
    }

    /**
     * @return 任一插件返回true即返回true
     */
    protected boolean buildParams(Q q) {
        // Logical OR over all handlers: every handler runs even after one returns true, and with
        // no handlers the result is false.
        boolean result = false;
        for (AbsFeedQueryHandler handler : queryHandlers) {
            boolean ret = handler.buildParams(q);

            if (!ret && !result) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    protected Q prepareQuery(Context context, T tParams) {
        Q q = createQueryReqeust(tParams);
        q.setContext(context);
        UrlBuilder urlBuilder = q.ub;
        String baseUrl = baseUrl();
        String relativePath = relativePath();
        q.setBaseUrl(baseUrl);
        q.setRelativePath(relativePath);

        // A false result, including the case with no handlers, marks the request failed before any
        // URL is set.
        if (!buildParams(q)) {
            q.setOk(false);
            return q;
        }

        // An empty baseUrl is allowed, but an empty or null relativePath fails the request.
        if (TextUtils.isEmpty(relativePath)) {
            q.setOk(false);
            return q;
        }

        // Base and path are joined as plain strings, so any separator must come from one of them;
        // the final URL is then built from ub, which handlers could fill in buildParams.
        urlBuilder.setUrl(baseUrl + relativePath);

        q.setUrl(urlBuilder.build());

        q.setOk(true);
        return q;
    }

    protected abstract String baseUrl();

    protected abstract String relativePath();

}
