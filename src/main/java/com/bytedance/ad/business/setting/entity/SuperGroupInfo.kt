/*
 * Gson maps the JSON keys staff_id and telphone onto staffId and telephone, and name matches
 * directly.
 */
package com.bytedance.ad.business.setting.entity

import com.google.gson.annotations.SerializedName

data class SuperGroupInfo(
    @SerializedName("staff_id")
    val staffId: String,
    val name: String,
    @SerializedName("telphone")
    val telephone: String
)
