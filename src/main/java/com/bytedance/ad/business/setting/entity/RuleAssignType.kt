/*
 * A named group of assignment-type items with tips text that can be edited.
 */
package com.bytedance.ad.business.setting.entity

data class RuleAssignType(
    val name: String,
    var tips: String,
    val list: List<RuleAssignTypeItem>
)
