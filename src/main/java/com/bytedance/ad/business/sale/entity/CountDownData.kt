/*
 * Carries three Gson-mapped Long times, begin_time, end_time and red_line_time, with value
 * equality. Only toString passes through PatchProxy, while hashCode and equals compare the fields
 * directly.
 */
package com.bytedance.ad.business.sale.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class CountDownData(
        @field:SerializedName("begin_time") val beginTime: Long,
        @field:SerializedName("end_time") val endTime: Long,
        @field:SerializedName("red_line_time") val deadLineTime: Long
) {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2776)
        if (proxy.isSupported) return proxy.result as String

        return "CountDownData(beginTime=$beginTime, endTime=$endTime, deadLineTime=$deadLineTime)"
    }

    /**
     * For example, begin 1, end 2 and deadline 3 give (1*31+2)*31+3 = 1026, because Long.hashCode
     * of a small non-negative value is the value itself.
     */
    override fun hashCode(): Int {
        var result = beginTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + deadLineTime.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CountDownData

        if (beginTime != other.beginTime) return false
        if (endTime != other.endTime) return false
        if (deadLineTime != other.deadLineTime) return false

        return true
    }
}
