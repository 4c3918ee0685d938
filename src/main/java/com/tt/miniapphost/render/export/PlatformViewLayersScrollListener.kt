/*
 * Bridge callbacks that report a layer's scroll offsets by layer id and a view's edge bounds by
 * view id.
 */
package com.tt.miniapphost.render.export

import com.tt.miniapphost.render.internal.annotation.BridgeMethod

/**
 * 监听层级的滚动与边界变化
 */
interface PlatformViewLayersScrollListener {
    @BridgeMethod("onScrollChanged")
    fun onScrollChanged(layerId: Int, scrollX: Int, scrollY: Int)

    @BridgeMethod("onBoundsChanged")
    fun onBoundsChanged(viewId: Int, left: Int, top: Int, right: Int, bottom: Int)

}
