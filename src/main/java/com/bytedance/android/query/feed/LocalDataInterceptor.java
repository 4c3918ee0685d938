/*
 * Single hook that takes response parameters and returns whether loading local data should be
 * intercepted.
 */
package com.bytedance.android.query.feed;

import com.bytedance.android.query.feed.model.FeedResponseParams;

public interface LocalDataInterceptor<P extends FeedResponseParams> {
    boolean shouldInterceptLoadLocalData(P feedResponseParams);
}
