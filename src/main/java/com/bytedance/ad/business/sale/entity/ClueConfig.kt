/*
 * Holds one name/value option that Gson reads from JSON and that Android passes between components
 * as a Parcelable. writeToParcel puts name and then value into the parcel. The Parcel constructor
 * reads them back in that same order, reached through CREATOR.createFromParcel and
 * newConfigFromParcel. Each overridden method and newConfigFromParcel first asks PatchProxy,
 * passing its own number and the shared changeQuickRedirect. The method runs its own body only
 * when no supported result comes back.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class ClueConfig(
    @SerializedName("name")
    val name: String?,
    @SerializedName("value")
    val value: Int) : Parcelable {
    /**
     * Reads must mirror writeToParcel: a String and then an Int. Swapping the order on either side
     * misaligns the reads that follow.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A supported result means the write was handled elsewhere, so nothing is written to the
        // parcel here.
        if (PatchProxy.proxy(arrayOf<Any>(parcel, flags), this, changeQuickRedirect, false, 2748).isSupported) {
            return
        }
        parcel.writeString(name)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling. ClueConfigEntity also passes it to createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<ClueConfig> {
        // Consulted by PatchProxy; a supported result replaces the method body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): ClueConfig {
            return newConfigFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ClueConfig?> {
            return newConfigArray(size)
        }

        fun newConfigFromParcel(parcel: Parcel): ClueConfig {
            val redirectTarget = changeQuickRedirect
            val redirectResult = PatchProxy.proxy(arrayOf(parcel), this, redirectTarget, false, 2743)
            return if (redirectResult.isSupported) {
                // The redirected result is cast to ClueConfig without a check, so a value of
                // another type throws ClassCastException.
                redirectResult.result as ClueConfig
            } else ClueConfig(parcel)
        }

        fun newConfigArray(size: Int): Array<ClueConfig?> {
            // Every slot starts null and is left for the caller to fill.
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        val redirectTarget = changeQuickRedirect
        val redirectResult = PatchProxy.proxy(arrayOf<Any?>(other), this, redirectTarget, false, 2745)
        if (redirectResult.isSupported) {
            return redirectResult.result as Boolean
        }
        if (this === other) return true
        if (other !is ClueConfig) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        val redirectTarget = changeQuickRedirect
        val redirectParams = arrayOfNulls<Any>(0)
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 2744)
        // A null name hashes to 0 through Kotlin's nullable hashCode. So name null with value 5
        // gives 0 * 31 + 5 = 5.
        return if (redirectResult.isSupported) {
            redirectResult.result as Int
        } else name.hashCode() * 31 + value
    }

    override fun toString(): String {
        val redirectTarget = changeQuickRedirect
        val redirectParams = arrayOfNulls<Any>(0)
        val redirectResult = PatchProxy.proxy(redirectParams, this, redirectTarget, false, 2747)
        return if (redirectResult.isSupported) {
            redirectResult.result as String
        } else """ClueConfig(name=$name, value=$value)"""
    }
}
