/*
 * Holds an immutable id and name pair bound by Gson to matching keys.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.google.gson.annotations.SerializedName

data class StarOrderInfo(
    @SerializedName("id")
    val id:String,
    @SerializedName("name")
    val name:String,
)
