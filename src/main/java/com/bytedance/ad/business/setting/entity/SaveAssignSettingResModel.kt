/*
 * Response wrapper holding a single Long version value.
 */
package com.bytedance.ad.business.setting.entity

data class SaveAssignSettingResModel (
    val version: Long
)
