/*
 * Models one selectable filter word of an ad, parsed from JSON or by Gson and passed between
 * Android components as a Parcelable. The parcel constructor reads the fields in the same order
 * that writeToParcel writes them, with the selection flag stored as one byte, so both methods must
 * change together.
 */
package com.bytedance.article.common.model.ad.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class AdFilterWord : Parcelable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("is_selected")
    var isSelect: Boolean = false

    constructor(){}

    constructor(jsonObject: JSONObject) : this() {
        this.id = jsonObject.optString("id")
        this.name = jsonObject.optString("name")
        this.isSelect = jsonObject.optBoolean("is_selected")
    }

    constructor(parcel: Parcel) : this() {
        this.id = parcel.readString()
        this.name = parcel.readString()
        this.isSelect = parcel.readByte() != 0.toByte()
    }

    /**
     * Returns the part after a single colon: "reason:spam" gives "spam" and "a:" gives an empty
     * string. A name like "spam" or "a:b:c" comes back whole, and a null name gives an empty
     * string.
     */
    fun getSplitName(): String {
        val sb = name ?: return ""
        val splitWord = sb.split(":")
        if (splitWord.size != 2) {
            return sb
        }
        return splitWord[1]
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AdFilterWord(id=$id, name=$name, isSelect=$isSelect)"
    }

    companion object CREATOR : Parcelable.Creator<AdFilterWord> {
        override fun createFromParcel(parcel: Parcel): AdFilterWord {
            return AdFilterWord(parcel)
        }

        override fun newArray(size: Int): Array<AdFilterWord?> {
            return arrayOfNulls(size)
        }
    }
}
