package com.bytedance.ad.utils

import android.util.Patterns

/**
 * Checks on values typed into forms.
 */
object DataUtils {
    @JvmStatic
    fun isEmail(value: String?): Boolean {
        return !value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }
}
