/*
 * Carries a clue's editable details under the JSON keys named by each @SerializedName. Every field
 * is private and no accessors are declared, so these values can only be read or written
 * reflectively, as Gson does.
 */
package com.bytedance.ad.business.sale.entity

import com.google.gson.annotations.SerializedName

class UpdateClueEntity {
    @SerializedName("address")
    private var address: String? = null

    @SerializedName("clue_owner_id")
    private var chargeId: String? = null

    @SerializedName("clue_owner_name")
    private var chargeName: String? = null

    @SerializedName("city_code")
    private var cityCode: Array<String>? = null

    @SerializedName("client_id")
    private var customerId: String? = null

    @SerializedName("client_name")
    private var customerName: String? = null

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("qq")
    private var qq: String? = null

    @SerializedName("remark")
    private var remark: String? = null

    /**
     * gender_type is decoded into an Int that stays 0 unless set, while age below defaults to an
     * empty string rather than null.
     */
    @SerializedName("gender_type")
    private var sex = 0

    @SerializedName("telphone")
    private var telephone: String? = null

    @SerializedName("weixin")
    private var weChat: String? = null

    @SerializedName("age")
    private var age = ""
}
