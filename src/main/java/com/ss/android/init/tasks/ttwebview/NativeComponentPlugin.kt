/*
 * Represents one embedded native element in a TTWebView page and relays engine actions to a
 * NativeComponentListener. The constructor reads the element's attributes through query to get its
 * embed id and to decide whether it may render into a surface. TTWebViewPluginManager then pairs
 * the plugin with a holder under that id and calls setListener. After "destroy", the destroyed
 * flag makes inform refuse further messages. destroy and inform share the object lock, so an
 * inform call never overlaps teardown.
 */
package com.ss.android.init.tasks.ttwebview

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.ViewGroup
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.defaults.map.BdpMapService
import com.bytedance.lynx.webview.glue.TTWebViewPlugin
import org.json.JSONObject

class NativeComponentPlugin(widget: Any?) : TTWebViewPlugin(widget) {
    private var listener: NativeComponentListener? = null

    internal val embedId: String
    private val surfaceRenderable: Boolean
    /**
     * Volatile because the flag is written under the lock in destroy and may be read from other
     * threads.
     */
    @Volatile
    private var destroyed = false

    init {
        val ret = query("attributes")
        BdpLogger.d("NativeComponentPlugin", "queryAttribute: $ret")
        // query must return a JSON string here: a non-String result makes the cast throw, and
        // malformed text makes JSONObject throw, so plugin creation fails.
        val attrs = JSONObject(ret as String)
        embedId = attrs.optString("embed-id")

        var embedType = attrs.optString("embed-type")
        // A "map" element is surface-capable only when BdpMapService reports 3D map support, so
        // the "map" entry in the list is never consulted. For other types, "video" gives true and
        // an unlisted type gives false.
        surfaceRenderable = if (embedType == "map") {
            BdpManager.getInst().getService(BdpMapService::class.java).support3DMap()
        } else {
            supportedEmbedTypes.contains(embedType)
        }
    }

    /**
     * get always returns null.
     */
    override fun get(token: String?): Void? = null

    interface NativeComponentListener {
        fun onSurfaceTextureReady(surfaceTexture: SurfaceTexture)
        fun onContainerAttached(container: ViewGroup)
        fun onDestroy()
        fun onGeometryChanged(x: Int, y: Int, width: Int, height: Int)
    }

    internal fun setListener(listener: NativeComponentListener) {
        this.listener = listener
        // The container is handed over immediately, so setListener requires query("container") to
        // return a ViewGroup; otherwise the cast throws.
        listener.onContainerAttached(query("container") as ViewGroup)
    }

    override fun execute(action: String?, extra: Bundle?): Boolean {
        BdpLogger.i("NativeComponentPlugin", "$embedId execute $action with $extra")
        // "destroy" and "updateGeometry" always return true, "setSurface" returns
        // surfaceRenderable, and unknown actions return false.
        return when (action) {
            "destroy" -> {
                destroy()
            }
            "setSurface" -> {
                applySurface()
            }
            "updateGeometry" -> {
                applyGeometry(extra)
            }
            else -> {
                false
            }
        }
    }

    @Synchronized
    private fun destroy(): Boolean {
        // The flag is set first, so any inform waiting on the lock sees it and returns false.
        destroyed = true
        val container = query("container")
        // A null container is skipped; otherwise its child views are removed before the listener
        // hears onDestroy.
        if (container != null) {
            (container as ViewGroup).removeAllViews()
        }
        listener?.onDestroy()
        return true
    }

    @Synchronized
    override fun inform(action: String?, In: Any?): Boolean {
        // Once destroy has run, messages are dropped instead of reaching the super implementation.
        if (destroyed) {
            return false
        }
        return super.inform(action, In)
    }

    private fun applyGeometry(extra: Bundle?): Boolean {
        // A null bundle skips the callback but still returns true, and getInt reads missing keys
        // as 0.
        extra?.apply {
            val x = getInt("x")
            val y = getInt("y")
            val width = getInt("width")
            val height = getInt("height")
            listener?.onGeometryChanged(x, y, width, height)
        }
        return true
    }

    private fun applySurface(): Boolean {
        if (surfaceRenderable) {
            val surfaceTexture = query("surfaceTexture")
            val surface = query("surface")
            // If either surface object is not ready yet, the action still counts as handled but
            // the listener is not called. Only the SurfaceTexture is passed on; the Surface is
            // only checked.
            if (surfaceTexture !is SurfaceTexture || surface !is Surface) {
                return true
            }

            listener?.onSurfaceTextureReady(surfaceTexture)
        }
        // For an element that is not surface-capable, nothing is queried and false is returned.
        return surfaceRenderable
    }

    companion object {
        /**
         * Used in the constructor to decide surfaceRenderable for every embed type except "map".
         */
        private val supportedEmbedTypes = listOf("canvas", "rtc-room", "video", "camera", "map")
    }
}
