/*
 * Groups several lists of ClueConfig options, filled from JSON by Gson or rebuilt from a Parcel.
 * The Parcel constructor first hands four lists to the primary constructor and then assigns the
 * three body properties. This matches the seven writeTypedList calls in writeToParcel one for one.
 * Only the four constructor lists take part in equals, hashCode and toString; the body properties
 * travel through parcels but are ignored there. As in ClueConfig, the overrides and
 * newEntityFromParcel check PatchProxy before running their own bodies.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class ClueConfigEntity(
    @SerializedName("clue_data_source")
    var clueDataSource: ArrayList<ClueConfig>?,
    @SerializedName("clue_type")
    var clueType: ArrayList<ClueConfig>?,
    @SerializedName("convert_status")
    var convertStatus: ArrayList<ClueConfig>?,
    @SerializedName("follow_state")
    var callStatus: ArrayList<ClueConfig>?) : Parcelable {
    /**
     * The setter is private, so outside code cannot replace this list. The class itself assigns it
     * in the Parcel constructor.
     */
    @SerializedName("client_source")
    var createCustomerSource: List<ClueConfig>? = null
        private set

    /**
     * Unlike createCustomerSource and systemTags, this property has a public setter and can be
     * reassigned from outside.
     */
    @SerializedName("clue_allocation_status")
    var allocationStatus: List<ClueConfig>? = null

    @SerializedName("system_tags")
    var systemTags: ArrayList<ClueConfig>? = null
        private set

    /**
     * createTypedArrayList returns null for a list that was written as null, so a null list stays
     * null after the round trip. The three body reads run after the four constructor reads, which
     * matches the write order.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(ClueConfig),
            parcel.createTypedArrayList(ClueConfig),
            parcel.createTypedArrayList(ClueConfig),
            parcel.createTypedArrayList(ClueConfig)) {
        createCustomerSource = parcel.createTypedArrayList(ClueConfig)
        allocationStatus = parcel.createTypedArrayList(ClueConfig)
        systemTags = parcel.createTypedArrayList(ClueConfig)

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (PatchProxy.proxy(arrayOf<Any>(parcel, flags), this, changeQuickRedirect, false, 2756).isSupported) {
            return
        }

        // This order is the parcel layout. The first four lists must stay in constructor order and
        // the last three must follow them. Otherwise the Parcel constructor assigns lists to the
        // wrong properties.
        parcel.writeTypedList(clueDataSource)
        parcel.writeTypedList(clueType)
        parcel.writeTypedList(convertStatus)
        parcel.writeTypedList(callStatus)
        parcel.writeTypedList(createCustomerSource)
        parcel.writeTypedList(allocationStatus)
        parcel.writeTypedList(systemTags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClueConfigEntity> {
        // Consulted by PatchProxy; a supported result replaces the method body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): ClueConfigEntity {
            return newEntityFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ClueConfigEntity?> {
            return newEntityArray(size)
        }

        /**
         * Called from createFromParcel. A supported PatchProxy result is returned as is, without
         * reading the parcel.
         */
        fun newEntityFromParcel(parcel: Parcel): ClueConfigEntity {
            val redirectTarget = changeQuickRedirect
            val redirectResult = PatchProxy.proxy(arrayOf(parcel), this, redirectTarget, false, 2750)
            return if (redirectResult.isSupported) {
                redirectResult.result as ClueConfigEntity
            } else ClueConfigEntity(parcel)
        }

        fun newEntityArray(size: Int): Array<ClueConfigEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        val redirectTarget = changeQuickRedirect
        val redirectResult = PatchProxy.proxy(arrayOf<Any?>(other), this, redirectTarget, false, 2752)
        if (redirectResult.isSupported) {
            return redirectResult.result as Boolean
        }
        if (this === other) return true
        if (other !is ClueConfigEntity) return false

        // Lists compare element by element through ClueConfig.equals. createCustomerSource,
        // allocationStatus and systemTags are not compared, so two entities differing only there
        // are equal.
        if (clueDataSource != other.clueDataSource) return false
        if (clueType != other.clueType) return false
        if (convertStatus != other.convertStatus) return false
        if (callStatus != other.callStatus) return false

        return true
    }

    override fun hashCode(): Int {
        val redirectTarget = changeQuickRedirect
        val redirectParams = arrayOfNulls<Any>(0)
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 2751)
        if (redirectResult.isSupported) {
            return redirectResult.result as Int
        }
        // A null list hashes to 0, so four null lists give 0. The lists are var, so reassigning
        // one after the entity is used as a hash key changes its hash.
        var result = clueDataSource.hashCode()
        result = 31 * result + clueType.hashCode()
        result = 31 * result + convertStatus.hashCode()
        result = 31 * result + callStatus.hashCode()
        return result
    }

    override fun toString(): String {
        val redirectTarget = changeQuickRedirect
        val redirectParams = arrayOfNulls<Any>(0)
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 2755)
        return if (redirectResult.isSupported) {
            redirectResult.result as String
        } else """ClueConfigEntity(clueDataSource=$clueDataSource, clueType=$clueType, convertStatus=$convertStatus, callStatus=$callStatus)"""
    }
}
