/*
 * Wraps the lifecycle settings list and an ExtraEntity so they can be read from JSON and passed
 * between Android components as a Parcelable. writeToParcel writes the list and then the extra,
 * and the Parcel constructor reads them back in that same order; createFromParcel on the CREATOR
 * companion calls that constructor. Like the other overrides, writeToParcel and createFromParcel
 * first consult PatchProxy through the shared changeQuickRedirect and return early when it reports
 * support. In that case writeToParcel writes nothing.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * 客户生命周期包装类
 */
data class CustomerLifeCycleWrapper(
    @SerializedName("life_cycle_setting")
    val lifeCycleList: ArrayList<LifeCycleEntity>?,
    @SerializedName("extra")
    val extra: ExtraEntity?,
) : Parcelable {
    /**
     * Reads must mirror writeToParcel exactly: first a typed list, then one Parcelable resolved
     * with ExtraEntity's class loader. Swapping them would misread the stream.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(LifeCycleEntity.CREATOR),
        parcel.readParcelable(ExtraEntity::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val patch = PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect, false, 2817)
        if (patch.isSupported) {
            return
        }
        // A null list is written as a negative count, which createTypedArrayList turns back into
        // null.
        parcel.writeTypedList(lifeCycleList)
        parcel.writeParcelable(extra, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2815)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) return true
        if (other !is CustomerLifeCycleWrapper) return false

        // Compares the lists element by element in order, so equality also depends on
        // LifeCycleEntity's own equals.
        if (lifeCycleList != other.lifeCycleList) return false
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2814)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A null part hashes to 0; with both parts null the result is 31 * 0 + 0 = 0.
        var result = lifeCycleList?.hashCode() ?: 0
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2816)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "CustomerLifeCycleWrapper(lifeCycleList=$lifeCycleList, extra=$extra)"
    }

    /**
     * Named CREATOR so Android finds the static Parcelable.Creator field it requires. It also
     * holds changeQuickRedirect.
     */
    companion object CREATOR : Parcelable.Creator<CustomerLifeCycleWrapper> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): CustomerLifeCycleWrapper {
            val patch =
                PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 2813)
            if (patch.isSupported) {
                return patch.result as CustomerLifeCycleWrapper
            }
            return CustomerLifeCycleWrapper(parcel)
        }

        override fun newArray(size: Int): Array<CustomerLifeCycleWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
