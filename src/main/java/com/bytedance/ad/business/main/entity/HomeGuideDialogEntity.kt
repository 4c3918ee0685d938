/*
 * Describes a home guide dialog with its text and buttons; dimension holds one of the two
 * companion constants.
 */
package com.bytedance.ad.business.main.entity

data class HomeGuideDialogEntity(
    val title: String?,
    val subtitle: String?,
    val desc: String?,
    val buttons: List<HomeDialogButtonEntity>,
    val key: String,
    val dimension: String //维度 account 账号 device 设备
) {
    companion object {
        const val DIMENSION_ACCOUNT = "account"
        const val DIMENSION_DEVICE = "device"
    }
}
