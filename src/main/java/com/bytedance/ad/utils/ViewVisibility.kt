package com.bytedance.ad.utils

import android.view.View

/**
 * Takes the view out of the layout (GONE).
 */
fun hideView(view: View) {
    view.visibility = View.GONE
}
