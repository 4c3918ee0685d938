/*
 * Feed query result that adds header-check data, a total count and an offline-pool flag to the
 * base response around TTFeedResponseParams.
 */
package com.bytedance.article.feed.query.model;

import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.model.FeedQueryResponse;

import org.json.JSONObject;

public class TTFeedQueryResponse extends FeedQueryResponse<TTFeedResponseParams> {

    public boolean headerMismatch = false;
    public JSONObject headerJson = null;
    public int mTotalCount;
    public boolean isGetOfflinePool = false;

    public TTFeedQueryResponse(@NonNull TTFeedResponseParams requestParams) {
        super(requestParams);
    }

}
