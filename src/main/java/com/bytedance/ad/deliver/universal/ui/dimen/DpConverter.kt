/*
 * Converts a dp value to whole pixels using the display metrics of the given context, after the
 * usual PatchProxy check.
 */
package com.bytedance.ad.deliver.universal.ui.dimen

import android.content.Context
import android.util.TypedValue
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object DpConverter {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val result = PatchProxy.proxy(arrayOf(context, dp), null, patchRedirect, true, 3448)
        if (result.isSupported) {
            return result.result as Int
        }
        // applyDimension multiplies by the density and toInt truncates, so 10.5dp at density 3
        // gives 31.5 and then 31, with no rounding, unlike CommonDialog2.dpToPx.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context?.resources?.displayMetrics
        ).toInt()
    }
}
