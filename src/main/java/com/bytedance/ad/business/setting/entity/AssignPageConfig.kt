/*
 * Groups the pool entry method, rule assign type and two subtitle models into one immutable
 * config.
 */
package com.bytedance.ad.business.setting.entity

data class AssignPageConfig(
    val enterPoolMethod: EnterPoolMethod,
    val assignType: RuleAssignType,
    val smartPhoneAssign: ClueWithSubTitleModel,
    val clueOverflow: ClueWithSubTitleModel
)
