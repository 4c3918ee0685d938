/*
 * Base for a feed response payload: the list of items, the request parameters it answers, and a
 * lazily created extra map like the one in FeedRequestParams.
 */
package com.bytedance.android.query.feed.model;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FeedResponseParams<T, Q extends FeedRequestParams> {
    /**
     * AbsLocalQueryState sets this from queryCells. An empty list makes the local load fail, and a
     * null list throws at the emptiness check, which also ends as a failure.
     */
    public List<T> mData;

    @NonNull
    public Q requestParams;

    private Map<String, Object> extraMap;


    public FeedResponseParams(@NonNull Q requestParams) {
        this.requestParams = requestParams;
    }

    public void putExtrParam(String key, Object value) {
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        extraMap.put(key, value);
    }

    public Object getExtrParam(String key) {
        if (extraMap == null) {
            return null;
        }
        return extraMap.get(key);
    }
}
