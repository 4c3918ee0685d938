/*
 * Holds one follow-up record parsed by Gson, where each field also accepts an alternate JSON key,
 * so two payload shapes map onto one type. Equality and hashing are written out by hand and cover
 * all eight constructor fields.
 */
package com.bytedance.ad.business.sale.entity

import com.google.gson.annotations.SerializedName

data class FollowInfo(
    @SerializedName(value = "content", alternate = ["operator_content"]) var content: String?,
    @SerializedName(value = "create_time", alternate = ["created_at"]) var createTime: String?,
    @SerializedName(value = "crm_user_id", alternate = ["operator_id"]) var crmUserId: String?,
    @SerializedName(value = "crm_user_name", alternate = ["operator_name"]) var crmUserName: String?,
    @SerializedName("id") var id: String?,
    @SerializedName("object_type") var objectType: String?,
    @SerializedName(value = "dynamic_type", alternate = ["log_type"]) var followType: Int,
    @SerializedName(value = "dynamic_type_name", alternate = ["log_type_name"]) var followDesc: String?
) {

    /**
     * Two records are equal only when every field matches; nullable strings compare with ==, so
     * two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is FollowInfo) {
            return content == other.content &&
                    createTime == other.createTime &&
                    crmUserId == other.crmUserId &&
                    crmUserName == other.crmUserName &&
                    id == other.id &&
                    objectType == other.objectType &&
                    followType == other.followType &&
                    followDesc == other.followDesc
        }
        return false
    }

    override fun hashCode(): Int {
        // hashCode on a null String? resolves to the Kotlin extension that returns 0, so a null
        // field adds nothing beyond the multiply by 31.
        var result = content.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + crmUserId.hashCode()
        result = 31 * result + crmUserName.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + objectType.hashCode()
        result = 31 * result + followType
        result = 31 * result + followDesc.hashCode()
        return result
    }
}
