/*
 * Shared search keys and values: business ids, bundle and JSON keys, source and enter-from tags,
 * result tab names and a cell type string, all implicitly public static final String fields of the
 * interface.
 */
package com.ss.android.module.depend;

public interface SearchConstants {
    String BUSINESS_ID_INITIAL_PAGE = "10000";
    String BUSINESS_ID_ARTICLE_TAG = "10001";
    String BUSINESS_ID_INITIAL_PAGE_REL = "10004";
    String BUNDLE_QUERY_ID = "query_id";
    String BUNDLE_GID = "gid";
    String TIKTOK_SEARCH_SOURCE = "shortvideo_detail";
    String WEB_BROWSER = "web_browser";
    String BUNDLE_SEARCH_TITLE_TEXT = "search_title_text";
    String ENTER_FROM_SEARCH = "click_search";
    String PD_SYNTHESIS = "synthesis";
    String PD_VIDEO = "video";
    String PD_SHORT_VIDEO = "xiaoshipin";
    String CELL_TYPE_EXTERNAL = "67";
    String SOURCE_SEARCH_BAR_OUTER = "search_bar_outer";
    String KEY_CELL_TYPE = "cell_type";
    String KEY_SEARCH_JSON = "search_json";
    String KEY_SEARCH_START_TIME = "search_start_time";
}
