/*
 * Adds to the generic query callback a hook that receives the request parameters for the network
 * step.
 */
package com.bytedance.android.query.feed.callback;

import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.query.feed.model.FeedResponseParams;
import com.bytedance.android.query.process.QueryCallback;

public interface FeedQueryCallback<T extends FeedResponseParams> extends QueryCallback<T> {
    void onQueryNetwork(FeedRequestParams request);
}
