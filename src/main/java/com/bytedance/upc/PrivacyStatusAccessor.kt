/*
 * Gets and sets privacy status by name, with a retry count defaulting to zero.
 */
package com.bytedance.upc

interface PrivacyStatusAccessor {
    fun getPrivacyStatus(privacy: String, status: String, retry: Int = 0): String
    fun setPrivacyStatus(privacy: String, status: String, retry: Int = 0): Boolean
}
