/*
 * Holds an English name and a display name, both nullable.
 */
package com.bytedance.ad.account.entity

data class CommonSSOName(
    val en_name: String? = null,
    val name: String? = null
)
