/*
 * Holds shared string constants, namely extra-key names prefixed EXTRA_ and values prefixed
 * INIT_FROM_ and ENTER_FROM_, plus a single doFinish hook for implementers.
 */
package com.bytedance.article.common.pinterface.other;

public interface ISearchActivity {
    String EXTRA_INIT_PAGE_CATEGORY = "init_category";
    String EXTRA_INIT_PAGE_FROM = "init_from";

    /**
     * The INIT_FROM_ values are plain strings. Nothing in the type ties them to
     * EXTRA_INIT_PAGE_FROM, so callers pair key and value themselves.
     */
    String INIT_FROM_FEED = "feed";
    String INIT_FROM_WEITOUTIAO = "weitoutiao";
    String INIT_FROM_VIDEO = "video";
    String INIT_FROM_WENDA = "wenda";
    /**
     * This holds the same text as ENTER_FROM_HOTSEARCH, so a string comparison cannot tell the two
     * apart.
     */
    String INIT_FROM_HOTSEARCH = "hot_search";
    String INIT_FROM_CONCERN = "concern";
    String EXTRA_HIDE_TIPS = "extra_hide_tips";
    //入口name
    String ENTER_FROM_HOTSEARCH = "hot_search";
    //入口name
    String ENTER_FROM_SEARCH_TAB = "search_tab";
    String ENTER_FROM_FOLLOW_TAB = "search_tab";
    //入口video
    String ENTER_FROM_VIDEO_TAB = "video";
    //入口wenda
    String ENTER_FROM_WENDA_TAB = "wenda";
    //入口hotsoon
    String ENTER_FROM_HOTSOON_TAB = "hotsoon_video";
    //入口question_and_answer
    String ENTER_FROM_WENDA = "question_and_answer";
    //入口personalize_tab
    String ENTER_FROM_PERSONALIZE_TAB = "personalize_tab";
    //入口content
    String ENTER_FROM_CONTENT = "content";
    //入口：h5
    String ENTER_FROM_SEARCH_H5 = "search_h5";
    //入口：tag
    String ENTER_FROM_TAG = "article_tag1";
    //入口：detail
    String ENTER_FROM_DETAIL = "detail";

    //打开SearchActivity是否使用新动画
    String USE_NEW_ANIMATION_WHEN_ENTER_SEARCH_ACTIVITY = "use_new_animation_when_enter_search_activity";

    void doFinish();
}
