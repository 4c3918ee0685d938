/*
 * Presents a Surface created elsewhere as a SurfaceHolder, so code that expects a holder can draw
 * into it and register callbacks. Canvas locking goes straight to the Surface, while size and
 * destroy notifications come only from the owner calling dispatchSurfaceChanged and
 * dispatchSurfaceDestroyed. Most sizing, type and screen setters do nothing.
 */
package com.ss.android.init.tasks.ttwebview

import android.graphics.Canvas
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder
import java.util.ArrayList

class SurfaceHolderImpl(private val surface: Surface): SurfaceHolder {
    private var format: Int = 0
    private val callbacks = ArrayList<SurfaceHolder.Callback>()
    private val surfaceFrame = Rect()


    override fun addCallback(callback: SurfaceHolder.Callback) {
        this.callbacks.add(callback)
    }

    override fun removeCallback(callback: SurfaceHolder.Callback) {
        this.callbacks.remove(callback)
    }

    override fun isCreating(): Boolean {
        // Always false, since the Surface is handed in already built when this holder is
        // constructed.
        return false
    }

    override fun setType(type: Int) {
    }

    override fun setFixedSize(width: Int, height: Int) {
    }

    override fun setSizeFromLayout() {
    }

    override fun setFormat(format: Int) {
        this.format = format
    }

    override fun setKeepScreenOn(keepScreenOn: Boolean) {
    }

    override fun lockCanvas(): Canvas {
        return surface.lockCanvas(null)
    }

    override fun lockCanvas(dirty: Rect?): Canvas {
        return surface.lockCanvas(dirty)
    }

    override fun unlockCanvasAndPost(canvas: Canvas?) {
        surface.unlockCanvasAndPost(canvas)
    }

    /**
     * Returns the same Rect instance every time, which dispatchSurfaceChanged overwrites in place;
     * it stays empty until the first dispatch.
     */
    override fun getSurfaceFrame(): Rect {
        return surfaceFrame
    }

    override fun getSurface(): Surface {
        return surface
    }

    fun dispatchSurfaceChanged(left: Int, top: Int, right: Int, bottom: Int) {
        // The frame is updated before the callbacks run, so getSurfaceFrame called inside a
        // callback already sees the new bounds.
        surfaceFrame.set(left, top, right, bottom)
        callbacks.forEach {
            it.surfaceChanged(this, format, right, bottom)
        }
    }

    fun dispatchSurfaceDestroyed() {
        callbacks.forEach {
            it.surfaceDestroyed(this)
        }
    }
}
