/*
 * Pairs two lists of OpportunityEntity, read from the keys opportunity_state_res and
 * opportunity_state_extra_res, and makes the pair Parcelable. writeToParcel writes stageList and
 * then extraList. The Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order. equals, hashCode, toString, writeToParcel and createFromParcel each
 * consult PatchProxy first and return its result when the call is supported.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class OpportunityStageWrapper(
    @SerializedName("opportunity_state_res") val stageList: ArrayList<OpportunityEntity>?,
    @SerializedName("opportunity_state_extra_res") val extraList: ArrayList<OpportunityEntity>?
) : Parcelable {
    /**
     * Reads the lists in the order writeToParcel wrote them; swapping the two calls would put the
     * extra list into stageList. A list written as null comes back as null, and each element is
     * rebuilt through OpportunityEntity.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(OpportunityEntity.CREATOR),
        parcel.createTypedArrayList(OpportunityEntity.CREATOR)
    ) {
    }

    /**
     * Uses ArrayList equality: the same size and pairwise-equal elements in order. A null list
     * equals only a null list, so null and an empty list differ.
     */
    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2951)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OpportunityStageWrapper

        if (stageList != other.stageList) return false
        if (extraList != other.extraList) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 2950)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // A null list adds 0, so two wrappers with both lists null hash to 0.
        var result = stageList?.hashCode() ?: 0
        result = 31 * result + (extraList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2952)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "OpportunityStageWrapper(stageList=$stageList, extraList=$extraList)"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf(parcel, flags),
                this,
                changeQuickRedirect,
                false,
                2953
            ).isSupported
        ) {
            return
        }
        // writeTypedList records the size, or a null marker, and then each element, which is the
        // layout createTypedArrayList in the constructor expects.
        parcel.writeTypedList(stageList)
        parcel.writeTypedList(extraList)
    }

    /**
     * 0 means the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpportunityStageWrapper> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): OpportunityStageWrapper {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 2949)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as OpportunityStageWrapper
            } else OpportunityStageWrapper(parcel)
        }

        /**
         * Returns a sized array of nulls for the Parcelable machinery to fill.
         */
        override fun newArray(size: Int): Array<OpportunityStageWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
