/*
 * Gson-mapped pair of a permission flag and its tip text; either is null when the JSON omits it.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

data class ControlDetail(
    @SerializedName("permission")
    val permission: Boolean?,
    @SerializedName("tips")
    val tips: String?
) : Keepable
