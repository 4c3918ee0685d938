/*
 * Contract for a blocking query: it takes a request of type Q and returns the response P directly.
 */
package com.bytedance.android.query.feed.api;

import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedQueryResponse;

public interface IFeedQuery<Q extends FeedQueryRequest, P extends FeedQueryResponse> {
    P queryFeed(Q queryRequest);
}
