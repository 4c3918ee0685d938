/*
 * Holds one SMS template's title, body, id, Int open flag and optional variable names, and is
 * Java-serializable as a whole.
 */
package com.bytedance.ad.business.main.entity

import java.io.Serializable

/**
 * 短信模版
 */
data class SMSTemplateItem(
    val title: String,
    val content: String,
    private val id: String,
    val isOpen: Int,
    val smsVariable: List<String>?
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

}
