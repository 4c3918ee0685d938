/*
 * One dialog button with title, title color, optional link and tracking parameters.
 */
package com.bytedance.ad.business.main.entity

data class HomeDialogButtonEntity(
    val title: String,
    val link: String?,
    val titleColor: String,
    val logParams: Map<String, String>?
)
