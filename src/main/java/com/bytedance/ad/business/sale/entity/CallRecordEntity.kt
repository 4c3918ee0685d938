/*
 * Maps one call record from snake_case JSON: caller and callee names and numbers, timing, bill
 * state, source, a recording URL, and an object id and name.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * The Int fields, such as billStateValue, callDirection, callDuration, duration and source, are
 * non-null, so a missing key yields 0 from Gson rather than null; the String fields stay nullable.
 */
data class CallRecordEntity(
    @SerializedName(value = "bill_state") val billState: String?,
    @SerializedName(value = "bill_state_value") val billStateValue: Int,
    @SerializedName(value = "call_direction") val callDirection: Int,
    @SerializedName(value = "call_duration") val callDuration: Int,
    @SerializedName(value = "call_id") val callId: String?,
    @SerializedName(value = "source") val source: Int,
    @SerializedName(value = "callee_name") val calleeName: String?,
    @SerializedName(value = "callee_number") val calleeNumber: String?,
    @SerializedName(value = "caller_name") val callerName: String?,
    @SerializedName(value = "caller_number") val callerNumber: String?,
    @SerializedName(value = "duration") val duration: Int,
    @SerializedName(value = "object_id") val objectId: String?,
    @SerializedName(value = "object_name") val objectName: String?,
    @SerializedName(value = "record_url") val recordUrl: String?,
    @SerializedName(value = "start_time") val startTime: String?,
    @SerializedName(value = "virtual_number") val virtualNumber: String?,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
