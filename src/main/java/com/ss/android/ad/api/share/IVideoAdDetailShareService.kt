/*
 * Service contract for video ad sharing on a detail page. initParams takes the ad id, article, log
 * strings, activity, category and source, with defaults of 0, null or empty strings. The rest are
 * share, load and lifecycle hooks.
 */
package com.ss.android.ad.api.share

import android.app.Activity

import com.bytedance.news.common.service.manager.IService

interface IVideoAdDetailShareService : IService {
    fun initParams(adIdValue: Long = 0,
                   videoArticle: Any? = null,
                   logExta: String? = "",
                   logPbStr: String? = "",
                   currentActivity: Activity? = null,
                   category: String? = "",
                   from: String? = "")

    fun shareVideo(showMore: Boolean, position: String, isFromFeed: Boolean)

    fun tryLoadInfo()

    fun resume()

    fun stop()

    fun onDestroy()
}
