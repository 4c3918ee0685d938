/*
 * Holds one assignment rule; id and name may be null, while the rule, group, staff and owner
 * fields can be reassigned.
 */
package com.bytedance.ad.business.setting.entity

data class AssignSetting(
    val ruleId: String?,
    val ruleName: String?,
    var assignRule: Long,
    var groupList: List<GroupItem>?,
    var staffList: List<String>?,
    val matchRule: MatchRule,
    var smartphoneAssignToOwner: Int,
)
