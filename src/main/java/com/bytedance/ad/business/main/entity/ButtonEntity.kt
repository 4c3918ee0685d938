/*
 * Holds a button's text and url, both nullable, and is Serializable.
 */
package com.bytedance.ad.business.main.entity

import java.io.Serializable

data class ButtonEntity(
    val text: String?,
    val url: String?
) : Serializable
