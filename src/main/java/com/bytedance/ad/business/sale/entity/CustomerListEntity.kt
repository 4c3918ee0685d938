/*
 * Models one row of a customer list. Name, telephone and client id come from the constructor, and
 * the other values are filled by Gson under their JSON keys. checked and stageDesc hold screen
 * state set by callers rather than server data. equals, hashCode and toString go through
 * PatchProxy first; otherwise they use only name, telephone and clientId.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * 客户列表信息实体
 */
data class CustomerListEntity(
    @SerializedName("name")
    val name: String,

    @SerializedName("telephone")
    val telephone: String?,

    @SerializedName("client_id")
    val clientId: String
) {
    @SerializedName("client_company")
    val clientCompany: String? = null
    /**
     * Raw flag from the server, exposed only through isEncryptTelephone.
     */
    @SerializedName("business_encrypt_telephone")
    private var encryptTelephone: Int = 0
    @SerializedName("life_cycle_id")
    val stage: Int = 0

    @SerializedName("owner")
    private var chargeId: String? = null

    @SerializedName("tags")
    val tags: List<LabelEntity> = ArrayList()

    @Expose(serialize = false, deserialize = false)
    var checked: Boolean = false

    @Expose(serialize = false, deserialize = false)
    var stageDesc: String? = null

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2821)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is CustomerListEntity) return false
        if (name != other.name) return false
        // Two rows whose telephones are both null count as matching here.
        if (telephone != other.telephone) return false
        if (clientId != other.clientId) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2820)
        if (patch.isSupported) {
            return patch.result as Int
        }
        var result = name.hashCode()
        // A null telephone contributes 0. For name "a" (97), null telephone and clientId "b" (98)
        // the result is 31 * (31 * 97 + 0) + 98 = 93315.
        result = 31 * result + (telephone?.hashCode() ?: 0)
        result = 31 * result + clientId.hashCode()
        return result
    }

    /**
     * True only for exactly 1; 0, 2 or any other value reads as not encrypted.
     */
    val isEncryptTelephone
        get(): Boolean = (encryptTelephone == 1)

    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2825)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "CustomerListEntity(name=$name, telephone=$telephone, clientId=$clientId)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
