/*
 * Privacy status per key and type is read as a String, set or cleared with a Boolean result, and
 * watched through change listeners.
 */
package com.bytedance.upc

interface IPrivacy {

    fun getPrivacyStatus(key: String, type: String): String
    fun setPrivacyStatus(key: String, type: String): Boolean
    fun clearPrivacyStatus(all: Boolean): Boolean
    fun addPrivacyStatusChangeListener(listener: PrivacyStatusChangeListener)
    fun removePrivacyStatusChangeListener(listener: PrivacyStatusChangeListener)
}
