/*
 * Seven string constants for content areas such as detail, feed and search, kept together so
 * callers pass identical values.
 */
package com.bytedance.preload.manage;

public interface PreloadConstants {

    String DETAIL = "detail";
    String RELATED_ARTICLE = "related_article";
    String FEED = "feed";
    String SEARCH = "search";
    String TRANS_ARTICLE = "trans_article";
    String WEB_ARTICLE = "web_article";
    String LEARNING_ARTICLE = "learning_article";

}
