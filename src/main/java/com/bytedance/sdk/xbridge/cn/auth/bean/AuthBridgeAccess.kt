/*
 * Access levels a bridge may declare, with fromValue reading text case-insensitively.
 */
package com.bytedance.sdk.xbridge.cn.auth.bean

enum class AuthBridgeAccess(val value: String) {
    UNKNOWN("unknown"),
    PUBLIC("public"),//公开
    PRIVATE("private"),//私有
    SECURE("secure");//安全的（或者叫信任的）

    companion object {
        /**
         * Unrecognized text, including "unknown", maps to PRIVATE, so UNKNOWN is never returned.
         */
        fun fromValue(value: String): AuthBridgeAccess = when (value.lowercase()) {
            "public" -> PUBLIC
            "secure" -> SECURE
            "protect", "protected", "private" -> PRIVATE
            else -> PRIVATE
        }
    }
}
