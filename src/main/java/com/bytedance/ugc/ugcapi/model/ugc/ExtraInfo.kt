/*
 * Serializable, Gson-mapped promotion source and IDs kept under shrinking by @Keep; each field
 * starts at zero but is nullable, so readers must handle null.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ExtraInfo(
    @SerializedName("promotion_source")
    var promotionSource: Int? = 0,
    @SerializedName("promotion_id")
    var promotionId: Long? = 0,
    @SerializedName("product_id")
    var productId: Long? = 0
) : Serializable
