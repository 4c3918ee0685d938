// Stand-in for the feed's weak-network parser: on a weak network the cells come from the local
// offline pool (WeakNetFeedRequestor puts them on the response), so there is no answer to read;
// the handlers see the cells, and it reports 1 when there are any.
package com.bytedance.article.feed.query;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.process.IQueryParser;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;

import java.util.List;

public class WeakNetFeedQueryParser implements IQueryParser<TTFeedQueryRequest, TTFeedQueryResponse, Object> {
    private final List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> handlers;

    public WeakNetFeedQueryParser(List<AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse>> handlers) {
        this.handlers = handlers;
    }

    @Override
    public int parseResponse(Object input, TTFeedQueryRequest request, TTFeedQueryResponse response) {
        if (response.getData().mData == null || response.getData().mData.isEmpty()) {
            return 0;
        }
        for (AbsFeedQueryHandler<TTFeedQueryRequest, TTFeedQueryResponse> handler : handlers) {
            handler.onListDataProcessed(request, response);
        }
        return 1;
    }
}
