/*
 * Formats fractions as percentages and checks 11-digit phone numbers.
 */
package com.bytedance.ad.utils

import java.text.DecimalFormat

object FormatUtils {
    @JvmStatic
    fun formatPercent(num: Float): String {
        // For example, 0.1234f becomes 12.3% and 0.5f becomes 50%.
        return DecimalFormat("#.#%").let {
            it.format(num)
        }
    }

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean {
        return phone?.matches("^1[2-9]\\d{9}$".toRegex()) ?: false
    }
}
