/*
 * Holds one ad's preload figures, keyed by adId, as read-only constructor properties with no
 * behaviour of its own.
 */
package com.ss.android.ad.preload.model

class PreloadInfo(val adId: Long,
                  val preload: Int,
                  val loadTime: Long,
                  val loadStatus: String,
                  val loadCount: Int,
                  val loadSize: Long,
                  val totalCount: Int,
                  val totalSize: Long,
                  val matchPercent: Int)
