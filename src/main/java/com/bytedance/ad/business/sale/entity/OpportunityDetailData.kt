/*
 * Gson-mapped record of one opportunity: names, ids, owner, company, amount, dates, schedule stage
 * and telephone, where the telephone is also accepted under the alternate JSON key telphone. The
 * phone-encryption flag and its message come from JSON but sit in the class body. The flag stays
 * private and is read only through a boolean check.
 */
package com.bytedance.ad.business.sale.entity

import com.google.gson.annotations.SerializedName

data class OpportunityDetailData(
        @SerializedName("opportunity_name") var opportunityName: String? = null,
        @SerializedName("clue_id") var clueId: String? = null,
        @SerializedName("account_id") private var accountId: String? = null,
        @SerializedName("created_at") var createdAt: String? = null,
        @SerializedName("opportunity_amount") var opportunityAmount: String? = null,
        @SerializedName("owner_name") var ownerName: String? = null,
        @SerializedName("owner_id") var ownerId: String? = null,
        @SerializedName("company") var ownerCompany: String? = null,
        @SerializedName("expected_deal_date") var expectedDealDate: String? = null,
        @SerializedName("clue_name") var clueName: String? = null,
        @SerializedName("delete_status") private var deleteStatus: String? = null,
        @SerializedName("opportunity_schedule") var opportunitySchedule: Int = 0,
        @SerializedName("customer_name") var customerName: String? = null,
        @SerializedName("customer_id") var customerId: String? = null,
        @SerializedName("id") var id: String? = null,
        @SerializedName("updated_at") var updatedAt: String? = null,
        @SerializedName(value = "telephone", alternate = ["telphone"]) var telephone: String? = null
) {

    /**
     * Declared outside the constructor, so it is left out of the data-class equals, hashCode, copy
     * and toString.
     */
    @SerializedName("business_encrypt_telephone")
    private var encryptTelephone: Int = 0

    @SerializedName("business_encrypt_telephone_msg")
    var encryptTelephoneTip: String? = null

    /**
     * Only the value 1 counts as encrypted, so 0 (the default when the key is absent) and any
     * other number give false.
     */
    fun isEncryptTelephone(): Boolean {
        return encryptTelephone == 1
    }

}
