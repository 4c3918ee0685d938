/*
 * Post-API state that narrows the generic result to feed types and passes it to handlerResult,
 * which does nothing unless a subclass overrides it.
 */
package com.bytedance.android.query.feed.state;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedQueryResponse;
import com.bytedance.android.query.feed.model.FeedResponseParams;
import com.bytedance.android.query.process.QueryRequest;
import com.bytedance.android.query.process.QueryResponse;
import com.bytedance.android.query.process.state.AbsAfterApiState;

public class BaseAfterApiQueryState<Q extends FeedQueryRequest, P extends FeedQueryResponse> extends AbsAfterApiState<FeedResponseParams, AbsFeedQueryHandler<Q, P>> {

    @Override
    protected void handleQueryResult(QueryRequest queryRequest, QueryResponse<FeedResponseParams> queryResponse) {
        // A result that is not a feed request and a feed response is ignored without notice, and
        // the casts to Q and P are unchecked.
        if (queryRequest instanceof FeedQueryRequest && queryResponse instanceof FeedQueryResponse) {
            handlerResult((Q) queryRequest, (P) queryResponse);
        }
    }

    /**
     * Empty hook where a subclass handles the finished feed query and its response.
     */
    protected void handlerResult(Q query, P response) {

    }
}
