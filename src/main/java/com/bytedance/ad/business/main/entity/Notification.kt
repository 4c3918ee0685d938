/*
 * Holds text and backgroundColor, and either one may be null.
 */
package com.bytedance.ad.business.main.entity

data class Notification(
        val text: String?,
        val backgroundColor: String?
)
