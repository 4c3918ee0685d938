/*
 * Shared contract for preloading, loading more and pull refreshing, typed by its request parameter
 * P.
 */
package com.bytedance.article.feed.data;

/**
 * 拉取第一页与Load More数据的共同接口, 用于预拉取与正常拉取
 */
public interface IPreloadDataProvider<P> {
    /**
     * 执行预拉
     */
    void preload();

    boolean loadMore(P params);

    void pullRefresh(P params, boolean refreshTip);
}
