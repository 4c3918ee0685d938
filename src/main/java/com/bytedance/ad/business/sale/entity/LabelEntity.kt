/*
 * Represents one label with a name, color and id, parsed by Gson and parcelable; the companion
 * object itself serves as the Parcelable CREATOR.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LabelEntity(
    @SerializedName("name") val name: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("id") val id: String
) : Parcelable {
    /**
     * groupId sits outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel, and is null after unparceling.
     */
    var groupId: String? = null

    /**
     * Reads in the order writeToParcel writes; a null id becomes an empty string to fit the
     * non-null type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is LabelEntity) {
            return name == other.name && color == other.color && id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<LabelEntity> {
        override fun createFromParcel(parcel: Parcel): LabelEntity {
            return LabelEntity(parcel)
        }

        override fun newArray(size: Int): Array<LabelEntity?> {
            return arrayOfNulls(size)
        }
    }
}
