/*
 * Holds an app link's path and type, both of which may be null.
 */
package com.bytedance.ad.business.main.entity

data class AppLinkDetail(
    val path: String?,
    val type: String?
)
