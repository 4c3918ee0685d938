/*
 * Touch listener that consumes every touch on its view, so no touch passes through.
 */
package com.bytedance.ad.business.sale.opportunity.create

import android.view.MotionEvent
import android.view.View

internal object TouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?) = true
}
