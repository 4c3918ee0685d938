/*
 * Holds two integer settings, vibrator and sound, that Gson maps to the JSON keys in their
 * SerializedName annotations and that Android can pass between components as a Parcelable.
 * writeToParcel writes vibrator and then sound. The nested Creator, exposed as the static CREATOR
 * field, reads them back in that same order to rebuild an instance. hashCode, toString,
 * writeToParcel and createFromParcel first consult PatchProxy, but equals does not.
 */
package com.bytedance.ad.business.main.entity

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class PushSettingEntity(
        @SerializedName("xiaoliu_vibrator")
        var vibrator: Int,

        @SerializedName("xiaoliu_sound")
        var sound: Int) : Parcelable {

    /**
     * Returns 0 because the parcel carries only two Ints and no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushSettingEntity) return false
        if (vibrator != other.vibrator) return false
        if (sound != other.sound) return false

        return true
    }

    override fun hashCode(): Int {
        val argi = 1521
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // For example, vibrator 1 and sound 0 give 31 * 1 + 0 = 31.
        var result = vibrator
        result = 31 * result + sound
        return result
    }

    override fun toString(): String {
        val argi = 1523
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "PushSettingEntity(vibrator=$vibrator, sound=$sound)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val argi = 1525
        val argc = 2
        val argv = arrayOfNulls<Any>(argc)
        argv[0] = parcel
        argv[1] = flags
        if (PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi).isSupported) {
            return
        }
        parcel.writeInt(vibrator)
        parcel.writeInt(sound)
    }

    class Creator : Parcelable.Creator<PushSettingEntity> {

        /**
         * Creator keeps its own changeQuickRedirect, separate from the outer class's.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): PushSettingEntity {
            val argi = 1520
            val argc = 1
            val argv = arrayOfNulls<Any>(argc)
            argv[0] = parcel
            val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
            if (proxy.isSupported) {
                return proxy.result as PushSettingEntity
            }
            // Kotlin evaluates arguments left to right, so the first readInt fills vibrator and
            // the second fills sound, matching the write order in writeToParcel.
            return PushSettingEntity(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PushSettingEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<PushSettingEntity> = Creator()
    }

}
