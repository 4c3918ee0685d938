/*
 * Holds an ad link's text and icon, read from JSON through Gson's SerializedName keys and passed
 * between Android components as a Parcelable. The outer class writes text and then the icon, and
 * the nested Icon writes its uri and then its URL list. Each Parcel constructor must read in
 * exactly that order.
 */
package com.ss.android.ad.model.shortvideo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AdLinkIconInfo() : Parcelable {
    @SerializedName("text")
    var text: String? = null

    @SerializedName("icon_url")
    var icon: Icon? = null

    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        // Icon's class loader lets readParcelable find Icon.CREATOR; an icon written as null reads
        // back as null.
        icon = parcel.readParcelable(Icon::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(icon, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Icon(
        @SerializedName("uri")
        var uri: String? = null,
        @SerializedName("url_list")
        var urlList: List<String>? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            ArrayList<String>().apply {
                // A list written as null comes back null from readArrayList, so after a round trip
                // urlList is an empty list rather than null; non-String items are dropped.
                parcel.readArrayList(String::class.java.classLoader)?.let { addAll(it.filterIsInstance<String>()) }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uri)
            parcel.writeList(urlList)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon {
                return Icon(parcel)
            }

            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AdLinkIconInfo> {
        override fun createFromParcel(parcel: Parcel): AdLinkIconInfo {
            return AdLinkIconInfo(parcel)
        }

        override fun newArray(size: Int): Array<AdLinkIconInfo?> {
            return arrayOfNulls(size)
        }
    }
}
