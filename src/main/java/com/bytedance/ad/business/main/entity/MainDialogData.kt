/*
 * Wraps a nullable list of dialog items; a null list and an empty list do not compare equal.
 */
package com.bytedance.ad.business.main.entity

data class MainDialogData(val alertList: ArrayList<MainDialogItemData>?)
