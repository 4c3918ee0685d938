/*
 * Notification and online settings read from JSON by Gson and packed into a Parcel as four ints;
 * each setting defaults to 0 when built without arguments.
 */
package com.bytedance.ad.business.main.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class XiaoliuConfig(
    @SerializedName("notification_off")
    var mobileForbidDisturb : Int = 0,
    @SerializedName("online")
    var userOnline : Int = 0,
    @SerializedName("push_on")
    private var openPush: Int = 0,
    @SerializedName("pc_online")
    var pcOnlineStatus : Int = 0) : Parcelable {
    /**
     * Reads the ints in exactly the order writeToParcel writes them, so changing either order
     * makes values land in the wrong settings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mobileForbidDisturb)
        dest.writeInt(userOnline)
        dest.writeInt(openPush)
        dest.writeInt(pcOnlineStatus)
    }

    /**
     * No file descriptors are written, so the flags stay 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, which Kotlin exposes as the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<XiaoliuConfig> {
        override fun createFromParcel(parcel: Parcel): XiaoliuConfig {
            return XiaoliuConfig(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<XiaoliuConfig?> {
            return arrayOfNulls(size)
        }
    }

}
