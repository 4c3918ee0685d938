/*
 * Request carrying an assignment type, its rule list and a Long version.
 */
package com.bytedance.ad.business.setting.entity

data class SaveAssignSettingReqModel (
    val assignType: Int,
    val assignRuleList: List<AssignSetting>,
    val version: Long
)
