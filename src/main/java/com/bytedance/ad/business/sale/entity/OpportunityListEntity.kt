/*
 * Holds one opportunity row that Gson fills from JSON, with the keys given by @SerializedName,
 * plus two mutable fields that @Expose marks as excluded from JSON in both directions. Most mapped
 * fields are read-only vals. The owner, clue, customer, creation, update and delete fields are
 * private, and code reads them only inside equals, hashCode and toString. Those three methods work
 * over the same fourteen mapped fields, so equal instances hash alike. Each of them first asks
 * PatchProxy for a result and returns it when the call is supported.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OpportunityListEntity {

    /**
     * Mutable per-instance flag that equals, hashCode and toString leave out, so toggling it does
     * not change an instance's equality or its hash while it sits in a set or map.
     */
    @Expose(deserialize = false, serialize = false)
    var checked = false

    @SerializedName("opportunity_amount")
    val opportunityAmount: String? = null
    /**
     * Gson fills this from the key "id" or from "opportunity_id". If both keys appear, Gson keeps
     * whichever it processes last, and serialization writes "id".
     */
    @SerializedName("id", alternate = ["opportunity_id"])
    val id: String? = null
    @SerializedName("opportunity_name")
    val opportunityName: String? = null
    @SerializedName("opportunity_schedule")
    val opportunitySchedule: Int = 0
    /**
     * Mutable text kept beside the numeric opportunitySchedule; like checked, it takes no part in
     * equality or toString.
     */
    @Expose(deserialize = false, serialize = false)
    var opportunityScheduleDesc: String? = null
    @SerializedName("telephone")
    val telephone: String? = null
    @SerializedName("customer_name")
    val customerName: String? = null
    @SerializedName("owner_name")
    private var ownerName: String? = null
    @SerializedName("business_encrypt_telephone")
    private var encryptTelephone: Int = 0
    /**
     * True only when the raw business_encrypt_telephone value is exactly 1. A value of 0 (also the
     * default when the key is missing), 2 or -1 gives false.
     */
    val isEncryptTelephone: Boolean
        get() {
            return encryptTelephone == 1
        }
    @SerializedName("clue_id")
    private var clueId: String? = null
    @SerializedName("created_at")
    private var createdAt: Long = 0
    @SerializedName("customer_id")
    private var customerId: String? = null
    @SerializedName("delete_status")
    private var deleteStatus: String? = null
    @SerializedName("expected_deal_date")
    val expectedDealDate: String? = null
    @SerializedName("owner_id")
    private var ownerId: String? = null
    @SerializedName("updated_at")
    private var updatedAt: String? = null

    /**
     * Compares the mapped fields one by one with Kotlin ==, so two nullable Strings match when
     * both are null. javaClass must match exactly, so an instance of a subclass is never equal to
     * this one.
     */
    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2941)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OpportunityListEntity

        if (clueId != other.clueId) return false
        if (createdAt != other.createdAt) return false
        if (customerId != other.customerId) return false
        if (customerName != other.customerName) return false
        if (deleteStatus != other.deleteStatus) return false
        if (expectedDealDate != other.expectedDealDate) return false
        if (id != other.id) return false
        if (opportunityAmount != other.opportunityAmount) return false
        if (opportunityName != other.opportunityName) return false
        if (opportunitySchedule != other.opportunitySchedule) return false
        if (ownerId != other.ownerId) return false
        if (ownerName != other.ownerName) return false
        if (updatedAt != other.updatedAt) return false
        if (telephone != other.telephone) return false

        return true
    }

    /**
     * Folds the same fields as equals, in the same order, with the multiplier 31, and a null field
     * adds 0. createdAt goes through Long.hashCode, which mixes its high and low 32 bits. With
     * every field null or zero the result is 0. Any field added to equals must also be added here.
     */
    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2934)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = clueId?.hashCode() ?: 0
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (customerName?.hashCode() ?: 0)
        result = 31 * result + (deleteStatus?.hashCode() ?: 0)
        result = 31 * result + (expectedDealDate?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (opportunityAmount?.hashCode() ?: 0)
        result = 31 * result + (opportunityName?.hashCode() ?: 0)
        result = 31 * result + opportunitySchedule
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (ownerName?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (telephone?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every mapped field, including the private ones, but leaves out checked and
     * opportunityScheduleDesc.
     */
    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2943)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "OpportunityListEntity(" +
                "clueId=$clueId, " +
                "createdAt=$createdAt, " +
                "customerId=$customerId, " +
                "customerName=$customerName, " +
                "deleteStatus=$deleteStatus, " +
                "expectedDealDate=$expectedDealDate, " +
                "id=$id, " +
                "opportunityAmount=$opportunityAmount, " +
                "opportunityName=$opportunityName, " +
                "opportunitySchedule=$opportunitySchedule, " +
                "ownerId=$ownerId, " +
                "ownerName=$ownerName, " +
                "updatedAt=$updatedAt, " +
                "telephone=$telephone)"
    }

    /**
     * One changeQuickRedirect is shared by all instances, and each override passes it to
     * PatchProxy.proxy together with that override's own numeric argument.
     */
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
