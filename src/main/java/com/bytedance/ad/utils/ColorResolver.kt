/*
 * Resolves a color resource id to its color int through the application-wide context from
 * LaunchApplication.
 */
package com.bytedance.ad.utils

import androidx.core.content.ContextCompat
import com.bytedance.mpaas.app.LaunchApplication

object ColorResolver {
    fun getColor(colorResId: Int): Int {
        return ContextCompat.getColor(LaunchApplication.getContext(), colorResId)
    }
}
