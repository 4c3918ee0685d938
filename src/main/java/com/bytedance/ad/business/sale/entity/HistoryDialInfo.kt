/*
 * Carries a single dial history entry, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must keep the same field
 * order, string, int, string, int, then three strings, or values land in the wrong fields. The
 * CREATOR field exposes Creator to the platform.
 */
package com.bytedance.ad.business.sale.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HistoryDialInfo(
    @SerializedName("call_id") val callId: String,
    @SerializedName("bill_state") val billState: Int,
    @SerializedName("bill_state_text") val billStateText: String,
    @SerializedName("refund_check_result") val refundCheckState: Int,
    @SerializedName("refund_check_result_text") val refundCheckStateDesc: String?,
    val reason: String?,
    val color: String?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is HistoryDialInfo) {
            return callId == other.callId &&
                    billState == other.billState &&
                    billStateText == other.billStateText &&
                    refundCheckState == other.refundCheckState &&
                    refundCheckStateDesc == other.refundCheckStateDesc &&
                    reason == other.reason &&
                    color == other.color
        }
        return false
    }

    override fun hashCode(): Int {
        // Nullable fields hash to 0 when null through Kotlin's Any?.hashCode extension.
        var result = callId.hashCode()
        result = 31 * result + billState
        result = 31 * result + billStateText.hashCode()
        result = 31 * result + refundCheckState
        result = 31 * result + refundCheckStateDesc.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callId)
        parcel.writeInt(billState)
        parcel.writeString(billStateText)
        parcel.writeInt(refundCheckState)
        parcel.writeString(refundCheckStateDesc)
        parcel.writeString(reason)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HistoryDialInfo> {
        override fun createFromParcel(parcel: Parcel): HistoryDialInfo {
            return HistoryDialInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HistoryDialInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryDialInfo> = Creator()
    }
}
