/*
 * A Lynx UI element backed by a plain AndroidView that holds a direction string, which starts as
 * "right". The value arrives through setDirection, from the generated prop setter or from
 * dispatchProperties, and getDirection reads it back.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.view.View
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.view.AndroidView
import com.lynx.tasm.behavior.ui.view.UISimpleView

class LynxBounceView(context: Context) : UISimpleView<AndroidView?>(context) {
    /**
     * Stored as given, with no check against a fixed set of values.
     */
    private var direction = "right"

    override fun createView(context: Context): AndroidView {
        return createAndroidView(context)
    }

    /**
     * Protected and open to subclasses, so one can return a different AndroidView; createView only
     * delegates here.
     */
    protected fun createAndroidView(context: Context): AndroidView {
        return AndroidView(context)
    }

    @LynxProp(name = "direction")
    fun setDirection(direction: String) {
        this.direction = direction
    }

    fun getDirection(): String {
        return direction
    }

    override fun dispatchProperties(diffMap: StylesDiffMap) {
        val readableMap = diffMap.mBackingMap
        val keyIterator = readableMap.keySetIterator()
        while (keyIterator.hasNextKey()) {
            val currKey = keyIterator.nextKey()
            when (currKey) {
                "direction" -> setDirection(readableMap.getString(currKey))
                else -> super.dispatchProperties(diffMap)
            }
        }
    }

    companion object
}
