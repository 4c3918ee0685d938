// Stand-in for the mini-app SDK's density helper: dp to pixels on the context's display.
package com.bytedance.bdp.bdpbase.util

import android.content.Context

object DensityUtil {
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
