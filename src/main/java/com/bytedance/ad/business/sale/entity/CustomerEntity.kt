/*
 * Holds one customer's profile for JSON mapping. Name and telephone come through the constructor.
 * The other fields are mutable and are filled after construction, either by Gson under their
 * @SerializedName keys or by callers. The owner id and owner name are private and can only be
 * written through their setters. The equals, hashCode and toString overrides first ask PatchProxy,
 * using the shared changeQuickRedirect. When the proxy reports the call as supported, its result
 * is returned; otherwise the body runs and looks only at name and telephone.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class CustomerEntity(
    @SerializedName("name")
    val name: String,

    @SerializedName("telephone")
    val telephone: String
) {
    @SerializedName("age")
    var age: Int = 0

    @SerializedName("gender")
    var sex: Int = 0

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("weixin")
    var weChat: String? = null

    @SerializedName("toutiao_name")
    var toutiao: String? = null

    @SerializedName("douyin_name")
    var tiktok: String? = null

    @SerializedName("weibo")
    var weibo: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("city_code")
    var cityCode: Array<String>? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("company")
    var company: String? = null

    /**
     * Read from the "owner" key. It has no getter, so outside code can only replace it through
     * setChargePersonId.
     */
    @SerializedName("owner")
    private var chargePersonId: String? = null

    @SerializedName("tag_ids")
    var labelIds: Array<String>? = null

    @SerializedName("life_cycle_id")
    var lifeCycleId: Int = 0

    @SerializedName("customer_id")
    var customerId: String? = null

    fun setChargePersonId(id: String?) {
        chargePersonId = id
    }

    private var chargePersonName: String? = null

    fun setChargePersonName(name: String?) {
        chargePersonName = name
    }

    /**
     * Two entities with the same name and telephone are equal even when customerId, age or any
     * other body field differs, so sets and map keys treat them as one.
     */
    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2809)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is CustomerEntity) return false

        if (name != other.name) return false
        if (telephone != other.telephone) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2807)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // Matches equals by hashing only name and telephone: for name "a" (hash 97) and telephone
        // "1" (hash 49) the result is 31 * 97 + 49 = 3056.
        var result = name.hashCode()
        result = 31 * result + telephone.hashCode()
        return result
    }


    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2810)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "CustomerEntity(name=$name, telephone=$telephone)"
    }

    /**
     * One static slot shared by all instances and read by every override before its own body. It
     * stays null until something outside this class assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
