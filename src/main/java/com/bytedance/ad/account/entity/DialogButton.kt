/*
 * One dialog button: a required title, plus an optional colour and link.
 */
package com.bytedance.ad.account.entity

data class DialogButton(
    val titleColor: String?,
    val link: String?,
    val title: String,
)
