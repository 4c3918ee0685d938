/*
 * Shared constants for the search word SDK. They cover the SDK version, the endpoint base and path
 * that fetchSuggestWords passes to the network adapter, the suggestion type tags, the monitor
 * service name used when a reply yields no model, request parameter key names, and tracking event
 * names.
 */
package com.ss.android.article.searchwordsdk;

/**
 * 搜索联想词相关常量定义
 */
public interface SearchWordConstants {
    String SDK_VERSION = "1.0";

    /**
     * SearchWordManager passes this base and the path below to SearchWordNetExecutor.fetch as
     * separate arguments.
     */
    String URL_BASE = "http://i.example";
    String URL_COMMON_SUGGEST_WORDS = "/api/suggest_words/";

    String SUGGEST_TYPE_INBOX = "inbox";                    // 热点榜
    String SUGGEST_TYPE_RECOM = "recom";                    // 推荐
    String SUGGEST_TYPE_HIST = "hist";                      // 最近搜索
    String SUGGEST_TYPE_RECOM_CLUSTER = "recom_cluster";    // 综搜
    String SUGGEST_TYPE_FREQUENT_SEARCH = "frequent_search";// 频繁联想词
    String SUGGEST_TYPE_ARTICLE_TAG = "article_tag";        // 文章标签

    /**
     * Service name used by SearchWordManager.reportEmptyResp when a reply parses to no model.
     */
    String SERVICE_NAME_EMPTY_RESP = "search_word_sdk_empty_resp";

    interface Param {
        String KEY_GROUP_ID = "group_id";
        String KEY_QUERY = "query";
        String KEY_RECOM_TAB = "recom_tab";
        String KEY_BUSINESS_ID = "business_id";
        String KEY_QUERY_ID = "query_id";
        String KEY_WORDS_POSITION = "words_position";
        String KEY_WORDS_CONTENT = "words_content";
        String KEY_WORDS_TYPE = "words_type";
        String KEY_WORDS_SOURCE = "words_source";
        String KEY_TAB_NAME = "tab_name";
        String KEY_ENTER_GROUP_ID = "enter_group_id";
        String KEY_SDK_VERSION = "sdk_version";
        String KEY_WORDS_NUM = "words_num";
        String KEY_SEARCH_POSITION = "search_position";
        String KEY_TRENDING_POSITION = "trending_position";
        String KEY_SEARCH_ID = "search_id";
    }

    interface Event {
        String TRENDING_SHOW = "trending_show";
        String TRENDING_WORDS_SHOW = "trending_words_show";
        String TRENDING_WORDS_CLICK = "trending_words_click";
    }
}
