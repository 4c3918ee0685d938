// Stand-in for the feed query SDK's retrying requestor: runs attempts, each through the requestor
// that createRequestor makes for its number, until retry says stop or maxRetry attempts have run.
package com.bytedance.android.query.feed;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedQueryResponse;
import com.bytedance.android.query.process.IRequestor;

import java.util.List;

public abstract class AbsRetryFeedRequestor<Q extends FeedQueryRequest, P extends FeedQueryResponse> implements IRequestor<Q, P> {
    protected final List<AbsFeedQueryHandler<Q, P>> queryHandlers;

    public AbsRetryFeedRequestor(List<AbsFeedQueryHandler<Q, P>> queryHandlers) {
        this.queryHandlers = queryHandlers;
    }

    protected abstract IRequestor<Q, P> createRequestor(Q request, int index);

    protected abstract boolean retry(Q request, P response, int status);

    protected int maxRetry(Q request) {
        return 2;
    }

    protected int doRequest(Q request, P response, int index) throws Throwable {
        return createRequestor(request, index).doRequest(request, response);
    }

    @Override
    public int doRequest(Q request, P response) throws Throwable {
        doQueryStart(request, response);
        int status = 0;
        int maxRetry = maxRetry(request);
        for (int i = 0; i < maxRetry; i++) {
            status = doRequest(request, response, i);
            if (!retry(request, response, status)) {
                break;
            }
        }
        doQueryEnd(request, response);
        return status;
    }

    protected void doQueryStart(Q request, P response) {
    }

    protected void doQueryEnd(Q request, P response) {
    }
}
