/*
 * Gson fills these private fields by reflection from the code, value and quantity keys; absent
 * keys keep 0 or null.
 */
package com.bytedance.ad.business.main.entity

import com.google.gson.annotations.SerializedName

class OpportunityInfo {
    @SerializedName("code")
    private var code = 0

    @SerializedName("value")
    private var value: String? = null

    @SerializedName("quantity")
    private var quantity = 0
}
