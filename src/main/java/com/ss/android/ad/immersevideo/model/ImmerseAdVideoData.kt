package com.ss.android.ad.immersevideo.model

/**
 * 沉浸式Ad Video数据Model
 * [adId] Ad id
 * [logExtra] Ad log extra
 */
data class ImmerseAdVideoData(
        val adId: Long = 0,
        val logExtra: String? = "")
