/*
 * Holds a session's identifier as a single string value.
 */
package com.bytedance.ies.bullet.core.kit

data class SessionInfo(
    val id: String,
)
