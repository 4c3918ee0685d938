/*
 * Wraps the list of completion statuses, read from the complete_status_list key, as a Parcelable
 * so it can travel inside CustomerLifeCycleWrapper. writeToParcel writes only the typed list, and
 * the Parcel constructor reads it back with LifeCycleEntity.CREATOR. createFromParcel calls that
 * constructor after its PatchProxy check. equals, hashCode and toString depend only on the list.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ExtraEntity(
    @SerializedName("complete_status_list")
    val lifeCycleList: ArrayList<LifeCycleEntity>?
) : Parcelable {
    /**
     * Reads the one typed list that writeToParcel wrote. A negative count written for a null list
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(LifeCycleEntity.CREATOR)
    )

    /**
     * When the proxy reports support, this returns without writing the list that the Parcel
     * constructor will try to read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val patch = PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect, false, 2854)
        if (patch.isSupported) {
            return
        }
        parcel.writeTypedList(lifeCycleList)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2851)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is ExtraEntity) return false

        if (lifeCycleList != other.lifeCycleList) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2849)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A null list hashes to 0; otherwise the result is the list's element-wise hash.
        return lifeCycleList?.hashCode() ?: 0
    }


    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2853)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "ExtraEntity(lifeCycleList=$lifeCycleList)"
    }

    companion object CREATOR : Parcelable.Creator<ExtraEntity> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): ExtraEntity {
            val patch =
                PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 2848)
            if (patch.isSupported) {
                return patch.result as ExtraEntity
            }
            return ExtraEntity(parcel)
        }

        /**
         * Android uses this to size arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ExtraEntity?> {
            return arrayOfNulls(size)
        }
    }
}
