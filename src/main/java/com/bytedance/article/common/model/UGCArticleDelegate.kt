/*
 * Holds three string constants, each equal to the lowercase form of its own name.
 */
package com.bytedance.article.common.model

object UGCArticleDelegate {
    const val FORUM_ARTICLE_TITLE = "forum_article_title"
    const val FORUM_ARTICLE_MIDDLE_IMAGE = "forum_article_middle_image"
    const val PROFILE_DISABLE_REMOVE_BUTTON = "profile_disable_remove_button"
}
