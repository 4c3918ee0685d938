/*
 * Wraps a list of banner items, and the list itself may be null.
 */
package com.bytedance.ad.business.main.entity

data class BannerList(
    val bannerInfoList: List<BannerItem>?
)
