/*
 * Integer codes for article layout kinds: -1 for unknown, and 200 through 205 for the listed image
 * layouts.
 */
package com.bytedance.services.detail.api.constant

object ArticleSeqTypeConstants {
    const val ARTICLE_UNKNOW = -1
    const val ARTICLE_NO_IMAGE = 200
    const val ARTICLE_MULTI_IMAGE = 202
    const val ARTICLE_STICK_NO_IMAGE = 201
    const val ARTICLE_BIG_IMAGE = 204
    const val ARTICLE_RIGHT_IMAGE = 203
    const val ARTICLE_GALLERY_IMAGE = 205
}
