package com.bytedance.ad.utils

/**
 * Text as it is sent in a request: surrounding blanks (spaces, tabs, line breaks a pasted name may
 * carry) dropped.
 */
object TextFormatter {
    @JvmStatic
    fun format(text: String): String = text.trim()
}
