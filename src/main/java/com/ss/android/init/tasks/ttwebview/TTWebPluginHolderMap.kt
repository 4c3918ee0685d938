/*
 * Keeps one PluginHolder per component id and, inside each holder, joins the pieces of a native
 * component that arrive separately: the view and surface view bound by the app side, and the
 * container, surface texture, geometry and destroy events from the web view side through
 * NativeComponentListener. Each arrival stores its piece and calls attachView or attachSurface,
 * which act only once the pieces they need are all present, so the two sides may arrive in either
 * order. Geometry received before the surface is ready is held and replayed when it attaches.
 */
package com.ss.android.init.tasks.ttwebview

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebComponentPluginManager
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import java.util.HashMap

class TTWebPluginHolderMap {
    private val holders = HashMap<String, PluginHolder>()

    /**
     * Repeated calls with the same id return the same holder until removeHolder drops it; an
     * unknown id creates and stores a new one.
     */
    fun getOrCreateHolder(id: String): PluginHolder {
        var holder = holders[id]
        if (null == holder) {
            holder = PluginHolder(id)
            holders[id] = holder
        }
        return holder
    }

    /**
     * Returns null for an unknown id; the removed holder is neither unbound nor destroyed here.
     */
    fun removeHolder(id: String): PluginHolder? {
        return holders.remove(id)
    }

    class PluginHolder(private val id: String) : NativeComponentPlugin.NativeComponentListener {
        private var container: ViewGroup? = null

        private var surfaceTexture: SurfaceTexture? = null

        private var surfaceHolder: SurfaceHolderImpl? = null

        private var view: View? = null
        private var overlayView: View? = null
        private var surfaceView: IBdpTTWebComponentPluginManager.ISurfaceView? = null

        private var bindCallback: IBdpTTWebComponentPluginManager.BindComponentCallback? = null
        private var surfaceSize: Array<Int>? = null
        var listener: NativeComponentPlugin? = null

        /**
         * Stores the view and callback, attaches at once if the container is already known, and
         * posts checkBindTimeout to BdpPool with CHECK_BIND_TIMEOUT so that a container that never
         * arrives gets reported.
         */
        fun bindView(view: View, callback: IBdpTTWebComponentPluginManager.BindComponentCallback?) {
            BdpLogger.i(TAG, "bindView, id:$id")
            this.view = view
            this.bindCallback = callback

            attachView()
            BdpPool.postLogic(CHECK_BIND_TIMEOUT) { checkBindTimeout() }
        }

        // Reports a timeout if no container has arrived by the time the check runs.
        private fun checkBindTimeout() {
            if (this.container == null) {
                this.bindCallback?.bindComponentTimeOut()
            }
        }

        fun bindSurfaceView(surfaceView: IBdpTTWebComponentPluginManager.ISurfaceView,
                            overlayView: View? = null) {
            BdpLogger.i(TAG, "bindSurfaceView, id:$id")
            this.surfaceView = surfaceView

            this.overlayView = overlayView
            attachSurface()
        }

        /**
         * A view can have only one parent, so it is detached from any previous one before being
         * added; this also lets both bindView and onContainerAttached call this method.
         */
        private fun attachView() {
            val view = view
            val container = container
            if (null != container && null != this.view) {
                if (view?.parent is ViewGroup) {
                    (view?.parent as ViewGroup).removeView(view)
                }
                container.addView(view)
            }
        }

        private fun attachSurface() {
            val surfaceView = surfaceView
            val surfaceTexture = surfaceTexture
            val surfaceHolder = surfaceHolder

            // The holder is created together with the texture, so in practice this waits for both
            // onSurfaceTextureReady and bindSurfaceView.
            if (null != surfaceTexture && null != surfaceView && null != surfaceHolder) {
                surfaceView.onBindSurface(surfaceTexture, surfaceHolder)

                // Bounds that arrived before the texture or the surface view existed are replayed
                // once here and then cleared.
                surfaceSize?.let {
                    surfaceView.onSurfaceSizeChanged(it[0], it[1], it[2], it[3])
                }
                surfaceSize = null

                val container = container
                if (null != container) {
                    // Without a supplied overlay, a transparent view forwards touches to the surface view.
                    val overlay = this.overlayView ?: View(container.context)
                    overlay.setBackgroundColor(Color.TRANSPARENT)
                    // A supplied overlay keeps its own touch handling; only the created one
                    // forwards events, and its listener returns the surface view's result as
                    // whether the touch was consumed.
                    if (null == this.overlayView) {
                        overlay.setOnTouchListener { _, event: MotionEvent ->
                            surfaceView.onTouchEvent(event)
                        }
                    }
                    container.addView(overlay)
                }
            }
        }

        override fun onContainerAttached(container: ViewGroup) {
            BdpLogger.i(TAG, "onContainerReady, id:$id")
            this.container = container
            attachView()
        }

        override fun onSurfaceTextureReady(surfaceTexture: SurfaceTexture) {
            BdpLogger.i(TAG, "onSurfaceCreated, id:$id")
            this.surfaceTexture = surfaceTexture
            // Wraps the texture in a Surface and a SurfaceHolderImpl, so the surface view receives
            // a holder and later size and destroy dispatches reach its callbacks.
            this.surfaceHolder = SurfaceHolderImpl(Surface(surfaceTexture))

            attachSurface()
        }

        override fun onGeometryChanged(left: Int, top: Int, right: Int, bottom: Int) {
            this.bindCallback?.onLayoutChanged(left, top, right, bottom)
            // Before the texture or the surface view exists, only the latest bounds are kept,
            // ordered left, top, right, bottom, for attachSurface to replay.
            if (null == surfaceTexture) {
                surfaceSize = arrayOf(left, top, right, bottom)
                return
            }
            // With a texture but no surface view yet, the bounds are both stored for replay and
            // sent to the holder callbacks; for example, (0, 0, 300, 200) becomes surfaceSize and
            // also a surfaceChanged on each registered callback.
            if (null == surfaceView) {
                surfaceSize = arrayOf(left, top, right, bottom)
            }
            surfaceView?.onSurfaceSizeChanged(left, top, right, bottom)
            surfaceHolder?.dispatchSurfaceChanged(left, top, right, bottom)
        }

        /**
         * Only notifies the surface view and the holder callbacks; the holder stays in the map and
         * keeps all its fields.
         */
        override fun onDestroy() {
            BdpLogger.i(TAG, "onDestroy, id:$id")
            surfaceView?.onSurfaceDestroyed()
            surfaceHolder?.dispatchSurfaceDestroyed()
        }

        fun unbind() {
            BdpLogger.i(TAG, "unbind, id:$id")
            // Once the callback is cleared, a later checkBindTimeout reports nothing; the view
            // reference is dropped, but the view is not removed from its container.
            this.bindCallback = null
            this.view = null
        }
    }

    companion object {
        private const val CHECK_BIND_TIMEOUT = 3000L
        private const val TAG = "TTWebPluginHolderMap"
    }
}
