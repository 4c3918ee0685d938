/*
 * Carries the full record of one clue as Gson reads it from JSON. It includes contact data, place,
 * owners, a linked client, a store package, ad data and a list of FollowInfo entries. Most fields
 * are private and only show up through equals, hashCode and toString. Callers read the public ones
 * and the derived isEncryptTelephone. Unlike the two ClueConfig types, this class is not
 * Parcelable. Every override first offers its call to PatchProxy through the shared
 * changeQuickRedirect and runs its own body only when no supported result comes back.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * clueStatus and tags are var and can change after parsing. Both feed hashCode, so changing them
 * alters the hash of an instance already stored in a hash-based collection.
 */
data class ClueDetailData(
    @SerializedName("id")
    val id: String,
    @SerializedName("dynamic_data")
    val followList: List<FollowInfo>,
    @SerializedName("name")
    val name: String,
    @SerializedName("clue_state")
    var clueStatus: Int,

    @SerializedName("telphone")
    val telephone: String?,
    @SerializedName("clue_owner")
    private val clueOwner: String,
    @SerializedName("city")
    private val cityName: String,
    @SerializedName("city_code")
    private val cityCode: Array<String>,
    @SerializedName("gender_type")
    private val sex: Int,
    @SerializedName("age")
    private val age: Int,
    @SerializedName("weixin")
    private val weChat: String?,
    @SerializedName("email")
    private val email: String,
    @SerializedName("qq")
    private val qq: String,
    @SerializedName("location")
    private val location: String,
    @SerializedName("date")
    private val birthday: String,
    @SerializedName("address")
    private val detailAddress: String,
    @SerializedName("remark")
    private val remark: String,
    @SerializedName("create_time")
    private val createTime: String?,
    @SerializedName("modify_time")
    private val modifyTime: String?,

    @SerializedName("tags")
    var tags: List<LabelEntity>?,

    @SerializedName("clue_crm_owner_id")
    val chargeCrmUserId: String,
    @SerializedName("clue_owner_id")
    private val chargePersonId: String,
    @SerializedName("clue_owner_name")
    val chargePersonName: String,

    @SerializedName("client_id")
    val clientId: String?,
    @SerializedName("client_name")
    val clientName: String?,

    @SerializedName("store_id")
    private val storeId: String,
    @SerializedName("store_name")
    private val storeName: String,
    @SerializedName("store_pack_id")
    private val storeGoodsId: String,
    @SerializedName("store_pack_name")
    private val storeGoodsName: String,
    @SerializedName("store_pack_remark")
    private val storeGoodsRemark: String,
    @SerializedName("adv_id")
    private val adId: String,
    @SerializedName("adv_name")
    private val adName: String,
    @SerializedName("app_name")
    private val clueSourceFrom: String,
    @SerializedName("ad_id")
    private val adPlanId: String,
    @SerializedName("ad_name")
    private val adPlanName: String,
    @SerializedName("external_url")
    private val linkUrl: String,
    @SerializedName("business_encrypt_telephone")
    private val encryptTelephone: Int,
    @SerializedName("business_encrypt_telephone_msg")
    val encryptTelephoneTip: String?) {

    // True only when the raw value is exactly 1. A value of 0, 2 or any other number reads as
    // false.
    val isEncryptTelephone get() = encryptTelephone == 1

    // Replaces the generated equals so that cityCode is compared by content. A redirected
    // PatchProxy result is cast to Boolean without a check.
    override fun equals(other: Any?): Boolean {
        val redirectTarget = changeQuickRedirect
        val redirectResult = PatchProxy.proxy(arrayOf<Any?>(other), this, redirectTarget, false, 2758)
        if (redirectResult.isSupported) {
            return redirectResult.result as Boolean
        }
        if (this === other) return true
        // This check also covers null: other?.javaClass is then null, which differs from this
        // class, so equals returns false.
        if (javaClass != other?.javaClass) return false

        other as ClueDetailData

        if (id != other.id) return false
        if (followList != other.followList) return false
        if (name != other.name) return false
        if (clueStatus != other.clueStatus) return false
        if (telephone != other.telephone) return false
        if (clueOwner != other.clueOwner) return false
        if (cityName != other.cityName) return false
        // == on arrays compares identity, so two separate parses of the same JSON would differ
        // without contentEquals. With it, ["x","y"] equals another ["x","y"].
        if (!cityCode.contentEquals(other.cityCode)) return false
        if (sex != other.sex) return false
        if (age != other.age) return false
        if (weChat != other.weChat) return false
        if (email != other.email) return false
        if (qq != other.qq) return false
        if (location != other.location) return false
        if (birthday != other.birthday) return false
        if (detailAddress != other.detailAddress) return false
        if (remark != other.remark) return false
        if (createTime != other.createTime) return false
        if (modifyTime != other.modifyTime) return false
        if (tags != other.tags) return false
        if (chargeCrmUserId != other.chargeCrmUserId) return false
        if (chargePersonId != other.chargePersonId) return false
        if (chargePersonName != other.chargePersonName) return false
        if (clientId != other.clientId) return false
        if (clientName != other.clientName) return false
        if (storeId != other.storeId) return false
        if (storeName != other.storeName) return false
        if (storeGoodsId != other.storeGoodsId) return false
        if (storeGoodsName != other.storeGoodsName) return false
        if (storeGoodsRemark != other.storeGoodsRemark) return false
        if (adId != other.adId) return false
        if (adName != other.adName) return false
        if (clueSourceFrom != other.clueSourceFrom) return false
        if (adPlanId != other.adPlanId) return false
        if (adPlanName != other.adPlanName) return false
        if (linkUrl != other.linkUrl) return false
        if (encryptTelephoneTip != other.encryptTelephoneTip) return false
        // Both encryption fields take part in equality, although toString leaves them out.
        if (encryptTelephone != other.encryptTelephone) return false
        return true
    }

    // Each step multiplies the running value by 31 and adds the next field. The fields come in the
    // same order as in equals, so equal objects give equal hashes.
    override fun hashCode(): Int {
        val redirectTarget = changeQuickRedirect
        val redirectParams = arrayOfNulls<Any>(0)
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 2757)
        if (redirectResult.isSupported) {
            return redirectResult.result as Int
        }
        var result = id.hashCode()
        result = 31 * result + followList.hashCode()
        result = 31 * result + name.hashCode()
        // Int fields add their raw value. With a running result of 10 and clueStatus 2, this step
        // gives 31 * 10 + 2 = 312.
        result = 31 * result + clueStatus
        // Nullable fields add 0 when null, so a missing telephone leaves only the multiplication
        // by 31.
        result = 31 * result + (telephone?.hashCode() ?: 0)
        result = 31 * result + clueOwner.hashCode()
        result = 31 * result + cityName.hashCode()
        // contentHashCode pairs with the contentEquals used in equals. An array's own hashCode is
        // identity based and would let equal objects hash differently.
        result = 31 * result + cityCode.contentHashCode()
        result = 31 * result + sex
        result = 31 * result + age
        result = 31 * result + (weChat?.hashCode() ?: 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + qq.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + birthday.hashCode()
        result = 31 * result + detailAddress.hashCode()
        result = 31 * result + remark.hashCode()
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (modifyTime?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + chargeCrmUserId.hashCode()
        result = 31 * result + chargePersonId.hashCode()
        result = 31 * result + chargePersonName.hashCode()
        result = 31 * result + (clientId?.hashCode() ?: 0)
        result = 31 * result + (clientName?.hashCode() ?: 0)
        result = 31 * result + storeId.hashCode()
        result = 31 * result + storeName.hashCode()
        result = 31 * result + storeGoodsId.hashCode()
        result = 31 * result + storeGoodsName.hashCode()
        result = 31 * result + storeGoodsRemark.hashCode()
        result = 31 * result + adId.hashCode()
        result = 31 * result + adName.hashCode()
        result = 31 * result + clueSourceFrom.hashCode()
        result = 31 * result + adPlanId.hashCode()
        result = 31 * result + adPlanName.hashCode()
        result = 31 * result + linkUrl.hashCode()
        result = 31 * result + (encryptTelephoneTip?.hashCode() ?: 0)
        result = 31 * result + encryptTelephone
        return result
    }

    // Labels follow the Kotlin property names, not the JSON keys from the SerializedName
    // annotations.
    override fun toString(): String {
        val redirectTarget = changeQuickRedirect
        val redirectParams = arrayOfNulls<Any>(0)
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 2760)
        if (redirectResult.isSupported) {
            return redirectResult.result as String
        }
        // The text stops at linkUrl, so encryptTelephone and encryptTelephoneTip never appear in
        // it. cityCode is printed element by element through contentToString rather than as an
        // array reference.
        return "ClueDetailData(id=$id, followList=$followList, name=$name, clueStatus=$clueStatus, telephone=$telephone, clueOwner=$clueOwner, cityName=$cityName, cityCode=${cityCode.contentToString()}, sex=$sex, age=$age, weChat=$weChat, email=$email, qq=$qq, location=$location, birthday=$birthday, detailAddress=$detailAddress, remark=$remark, createTime=$createTime, modifyTime=$modifyTime, tags=$tags, chargeCrmUserId=$chargeCrmUserId, chargePersonId=$chargePersonId, chargePersonName=$chargePersonName, clientId=$clientId, clientName=$clientName, storeId=$storeId, storeName=$storeName, storeGoodsId=$storeGoodsId, storeGoodsName=$storeGoodsName, storeGoodsRemark=$storeGoodsRemark, adId=$adId, adName=$adName, clueSourceFrom=$clueSourceFrom, adPlanId=$adPlanId, adPlanName=$adPlanName, linkUrl=$linkUrl)"
    }

    // Only holds changeQuickRedirect. There is no CREATOR because this class is not Parcelable.
    companion object {
        // Consulted by PatchProxy; a supported result replaces the method body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
