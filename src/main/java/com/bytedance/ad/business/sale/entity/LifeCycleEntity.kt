/*
 * Describes one life cycle stage with a numeric id, a name and an isUse flag, parsed by Gson and
 * passed through Parcel with the companion object as CREATOR.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LifeCycleEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("is_use") val isUse: Int
) : Parcelable {
    /**
     * Reads id, name and isUse in the same order writeToParcel writes them; a null name becomes an
     * empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(name)
        parcel.writeInt(isUse)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is LifeCycleEntity) {
            return id == other.id && name == other.name && isUse == other.isUse
        }
        return false
    }

    override fun hashCode(): Int {
        // Starts from id directly, since an Int needs no hashing, then folds in name and isUse
        // with the factor 31.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + isUse
        return result
    }

    companion object CREATOR : Parcelable.Creator<LifeCycleEntity> {
        override fun createFromParcel(parcel: Parcel): LifeCycleEntity {
            return LifeCycleEntity(parcel)
        }

        override fun newArray(size: Int): Array<LifeCycleEntity?> {
            return arrayOfNulls(size)
        }
    }
}
