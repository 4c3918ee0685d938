/*
 * Serializable holder for an SMS template flag, a variable map and an optional template list.
 */
package com.bytedance.ad.business.main.entity

import java.io.Serializable

data class SmsTemplate(
    val showSMSTemplate: Int,
    val SMSVariableMap: Map<String, String>,
    val SMSTemplateList: List<SMSTemplateItem>?
) : Serializable
