/*
 * Turns a corner radius level into a pixel size taken from dimension resources; CommonDialog2 uses
 * it to round its card.
 */
package com.bytedance.ad.deliver.universal.ui.dimen

import android.content.Context
import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object RadiusHelper {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
    @JvmStatic
    fun getRadius(context: Context?, level: Int): Float {
        val result = PatchProxy.proxy(arrayOf(context, level), null, patchRedirect, true, 3447)
        if (result.isSupported) {
            return result.result as Float
        }
        // A null context gives no rounding, 0f.
        if (context == null) {
            return 0f
        }
        // Levels 1 through 7 map to border_radius_1 through border_radius_7, and getDimension
        // returns that size in pixels as a float. Any other level, such as 0 or 8, falls back to
        // border_radius_2.
        return when (level) {
            1 -> context.resources.getDimension(R.dimen.border_radius_1)
            2 -> context.resources.getDimension(R.dimen.border_radius_2)
            3 -> context.resources.getDimension(R.dimen.border_radius_3)
            4 -> context.resources.getDimension(R.dimen.border_radius_4)
            5 -> context.resources.getDimension(R.dimen.border_radius_5)
            6 -> context.resources.getDimension(R.dimen.border_radius_6)
            7 -> context.resources.getDimension(R.dimen.border_radius_7)
            else -> context.resources.getDimension(R.dimen.border_radius_2)
        }
    }
}
