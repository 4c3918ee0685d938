/*
 * Holds one banner's id, target url and image url, none nullable.
 */
package com.bytedance.ad.business.main.entity

data class BannerItem(
    val id: String,
    val url: String,
    val imgUrl: String
)
