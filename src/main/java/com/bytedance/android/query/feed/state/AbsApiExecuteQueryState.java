/*
 * Runs the network step of a feed query. A subclass supplies the response object, the requestor
 * and the parser. queryFeed calls the requestor and, if it returns 1, parses the raw response
 * text. The response is marked ok only when the parse also returns 1. A parse result other than 1,
 * or any thrown error, sets ok to false; for a thrown error, queryError runs first.
 */
package com.bytedance.android.query.feed.state;

import com.bytedance.android.query.feed.api.IFeedQuery;
import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedQueryResponse;
import com.bytedance.android.query.feed.model.FeedResponseParams;
import com.bytedance.android.query.log.QueryLoger;
import com.bytedance.android.query.process.IQueryParser;
import com.bytedance.android.query.process.IRequestor;
import com.bytedance.android.query.process.QueryResponse;
import com.bytedance.android.query.process.state.AbsApiExecuteState;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsApiExecuteQueryState<Q extends FeedQueryRequest, P extends FeedQueryResponse> extends AbsApiExecuteState<FeedResponseParams, Q, AbsFeedQueryHandler<Q, P>> implements IFeedQuery<Q, P> {
    private static final String TAG = "AbsApiExecuteQueryState";

    /**
     * Shared by every instance; this class only ever resets it to 0 after a successful parse.
     */
    private static final AtomicInteger ATOMIC_INTEGER = new AtomicInteger();

    @Override
    public QueryResponse<FeedResponseParams> query(Q requestTag) {
        return queryFeed(requestTag);
    }

    /********************************************创建Parser 和 Requestor************************/
    protected abstract IQueryParser<Q, P, Object> createQueryParser();

    protected abstract IRequestor<Q, P> createRequestor(Q requestTag);

    /********************************************创建Response************************/
    protected abstract P createQueryResponse(Q requestTag);


    /**
     * 实现query 最重要的代码,如果请求不成功直接返回
     * 通过parser 解析和处理数据
     */

    @Override
    public P queryFeed(Q q) {
        P ret = createQueryResponse(q);
        ret.setContext(q.getContext());
        try {
            // A requestor result other than 1 returns at once without calling setOk, so ok stays
            // as the requestor or createQueryResponse left it.
            if (createRequestor(q).doRequest(q, ret) != 1) {
                return ret;
            }
            if (doParse(q, ret) == 1) {
                ATOMIC_INTEGER.set(0);
                ret.setOk(true);
                return ret;
            }
        } catch (Throwable e) {
            // Errors from creating or running the requestor or parser end up here. The subclass
            // hook runs before logging, and the response then falls through to ok false.
            queryError(q, ret, e);
            QueryLoger.e(TAG, "[queryList] error2" + e);
        }

        ret.setOk(false);
        return ret;

    }


    /**
     * Creates a new parser for each call and passes it the raw text held in response.response.
     */
    protected int doParse(Q q, P response) throws Throwable {
        return createQueryParser().parseResponse(response.response, q, response);
    }

    protected void queryError(Q q, P response, Throwable e) {

    }
}
