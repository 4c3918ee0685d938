/*
 * Serializable record of one UI action, holding its type, a ts value and an optional string map,
 * with JSON keys set through SerializedName. Equality and hashing use the same three fields.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UIActionData: Serializable{
    companion object {
        /**
         * Declared explicitly so that Java serialization does not derive the version from the
         * class shape.
         */
        private const val serialVersionUID: Long = 0
    }

    @SerializedName("action_type")
    private var action_type: String? = null

    @SerializedName("ts")
    private var ts: Long = 0

    @SerializedName("extra_info")
    private var extra_info: Map<String, String>? = null

    /**
     * ts is compared by value, and extra_info by map equality, so maps with the same entries in a
     * different order still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is UIActionData) {
            return (action_type == other.action_type)
                    && (ts == other.ts) &&
                    (extra_info == other.extra_info)
        }
        return false
    }

    /**
     * A null action_type or extra_info contributes 0 through Kotlin's nullable hashCode instead of
     * throwing.
     */
    override fun hashCode(): Int {
        var result = action_type.hashCode()
        result = 31 * result + ts.hashCode()
        result = 31 * result + extra_info.hashCode()
        return result
    }

    override fun toString(): String {
        return "UIActionData(action_type=$action_type, ts=$ts, extra_info=$extra_info)"
    }
}
