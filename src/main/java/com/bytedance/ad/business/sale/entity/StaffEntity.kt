/*
 * Models one staff member decoded by Gson from JSON keys such as user_id, id and max_assign_clue,
 * plus three mutable fields set after construction. equals, hashCode and toString all use the same
 * eight constructor values, so isChecked, groupId and groupName never affect equality, hashing or
 * the printed form. Each override first calls PatchProxy.proxy and, when that reports isSupported,
 * returns its result instead of running its own body.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StaffEntity(
    @SerializedName("user_id")
    val ttUserId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("telphone")
    val telephone: String?,
    @SerializedName("avatar_url")
    val avatar: String?,
    @SerializedName("role")
    val role: Int,
    @SerializedName("max_assign_clue")
    val maxDealClueCount: String,
    @SerializedName("id")
    val crmUserId: String
) {
    /**
     * Builds an entity from only the two ids and a name; email, telephone and avatar become null,
     * role becomes 0 and maxDealClueCount the string "0".
     */
    constructor(ttUserId: String, name: String, crmUserId: String) : this(ttUserId, name, null,
        null, null, 0, "0", crmUserId)

    @Expose(serialize = false, deserialize = false)
    var isChecked: Boolean = false

    /**
     * Read from the group_id key and left as an empty string when that key is absent; it is
     * outside the constructor, equals and hashCode.
     */
    @SerializedName("group_id")
    var groupId: String = ""

    @Expose(serialize = false, deserialize = false)
    var groupName: String = ""

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2974)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true

        if (other !is StaffEntity) return false

        // Fields are compared in declaration order with Kotlin's null-aware !=, so two null emails
        // count as equal.
        if (ttUserId != other.ttUserId) return false
        if (name != other.name) return false
        if (email != other.email) return false
        if (telephone != other.telephone) return false
        if (avatar != other.avatar) return false
        if (role != other.role) return false
        if (maxDealClueCount != other.maxDealClueCount) return false
        if (crmUserId != other.crmUserId) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2972)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Fields may be left null by Gson, so every reference is hashed null-safely
        var result = (ttUserId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (telephone?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + role
        result = 31 * result + (maxDealClueCount?.hashCode() ?: 0)
        result = 31 * result + (crmUserId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2976)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "StaffEntity(ttUserId=$ttUserId, name=$name, email=$email, telephone=$telephone, avatar=$avatar, role=$role, maxDealClueCount=$maxDealClueCount, crmUserId=$crmUserId)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
