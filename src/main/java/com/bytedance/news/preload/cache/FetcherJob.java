/*
 * Runs one network fetch for an action on an executor thread and reports the outcome to the
 * Dispatcher. A non-null result is stored on the action, marked job type 3 and sent to
 * dispatchSuccess; a null result or any exception goes to dispatchFailed. In queue mode the action
 * is taken from QueueManager at run time; otherwise a valid existing cache entry short-circuits
 * straight to dispatchUiThreadSuccess. Each request is built fresh with caching disabled and the
 * action's user agent.
 */
package com.bytedance.news.preload.cache;

import android.support.annotation.NonNull;

import com.bytedance.news.preload.cache.utils.TraceUtil;
import com.ss.alog.middleware.ALogService;

import okhttp3.CacheControl;
import okhttp3.Request;

class FetcherJob extends AbsJob {
    private static final String TAG = "FetcherJob";
    Fetcher mFetch;
    private boolean mIsQueueTask;
    private Cache mCache;
    private Fetcher mSharedFetcher;

    FetcherJob(Action action, Fetcher fetcher, Dispatcher dispatcher, Cache cache, boolean isQueueTask) {
        super(action, dispatcher);
        mAction = action;
        mSharedFetcher = fetcher;
        mFetch = fetcherFor(mAction);
        mDispatcher = dispatcher;
        mCache = cache;
        mIsQueueTask = isQueueTask;
    }

    /**
     * A per-action fetcher wins over the shared one; run resolves it again because queue mode
     * swaps in a different action.
     */
    private Fetcher fetcherFor(Action action) {
        return action.getFetcher() != null ? action.getFetcher() : mSharedFetcher;
    }

    @Override
    public void run() {
        // In queue mode the constructor's action is replaced; a null from the queue means nothing
        // to fetch, and the job returns without reporting success or failure.
        if (mIsQueueTask) {
            mAction = QueueManager.getInstance().getAction();
            if (mAction == null) {
                return;
            }
            mFetch = fetcherFor(mAction);
        } else {
            // The shortcut needs both a valid cache policy and an existing entry; failing either
            // falls through to a real fetch.
            if (CacheUtil.isCacheValidate(mAction, mCache)) {
                if (CacheUtil.hasCache(mCache, mAction)) {
                    mDispatcher.dispatchUiThreadSuccess(mAction);
                    return;
                }
            }
        }
        TraceUtil.beginSection(TAG);
        if (TTPreload.DEBUG) {
            ALogService.iSafely(TAG, "开始下载=" + mAction.getOriginUrl());
        }
        if (TTPreload.DEBUG) {
            ALogService.iSafely(TAG, "user-agent = " + mAction.getRequestUserAgent());
        }
        Request.Builder builder = constructRequest();
        doFetch(builder);
        if (TTPreload.DEBUG) {
            ALogService.iSafely(TAG, "下载完成=" + mAction.getOriginUrl());
        }
        TraceUtil.endSection();
    }

    @NonNull
    private Request.Builder constructRequest() {
        Request.Builder builder = new Request.Builder().url(mAction.getOriginUrl());
        builder.tag(mAction.getTag());
        if (mAction.getHeaders() != null) {
            builder.headers(Util.mapToHeaders(mAction.getHeaders()));
        }
        // noCache makes OkHttp validate with the server instead of serving an unvalidated cached
        // response.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        builder.cacheControl(cacheControl);
        // Removing before adding leaves exactly one User-Agent header, the action's, even when the
        // mapped headers carried one.
        builder.removeHeader("User-Agent").addHeader("User-Agent", mAction.getRequestUserAgent());
        return builder;
    }

    private void doFetch(Request.Builder builder) {
        SourceData sourceData = null;
        try {
            sourceData = mFetch.fetch(builder.build());
            if (sourceData != null) {
                sourceData.setRequestUserAgent(mAction.getRequestUserAgent());
                mAction.setOriginalSourceData(sourceData);
                mAction.setJobType(3);
                mDispatcher.dispatchSuccess(mAction);
            } else {
                ALogService.iSafely(TAG, "下载失败=" + mAction.getOriginUrl() + "==数据返回为null");
                mDispatcher.dispatchFailed(mAction);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (TTPreload.DEBUG) {
                ALogService.iSafely(TAG, "下载失败=" + mAction.getOriginUrl() + "," + e.getMessage());
            }
            // sourceData is non-null here only if the exception came after fetch returned, such as
            // from the dispatch call; it is closed before the failure is reported.
            Util.close(sourceData);
            mDispatcher.dispatchFailed(mAction);
        }
    }
}
