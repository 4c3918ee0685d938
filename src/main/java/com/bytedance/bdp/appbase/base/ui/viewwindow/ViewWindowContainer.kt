/*
 * FrameLayout that notifies an optional listener, passing its own context, when it is attached to
 * a window.
 */
package com.bytedance.bdp.appbase.base.ui.viewwindow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ViewWindowContainer : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * 当前生命周期的回调
     */
    var onAttachedToWindowListener: ((Context) -> Unit)? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after super, so the view is already attached when the listener sees it; a null
        // listener is skipped.
        onAttachedToWindowListener?.invoke(context)
    }
}
