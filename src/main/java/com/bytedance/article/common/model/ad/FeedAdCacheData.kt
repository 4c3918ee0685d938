/*
 * Carries mutable fields about a feed ad cell and its article, with no logic of its own; every
 * field starts at zero, false or null, so readers must handle unset values.
 */
package com.bytedance.article.common.model.ad

import com.ss.android.image.model.ImageInfo

class FeedAdCacheData {
    var mPreloadWeb: Int = 0
    var mImageInfoList: List<ImageInfo>? = null
    var cellType: Int = 0
    var mMiddleImage: ImageInfo? = null
    var mLargeImage: ImageInfo? = null
    var mAdTitle: String? = null
    var category: String? = null
    var isArticleNotNull: Boolean = false
    var isIFeedMonitorCell: Boolean = false
    var isArticleVideoInfoValid: Boolean = false
    var isArticleHasVideo: Boolean = false
    var articleTitle: String? = null
    var articleAbstract: String? = null
    var articleSharedImageUrl: String? = null
    var articleShareUrl: String? = null
    var articleUrl: String? = null
    var articleMVId: String? = null

    var isArticleWebType: Boolean = false

    /**
     * Ids default to 0 until assigned, so 0 cannot be told apart from an unset id.
     */
    var articleItemId: Long = 0
    var articleGroupId: Long = 0
    var articleAggrType: Int = 0
    var cellrefShareImageInfo: ImageInfo? = null
    var articleVideoImageInfo: ImageInfo? = null
    /**
     * Flags default to 0, so no bit is set until assigned.
     */
    var articleGroupFlags: Int = 0
}
