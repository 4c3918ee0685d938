package com.bytedance.ad.business.setting.entity

data class AssignTypeModel constructor(
    val type: Int,
    val title: String,
    val subtitle: String?,
    val jumpLink: String?,
    var isSelected: Boolean,
    val icon: String?
) {
    /**
     * Type code 0 is treated as the default assignment type.
     */
    fun isDefaultType(): Boolean {
        return type == 0
    }
}
