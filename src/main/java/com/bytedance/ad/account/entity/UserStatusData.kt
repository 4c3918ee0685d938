/*
 * Wraps the single show_guide_after_call value nested inside UserSettingEntity, parcelled as one
 * int so the outer entity can write and read it in step with its own fields. Equality and hashing
 * both reduce to that one value, so instances holding the same value behave as the same map key.
 * hashCode, toString, writeToParcel and the reader first ask PatchProxy and return its result when
 * it reports isSupported; equals does not.
 */
package com.bytedance.ad.account.entity

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class UserStatusData(
        @SerializedName("show_guide_after_call")
        val showGuideAfterCall: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares without consulting PatchProxy; two instances are equal exactly when
     * showGuideAfterCall matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStatusData) return false
        return showGuideAfterCall == other.showGuideAfterCall
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 147)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // The raw value is the hash, which is consistent with equals: a value of 1 hashes to 1.
        return showGuideAfterCall
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 148)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "UserStatusData(showGuideAfterCall=$showGuideAfterCall)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(parcel, flags), this, changeQuickRedirect, false, 150).isSupported) return
        // Writes exactly one int and no presence flag; UserSettingEntity writes that flag itself
        // before calling this.
        parcel.writeInt(showGuideAfterCall)
    }

    companion object {
        // 热修复拦截入口
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<UserStatusData> = Creator()
    }

    private class Creator : Parcelable.Creator<UserStatusData> {
        fun readUserStatusDataFromParcel(parcel: Parcel): UserStatusData {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parcel), this, Creator.changeQuickRedirect, false, 146)
            if (proxyResult.isSupported) {
                return proxyResult.result as UserStatusData
            }
            // Reads back the one int that writeToParcel wrote, leaving the parcel positioned at
            // the outer entity's next value.
            return UserStatusData(parcel.readInt())
        }

        /**
         * Returns an array of nulls of the given size for the framework to fill.
         */
        fun createUserStatusDataArray(size: Int): Array<UserStatusData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): UserStatusData {
            return readUserStatusDataFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<UserStatusData?> {
            return createUserStatusDataArray(size)
        }

        companion object {
            // 热修复拦截入口
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
