/*
 * Immutable value describing a request to open another mini app; every field except appId may be
 * null.
 */
package com.bytedance.bdp.appbase.route.contextservice.entity

import org.json.JSONObject

data class NavigateToMiniAppEntity(
    val appId: String,
    val startPage: String?,
    val query: String?,
    val extraData: JSONObject?,
    val versionType: String?,
    val callFrom: String?,
    val location: String?
)
