/*
 * Request body with one nullable id, so a body can carry no id.
 */
package com.bytedance.ad.business.main.entity

data class MainDialogPostBody(
        val id: String?
)
