/*
 * Mutable holder of opportunity fields that Gson maps by each SerializedName, so customerPhone is
 * written as telephone and opportunityId as id. Every property starts null except
 * opportunitySchedule, which starts at 0.
 */
package com.bytedance.ad.business.sale.entity

import com.google.gson.annotations.SerializedName

class CreateOrUpdateOpportunity() {
    @SerializedName("clueId")
    var clueId: String? = null

    @SerializedName("customerId")
    var customerId: String? = null

    @SerializedName("customerName")
    var customerName: String? = null

    @SerializedName("clueName")
    var clueName: String? = null

    @SerializedName("ownerId")
    var ownerId: String? = null

    @SerializedName("ownerName")
    var ownerName: String? = null

    @SerializedName("telephone")
    var customerPhone: String? = null

    @SerializedName("expectedDealDate")
    var expectedDealDate: String? = null

    @SerializedName("id")
    var opportunityId: String? = null

    @SerializedName("opportunityAmount")
    var opportunityAmount: String? = null

    @SerializedName("opportunityName")
    var opportunityName: String? = null

    @SerializedName("opportunitySchedule")
    var opportunitySchedule = 0


    /**
     * Sets only the customer id, the customer name and the opportunity name, and the rest keep
     * their defaults.
     */
    constructor(customerId: String, customerName: String, opportunityName: String) : this() {
        this.customerId = customerId
        this.customerName = customerName
        this.opportunityName = opportunityName
    }

    /**
     * Runs the three-argument constructor first, then also sets customerPhone.
     */
    constructor(customerId: String, customerName: String, customerPhone: String, opportunityName: String) : this(customerId, customerName, opportunityName) {
        this.customerId = customerId
        this.customerName = customerName
        this.customerPhone = customerPhone
        this.opportunityName = opportunityName
    }
}
