/*
 * Models a label group with its count, type and nested LabelEntity list, parsed by Gson and sent
 * through Parcel. The secondary constructor rebuilds an instance by reading fields in the exact
 * order writeToParcel writes them, with the nested labels going through LabelEntity's own CREATOR.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LabelGroupEntity(
    @SerializedName("tag_group_name") val labelGroupName: String,
    @SerializedName("id") val id: String,
    @SerializedName("tags_count") val labelCount: Int,
    @SerializedName("create_time") val createTime: String?,
    @SerializedName("tag_group_application") val labelType: Int,
    @SerializedName("tags") val labelList: ArrayList<LabelEntity>?
) : Parcelable {

    /**
     * Null strings read back as empty, so a null createTime comes back as an empty string; the
     * label list is rebuilt by passing the LabelEntity companion as the creator.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.createTypedArrayList(LabelEntity))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(labelGroupName)
        parcel.writeString(id)
        parcel.writeInt(labelCount)
        parcel.writeString(createTime)
        parcel.writeInt(labelType)
        // writeTypedList accepts null and createTypedArrayList returns null for it, so a missing
        // labelList stays null across the round trip.
        parcel.writeTypedList(labelList)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // labelList is compared with ArrayList equals, element by element through
        // LabelEntity.equals, so groupId on the labels is ignored.
        if (other is LabelGroupEntity) {
            return labelGroupName == other.labelGroupName &&
                    id == other.id &&
                    labelCount == other.labelCount &&
                    createTime == other.createTime &&
                    labelType == other.labelType &&
                    labelList == other.labelList
        }
        return false
    }

    override fun hashCode(): Int {
        var result = labelGroupName.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + labelCount
        result = 31 * result + createTime.hashCode()
        result = 31 * result + labelType
        result = 31 * result + labelList.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<LabelGroupEntity> {
        override fun createFromParcel(parcel: Parcel): LabelGroupEntity {
            return LabelGroupEntity(parcel)
        }

        override fun newArray(size: Int): Array<LabelGroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
