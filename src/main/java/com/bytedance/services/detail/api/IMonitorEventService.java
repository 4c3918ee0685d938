/*
 * A monitoring contract for loading article details. It reports detail events with an int load
 * state and optional extra JSON, content-loading timings, and database size info. It also tracks a
 * feed-click start time through monitorFeedClickStart, resetFeedClickStart and getFeedClickStart.
 */
package com.bytedance.services.detail.api;

import com.bytedance.android.ttdocker.article.Article;

import org.json.JSONObject;

public interface IMonitorEventService {

    //三种详情加载策略的状态
    public static final int CDN_LOCAL = 0;
    /**
     * With CDN_LOCAL at 0, the load states are 0, 1 and 2, given as the int detailState of
     * onArticleDetailMonitor.
     */
    public static final int CDN_REQUEST_SUCCESS = 1;
    public static final int CDN_REQUEST_FAIL = 2;

    /**
     * The names differ from the values: LOCAL_CACHE_LOADING and LOCALLOADING both hold strings
     * that end in "_duration".
     */
    public static final String CDN_FINISH_LOAD = "cdn_finish_load";
    public static final String LOCAL_CACHE_LOADING = "local_cache_duration";
    public static final String LOCALLOADING = "local_duration";

    void onArticleDetailMonitor(String type, int detailState, Article article);

    void onArticleDetailMonitor(String type, Article article);

    void onArticleDetailMonitor(String type, int detailState, Article article, JSONObject extraInfo);

    void reportDbSize(int size, JSONObject execlist);

    void reportCategoryDbInfo(JSONObject execlist);

    void onContentLoading(String label, String key, long requestTime);

    void onContentLoading(String label, String key, long requestTime, JSONObject data, int flag);

    /**
     * Call monitorFeedClickStart before getFeedClickStart for a meaningful value.
     * resetFeedClickStart clears the recorded start.
     */
    void monitorFeedClickStart();

    void resetFeedClickStart();

    long getFeedClickStart();

    /**
     * This shares the value 0 with CDN_LOCAL, so the two are told apart only by which parameter
     * receives them.
     */
    public final static int CONTENT_LOADING_STATUS_DEFAULT = 0;
    String INTENT_KEY = "monitor_feed_click";
}
