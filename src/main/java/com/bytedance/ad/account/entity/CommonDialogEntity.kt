/*
 * Data for a dialog with a title, a message, an optional link and two buttons.
 */
package com.bytedance.ad.account.entity

data class CommonDialogEntity(
    val needClose: Boolean,
    val title: String?,
    val msg: String?,
    val linkUrl: String?,
    val linkText: String?,
    val buttonOne: DialogButton?,
    val subButton: DialogButton?,
)
