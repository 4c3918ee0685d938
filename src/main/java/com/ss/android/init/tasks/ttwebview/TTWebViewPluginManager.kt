/*
 * Creates NativeComponentPlugin instances for the web engine and lets the mini-app side bind
 * views, surfaces and transforms to them by embed id. Both sides reach the same per-id holder
 * through pluginRegistry.getOrCreateHolder, whichever of create or a bind call arrives first.
 * Unbinding removes the holder for that id from the registry.
 */
package com.ss.android.init.tasks.ttwebview

import android.graphics.Matrix
import android.view.View
import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebComponentPluginManager
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.lynx.webview.glue.TTWebViewPlugin
import com.bytedance.lynx.webview.glue.TTWebViewPluginFactory

class TTWebViewPluginManager : IBdpTTWebComponentPluginManager, TTWebViewPluginFactory {
    companion object {
        private const val LOGTAG = "BdpTTWebNativeComponentPluginFactory"
    }

    private val pluginRegistry = TTWebPluginHolderMap()

    override fun create(widget: Any?): TTWebViewPlugin? {
        // The plugin's constructor has already read its embed id from the element attributes.
        val plugin = NativeComponentPlugin(widget)
        BdpLogger.d(LOGTAG, "create plugin：${plugin.embedId}")
        val componentHolder = pluginRegistry.getOrCreateHolder(plugin.embedId)
        // The holder and plugin now reference each other: the holder forwards inform calls through
        // listener, and setListener makes the plugin report container, surface, geometry and
        // destroy events to the holder.
        componentHolder.listener = plugin
        plugin.setListener(componentHolder)
        return plugin
    }

    override fun bindComponent(id: String, component: View, callback: IBdpTTWebComponentPluginManager.BindComponentCallback?) {
        pluginRegistry.getOrCreateHolder(id)
            .bindView(component, callback)
    }

    override fun unbindComponent(id: String, component: View) {
        BdpLogger.d(LOGTAG, "unbindComponent：$id -> $component")
        // The holder is removed and then unbound; for an unknown id the removal gives null and
        // nothing else happens.
        pluginRegistry.removeHolder(id)?.unbind()
    }

    override fun bindSurfaceView(id: String, surfaceView: IBdpTTWebComponentPluginManager.ISurfaceView) {
        pluginRegistry.getOrCreateHolder(id)
            .bindSurfaceView(surfaceView)
    }

    override fun bindSurfaceView(
        id: String,
        gestureView: View,
        surfaceView: IBdpTTWebComponentPluginManager.ISurfaceView
    ) {
        pluginRegistry.getOrCreateHolder(id)
            .bindSurfaceView(surfaceView, gestureView)
    }

    override fun setTransformMatrix(id: String, matrix: Matrix) {
        // The matrix reaches the plugin only if a plugin is attached to the holder, and a
        // destroyed plugin ignores it.
        pluginRegistry.getOrCreateHolder(id)
            .listener?.inform("setTransformMatrix", matrix)
    }

    override fun setSurfaceRotation(id: String, rotation: Int) {
        // The rotation follows the same path as the matrix and is dropped in the same cases.
        pluginRegistry.getOrCreateHolder(id)
            .listener?.inform("setSurfaceRotation", rotation)
    }

    override fun unbindSurfaceView(id: String) {
        BdpLogger.d(LOGTAG, "unbindSurfaceView：$id")
        // Unlike unbindComponent, the removed holder is not unbound here.
        pluginRegistry.removeHolder(id)
    }

    override fun name() = "ttplugin/stub"
}
