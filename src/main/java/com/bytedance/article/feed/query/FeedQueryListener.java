/*
 * Callback pair for a feed query, typed by its request and response parameter classes; delivery
 * also flags whether the list came from a database refresh.
 */
package com.bytedance.article.feed.query;

import com.bytedance.android.query.feed.model.FeedRequestParams;
import com.bytedance.android.query.feed.model.FeedResponseParams;

public interface FeedQueryListener<Q extends FeedRequestParams, P extends FeedResponseParams> {

    /**
     * 准备拉取网络数据
     */
    void onQueryNetwork(Q request);

    /**
     * 文章列表数据返回
     */
    void onArticleListReceived(boolean isRefreshFromDb, P response);
}
