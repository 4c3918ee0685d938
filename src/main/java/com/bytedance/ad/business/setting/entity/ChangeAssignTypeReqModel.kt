/*
 * Carries one assign type code; the property is private, so other code cannot read it back.
 */
package com.bytedance.ad.business.setting.entity

data class ChangeAssignTypeReqModel(
    private val assignType: Int
)
