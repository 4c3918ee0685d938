/*
 * Holds one customer's profile fields as Gson fills them, including an encrypted-phone flag that
 * isEncryptTelephone reports as true only when it equals 1, and city codes as an array. equals and
 * hashCode consider only tags and cityCode, comparing the array by content, so no other field
 * affects equality. toString lists most fields but leaves out encryptTelephone and
 * encryptTelephoneTip. All three overrides first consult PatchProxy with changeQuickRedirect and
 * return its result when isSupported is set.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.util.Arrays

class CustomerDetailData(
        @field:SerializedName("business_encrypt_telephone") private val encryptTelephone: Int,
        @field:SerializedName("business_encrypt_telephone_msg") val encryptTelephoneTip: String?,
        @field:SerializedName("client_company") val companyName: String?,
        @field:SerializedName("telephone") val telephone: String?,
        @field:SerializedName("create_time") private val createTime: String?,
        @field:SerializedName("tags") var tags: List<LabelEntity>?,
        @field:SerializedName("weibo") val weibo: String?,
        @field:SerializedName("email") val email: String?,
        @field:SerializedName("owner") val ownerId: String?,
        @field:SerializedName("owner_name") val ownerName: String?,
        @field:SerializedName("city_name") val cityName: String?,
        @field:SerializedName("city_code") val cityCode: Array<String>?,
        @field:SerializedName("weixin") val weixin: String?,
        @field:SerializedName("life_cycle_id") var lifeCycleId: Int,
        @field:SerializedName("birthday") val birthday: String?,
        @field:SerializedName("client_id") val clientId: String?,
        @field:SerializedName("address") val address: String?,
        @field:SerializedName("remark") private val remark: String?,
        @field:SerializedName("name") val name: String?,
        @field:SerializedName("gender") val gender: Int,
        @field:SerializedName("age") val age: Int,
        @field:SerializedName("douyin_name") val tiktokNike: String?,
        @field:SerializedName("toutiao_name") val toutiaoNike: String?,
        @field:SerializedName("client_source") private val clientSource: String?,
) {

    /**
     * 加密手机号
     */
    val isEncryptTelephone: Boolean get() = encryptTelephone == 1

    companion object {
        /**
         * Passed to PatchProxy by all three overrides below.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2802)
        if (proxy.isSupported) return proxy.result as String

        // Arrays.toString prints the array's elements rather than its identity, and a null array
        // prints as null.
        return "CustomerDetailData(companyName=$companyName, telephone=$telephone, createTime=$createTime, tags=$tags, weibo=$weibo," +
                " email=$email, ownerId=$ownerId, ownerName=$ownerName, cityName=$cityName, cityCode=${Arrays.toString(cityCode)}, weixin=$weixin," +
                " lifeCycleId=$lifeCycleId, birthday=$birthday, clientId=$clientId, address=$address, remark=${remark.toString()}, name=$name, gender=$gender," +
                " age=$age, tiktokNike=$tiktokNike, toutiaoNike=$toutiaoNike, clientSource=${clientSource.toString()})"
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2797)
        if (proxy.isSupported) return proxy.result as Boolean

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CustomerDetailData

        // Equality rests on tags and cityCode alone, so two instances that differ only in name or
        // telephone compare equal.
        if (tags != other.tags) return false
        // contentEquals compares element by element. Two null arrays count as equal, and null
        // against non-null counts as unequal.
        if (!cityCode.contentEquals(other.cityCode)) return false

        return true
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2789)
        if (proxy.isSupported) return proxy.result as Int

        // Hashes the same two fields that equals checks. For example, tags hashing to 2 and a null
        // cityCode, whose contentHashCode is 0, give 31*2+0 = 62.
        var result = tags?.hashCode() ?: 0
        result = 31 * result + cityCode.contentHashCode()
        return result
    }
}
