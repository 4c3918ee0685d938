/*
 * Holds the top-level string constants used by EnterFromHelper. They name feed categories on one
 * side and the enter_from labels returned for them on the other. JvmName keeps the generated class
 * named EnterFromHelperKt, so Java callers read these constants as static fields of that class.
 */
@file:JvmName("EnterFromHelperKt")

package com.ss.android.article.base.app

// category
const val CATEGORY_ALL = "__all__"
const val CATEGORY_FAVOR = "__favor__"
const val CATEGORY_FOLLOW = "关注"
const val CATEGORY_NEWS_LOCAL = "normandy_newest"
const val CATEGORY_SEARCH = "search"
const val CATEGORY_SEARCH_DETAIL = "search_detail"
const val CATEGORY_PGC = "pgc"
/**
 * This value is matched both exactly and as a prefix, and both give ENTER_FROM_PGC.
 */
const val CATEGORY_PROFILE = "profile"
const val CATEGORY_RELATED = "related"
/**
 * Used with startsWith, so every category beginning with "forum" maps to ENTER_FROM_FORUM.
 */
const val CATEGORY_FORUM_PREFIX = "forum"

/**
 * Also matched as a prefix, so any category beginning with "publisher" maps to
 * ENTER_FROM_PUBLISHER.
 */
const val CATEGORY_PUBLISHER_PREFIX = "publisher"

const val CATEGORY_COMMENT_WEITOUTIAO = "comment_weitoutiao"
const val CATEGORY_CONCERN = "ugc_concern_topic"
const val CATEGORY_FAVOR_NEW = "my_favorites"
const val CATEGORY_HISTORY = "my_read_history"
const val CATEGORY_PUSH = "my_push_history"
const val CATEGORY_COMMENT = "my_comments"
const val CATEGORY_DIGG = "my_digg"
const val CATEGORY_THREAD_AGGR = "thread_aggr"
const val CATEGORY_CONCERN_PREFIX = "forum"


// from
const val ENTER_FROM_CATEGORY = "click_category"
const val ENTER_FROM_HEADLINE = "click_headline"
const val ENTER_FROM_FAVOR = "click_favorite"
const val ENTER_FROM_FAVOR_NEW = "click_my_favorites"
const val ENTER_FROM_HISTORY = "click_my_read_history"
const val ENTER_FROM_PUSH = "click_my_push_history"
const val ENTER_FROM_COMMENT = "click_my_comments"
const val ENTER_FROM_DIGG = "click_my_digg"

const val ENTER_FROM_COMMENT_LIST = "click_comment_list"
const val ENTER_FROM_INNSER_THREAD = "click_inner_channel"
const val ENTER_FROM_RELATED = "click_related"
const val ENTER_FROM_CONCERN = "click_ugc_concern_topic"
const val ENTER_FROM_FORUM = "click_forum"
const val ENTER_FROM_SEARCH = "click_search"
const val ENTER_FROM_PGC = "click_pgc"
const val ENTER_FROM_WIDGET = "click_widget"

const val ENTER_FROM_PUBLISHER = "click_publisher_panel"


/**
 * These search-scoped categories each map to the click_search_ label with the same suffix.
 */
const val SEARCH_CATEGORY_FAVOR = "search_my_favorites"
const val SEARCH_CATEGORY_HISTORY = "search_my_read_history"
const val SEARCH_CATEGORY_PUSH = "search_my_push_history"
const val SEARCH_CATEGORY_COMMENT = "search_my_comments"
const val SEARCH_CATEGORY_DIGG = "search_my_digg"

/**
 * Returned for SEARCH_CATEGORY_HISTORY.
 */
const val SEARCH_CENTER_FROM_HISTORY = "click_search_my_read_history"
const val SEARCH_ENTER_FROM_FAVOR = "click_search_my_favorites"
const val SEARCH_ENTER_FROM_PUSH = "click_search_my_push_history"
const val SEARCH_ENTER_FROM_COMMENT = "click_search_my_comments"
const val SEARCH_ENTER_FROM_DIGG = "click_search_my_digg"
