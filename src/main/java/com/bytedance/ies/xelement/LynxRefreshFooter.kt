/*
 * A Lynx UI group for a refresh footer whose native view is a plain AndroidView built by the
 * overridable createAndroidView.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.view.View
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.UIGroup
import com.lynx.tasm.behavior.ui.view.AndroidView

class LynxRefreshFooter(context: LynxContext) : UIGroup<AndroidView?>(context) {
    override fun createView(context: Context): AndroidView {
        return createAndroidView(context)
    }

    /**
     * A subclass can override this to supply another AndroidView.
     */
    protected fun createAndroidView(context: Context): AndroidView {
        return AndroidView(context)
    }
}
