/*
 * Describes one selectable assignment type; Gson maps jumpLink to jumpUrl and icon to
 * assignTypeIconUrl. Selection is the only mutable state, and a type of 0 counts as the default
 * type.
 */
package com.bytedance.ad.business.setting.entity

import com.google.gson.annotations.SerializedName

data class AssignTypeModel constructor(
    val type: Int,
    val title: String,
    val subtitle: String?,
    @SerializedName("jumpLink")
    val jumpUrl: String?,
    var isSelected: Boolean,
    @SerializedName("icon")
    val assignTypeIconUrl: String?,
    val showTips: Boolean = false
) {
    fun onSelectedStatusChanged(selected: Boolean) {
        isSelected = selected
    }

    fun isDefaultType(): Boolean {
        return type == 0
    }
}
