package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OpportunityEntity(
    @SerializedName("code") val code: Int,
    @SerializedName("state_name") val stateName: String?,
    @SerializedName("opportunity_schedule") val schedule: String?) : Parcelable {

    @Expose(serialize = false, deserialize = false)
    var stageDesc: String? = null

    /**
     * Constructor to use when re-constructing object from a parcel
     * @param parcel a parcel from which to read this entity
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),parcel.readString(),parcel.readString()) {
        // This is read after the three constructor fields to match the write order in
        // writeToParcel. Reordering either side shifts every later field.
        this.stageDesc = parcel.readString()
    }

    /**
     * Writes the entity's fields in the order the parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(stateName)
        parcel.writeString(schedule)
        parcel.writeString(stageDesc)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * stageDesc is left out, so entities that differ only in that label compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is OpportunityEntity && (
            this.code == other.code && this.stateName == other.stateName && this.schedule == other.schedule)
    }

    /**
     * Uses the same three fields as equals. Example: code 2 with both strings null gives 31 * (31
     * * 2) = 1922.
     */
    override fun hashCode(): Int {
        return 31 * (31 * this.code + (this.stateName?.hashCode() ?: 0)) + (this.schedule?.hashCode() ?: 0)
    }

    /**
     * Android looks up the static field named CREATOR, so renaming this companion breaks
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<OpportunityEntity> {

        /**
         * Called to create the entity from a parcel Data
         * @param parcelData the Data
         * @return a materialized entity
         */
        override fun createFromParcel(parcelData: Parcel): OpportunityEntity {
            return OpportunityEntity(parcelData)
        }

        /**
         * Called to create a new array of capacity size
         * @param size the capacity of the array
         * @return an array of nulls of capacity size
         */
        override fun newArray(size: Int): Array<OpportunityEntity?> {

            return arrayOfNulls(size)
        }
    }


}
