/*
 * Holds a user's sales settings as Gson maps them from JSON keys, and lets them travel as a
 * Parcelable. Twelve constructor values, including an optional nested UserStatusData, drive
 * equals, hashCode and toString. pageConfigList and clueConfig are assigned inside the class only
 * by the parcel reader and take part in none of those three methods. writeToParcel and the nested
 * Creator must stay in lockstep, because the reader consumes values in exactly the order the
 * writer emits them. equals, hashCode, toString, writeToParcel and the reader first ask PatchProxy
 * and return its result instead when it reports isSupported.
 */
package com.bytedance.ad.account.entity

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.bytedance.ad.business.sale.entity.ClueConfigEntity

/**
 * Only feiYuOnlineStatus is a var; the other constructor values stay fixed after construction. The
 * private ones are readable only inside this class, for example by equals and writeToParcel.
 */
class UserSettingEntity(
        // 飞鱼在线状态
        @SerializedName("online_status")
        private var feiYuOnlineStatus: Int,
        // crm userId
        @SerializedName("crm_user_id")
        private val crmUserId: String?,
        // 最大分配线索数
        @SerializedName("max_clues_to_assign")
        private val maxCluesToAssign: Int,
        @SerializedName("clue_assignment_limit")
        private val clueAssignmentLimit: Int,
        // 线索自动外呼数量
        @SerializedName("auto_visit_limit")
        private val autoVisitLimit: Int,
        @SerializedName("verified_telphone")
        private val verifiedTelephone: String?,
        @SerializedName("telphone")
        private val telephone: String?,
        @SerializedName("clue_sales_opportunity_initiative")
        val configTransferOpportunity: Int,
        @SerializedName("clue_sales_opportunity_passive")
        val shouldStampClueState: Int,
        // 是否支持自动呼叫客户
        @SerializedName("auto_visit")
        private val autoVisit: Int,
        @SerializedName("pc_axb")
        val pcAXB: Int,
        // 用户状态信息
        @SerializedName("status_data")
        val statusData: UserStatusData?
) : Parcelable {
    /** The clue form's field groups and the clue options, as AccountHelper hands them to the sale screens. */
    @SerializedName("page_config_list")
    var pageConfigList: List<SaleModifyEntity>? = null
        private set

    /**
     * Like pageConfigList, this sits outside equals, hashCode and toString, so two settings that
     * differ only here compare equal; it crosses a parcel as a Gson JSON string.
     */
    @SerializedName("clue_config")
    var clueConfig: ClueConfigEntity? = null
        private set

    /**
     * This is the only field callers can mutate. Changing it changes equals and hashCode, so don't mutate an
     * instance while it sits in a hash set or map key.
     */
    fun setFeiYuOnlineStatus(status: Int) {
        feiYuOnlineStatus = status
    }

    override fun equals(other: Any?): Boolean {
        // When PatchProxy reports isSupported, its result replaces the comparison below. Otherwise
        // every one of the twelve constructor values must match, using == on the nullable strings
        // and on statusData, which is null-safe and calls equals.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 143)
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        if (this === other) return true
        if (other !is UserSettingEntity) return false

        if (feiYuOnlineStatus != other.feiYuOnlineStatus) return false
        if (crmUserId != other.crmUserId) return false
        if (maxCluesToAssign != other.maxCluesToAssign) return false
        if (clueAssignmentLimit != other.clueAssignmentLimit) return false
        if (autoVisitLimit != other.autoVisitLimit) return false
        if (verifiedTelephone != other.verifiedTelephone) return false
        if (telephone != other.telephone) return false
        if (configTransferOpportunity != other.configTransferOpportunity) return false
        if (shouldStampClueState != other.shouldStampClueState) return false
        if (autoVisit != other.autoVisit) return false
        if (pcAXB != other.pcAXB) return false
        if (statusData != other.statusData) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 141)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Folds the same twelve values that equals checks with a multiplier of 31, counting a null
        // as 0; Int overflow wraps silently. Example: feiYuOnlineStatus 1 starts the result at 1,
        // and a null crmUserId then makes it 31*1+0 = 31.
        var result = feiYuOnlineStatus
        result = 31 * result + (crmUserId?.hashCode() ?: 0)
        result = 31 * result + maxCluesToAssign
        result = 31 * result + clueAssignmentLimit
        result = 31 * result + autoVisitLimit
        result = 31 * result + (verifiedTelephone?.hashCode() ?: 0)
        result = 31 * result + (telephone?.hashCode() ?: 0)
        result = 31 * result + configTransferOpportunity
        result = 31 * result + shouldStampClueState
        result = 31 * result + autoVisit
        result = 31 * result + pcAXB
        result = 31 * result + (statusData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 144)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Lists only the constructor values: pageConfigList and clueConfig are left out, and the
        // phone numbers are printed as they are.
        return "UserSettingEntity(feiYuOnlineStatus=$feiYuOnlineStatus, crmUserId=$crmUserId, maxCluesToAssign=$maxCluesToAssign, clueAssignmentLimit=$clueAssignmentLimit, autoVisitLimit=$autoVisitLimit, verifiedTelephone=$verifiedTelephone, telephone=$telephone, configTransferOpportunity=$configTransferOpportunity, shouldStampClueState=$shouldStampClueState, autoVisit=$autoVisit, pcAXB=$pcAXB, statusData=$statusData)"
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here is the parcel format. readUserSettingFromParcel reads the same
        // sequence back, so adding, removing or reordering a write needs the same change there.
        if (PatchProxy.proxy(arrayOf<Any?>(parcel, flags), this, changeQuickRedirect, false, 145).isSupported) return
        parcel.writeInt(feiYuOnlineStatus)
        parcel.writeString(crmUserId)
        parcel.writeInt(maxCluesToAssign)
        parcel.writeInt(clueAssignmentLimit)
        parcel.writeInt(autoVisitLimit)
        parcel.writeString(verifiedTelephone)
        parcel.writeString(telephone)
        parcel.writeInt(configTransferOpportunity)
        parcel.writeInt(shouldStampClueState)
        parcel.writeInt(autoVisit)
        parcel.writeInt(pcAXB)
        // An int flag of 0 or 1 records whether statusData follows, because a nested Parcelable is
        // not written as null directly; the reader checks the same flag. The smart cast below
        // works because statusData is a val.
        if (statusData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            statusData.writeToParcel(parcel, flags)
        }
        // The two non-constructor values travel as Gson JSON strings; a null value becomes the
        // string "null", which fromJson turns back into null on the reading side.
        parcel.writeString(Gson().toJson(pageConfigList))
        parcel.writeString(Gson().toJson(clueConfig))
    }

    companion object {
        // 热修复拦截入口
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<UserSettingEntity> = Creator()
    }

    /**
     * Rebuilds entities from a parcel; it is private, so callers reach it only through CREATOR.
     */
    private class Creator : Parcelable.Creator<UserSettingEntity> {
        fun readUserSettingFromParcel(parcel: Parcel): UserSettingEntity {
            // Uses the nested companion's changeQuickRedirect, not the outer class's.
            val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parcel), this, Creator.changeQuickRedirect, false, 139)
            if (proxyResult.isSupported) {
                return proxyResult.result as UserSettingEntity
            }
            // Kotlin evaluates arguments left to right, so the reads happen in the writer's order,
            // ending with the statusData flag and, when that flag is 1, the nested object.
            return UserSettingEntity(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else UserStatusData.CREATOR.createFromParcel(
                    parcel
                )
            ).apply {
                // Runs after the constructor so these two strings are read last, matching the
                // writer. The anonymous TypeToken subclass keeps the element type SaleModifyEntity
                // at run time, whereas a plain List class token would leave Gson producing untyped
                // maps.
                pageConfigList = Gson().fromJson(parcel.readString(), object : TypeToken<List<SaleModifyEntity>>() {}.type)
                clueConfig = Gson().fromJson(parcel.readString(), ClueConfigEntity::class.java)
            }
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        fun createUserSettingArray(size: Int): Array<UserSettingEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): UserSettingEntity {
            return readUserSettingFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<UserSettingEntity?> {
            return createUserSettingArray(size)
        }

        companion object {
            // 热修复拦截入口
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
