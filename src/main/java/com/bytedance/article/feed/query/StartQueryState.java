/*
 * A start state for feed queries that accepts only events carrying TTFeedRequestParams and chooses
 * between network and local loading. fromApi records its decision in fromLocal, so fromLocal()
 * reflects the most recent event passed to fromApi.
 */
package com.bytedance.article.feed.query;

import android.support.annotation.NonNull;

import com.bytedance.android.query.process.state.StartState;
import com.bytedance.android.state.StateEvent;
import com.bytedance.android.state.StateException;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;

public class StartQueryState extends StartState {

    private boolean fromLocal = false;

    public boolean fromLocal() {
        return fromLocal;
    }

    @Override
    public boolean condition(@NonNull StateEvent event) throws StateException {
        return super.condition(event) && event.getParam("params") instanceof TTFeedRequestParams;
    }

    @Override
    protected boolean fromApi(StateEvent event) {
        TTFeedRequestParams params = (TTFeedRequestParams) event.getParam("params");
        // Only list type 1 can load locally, and only when the params ask to fetch local data or
        // to try it first; every other case goes to the API.
        if (params.mListType == 1 && (params.mFetchLocal || params.mTryLocalFirst)) {
            fromLocal = true;
            return false;
        } else {
            fromLocal = false;
            return true;
        }
    }
}
