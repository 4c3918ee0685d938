/*
 * Maps a feed category name to the enter_from label used when content is opened from it. The
 * one-argument overload falls back to ENTER_FROM_CATEGORY. The two-argument form checks in a fixed
 * order: first a set of exact names, then a "profile" prefix, then a second set of exact names,
 * then the "forum" prefix, the local-news name and the "publisher" prefix. Anything else, null
 * included, gets the caller's default. For example, "profile_x" gives click_pgc, "forum_9" gives
 * click_forum, and getEnterFrom(null) gives "click_category".
 */
package com.ss.android.article.base.app

import kotlin.jvm.JvmStatic

class EnterFromHelper {

    companion object {
        @JvmStatic
        fun getEnterFrom(category: String?): String {
            // Unmatched or null categories report "click_category".
            return getEnterFrom(category, ENTER_FROM_CATEGORY)
        }

        @JvmStatic
        fun getEnterFrom(category: String?, defaultValue: String): String {
            // The default survives only through the final else branch below. Every matched case
            // replaces it.
            var from = defaultValue

            // A null category matches none of the constants and falls through to the default.
            from = when (category) {
                CATEGORY_ALL -> {
                    ENTER_FROM_HEADLINE
                }
                CATEGORY_SEARCH -> {
                    ENTER_FROM_SEARCH
                }
                CATEGORY_SEARCH_DETAIL -> {
                    ENTER_FROM_SEARCH
                }
                CATEGORY_FAVOR -> {
                    ENTER_FROM_FAVOR
                }
                CATEGORY_PGC -> {
                    ENTER_FROM_PGC

                }
                // An exact "profile" is caught here. The prefix test below catches longer names
                // such as "profile_all", and both give click_pgc.
                CATEGORY_PROFILE -> {
                    ENTER_FROM_PGC
                }
                else -> {
                    // This prefix test runs before the inner when, so any category starting with
                    // "profile" never reaches the later exact matches.
                    if (category != null && category.startsWith(CATEGORY_PROFILE)) {
                        ENTER_FROM_PGC
                    } else {
                        when (category) {
                            CATEGORY_FAVOR_NEW -> {
                                ENTER_FROM_FAVOR_NEW
                            }
                            CATEGORY_COMMENT -> {
                                ENTER_FROM_COMMENT
                            }
                            CATEGORY_DIGG -> {
                                ENTER_FROM_DIGG
                            }
                            CATEGORY_HISTORY -> {
                                ENTER_FROM_HISTORY
                            }

                            CATEGORY_PUSH -> {
                                ENTER_FROM_PUSH
                            }
                            // The search-prefixed personal lists map to their own click_search_
                            // labels rather than to the plain click_my_ ones.
                            SEARCH_CATEGORY_FAVOR -> {
                                SEARCH_ENTER_FROM_FAVOR
                            }
                            SEARCH_CATEGORY_COMMENT -> {
                                SEARCH_ENTER_FROM_COMMENT
                            }
                            SEARCH_CATEGORY_DIGG -> {
                                SEARCH_ENTER_FROM_DIGG
                            }
                            SEARCH_CATEGORY_HISTORY -> {
                                SEARCH_CENTER_FROM_HISTORY
                            }
                            SEARCH_CATEGORY_PUSH -> {
                                SEARCH_ENTER_FROM_PUSH
                            }
                            "comment_list" -> {
                                ENTER_FROM_COMMENT_LIST
                            }
                            CATEGORY_THREAD_AGGR -> {
                                ENTER_FROM_INNSER_THREAD
                            }
                            CATEGORY_COMMENT_WEITOUTIAO -> {
                                ENTER_FROM_COMMENT_LIST
                            }
                            CATEGORY_THREAD_AGGR -> {
                                ENTER_FROM_INNSER_THREAD
                            }
                            CATEGORY_RELATED -> {
                                ENTER_FROM_RELATED
                            }
                            CATEGORY_CONCERN -> {
                                ENTER_FROM_CONCERN
                            }
                            else -> {
                                // Prefix tests come after every exact match, so an exact constant
                                // wins over a prefix. The null guard is needed because startsWith
                                // is called on the receiver.
                                if (category != null && category.startsWith(CATEGORY_FORUM_PREFIX)) {
                                    ENTER_FROM_FORUM
                                } else if (CATEGORY_NEWS_LOCAL == category) {
                                    ENTER_FROM_WIDGET
                                } else if (category != null && category.startsWith(CATEGORY_PUBLISHER_PREFIX)) {
                                    ENTER_FROM_PUBLISHER
                                } else {
                                    // Any other category, such as "sports", returns the caller's
                                    // defaultValue unchanged.
                                    from
                                }
                            }
                        }
                    }
                }
            }

            // Returns the when result, because the when assigns to from in every branch.
            return from
        }
    }

}
