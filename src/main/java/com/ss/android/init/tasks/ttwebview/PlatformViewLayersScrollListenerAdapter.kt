/*
 * Passes scroll and bounds changes for platform view layers from the web view extension listener
 * straight to the wrapped IBdpTTWebPlatformViewLayersScrollListener, keeping the layer tag and the
 * coordinates unchanged.
 */
package com.ss.android.init.tasks.ttwebview

import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebPlatformViewLayersScrollListener
import com.bytedance.lynx.webview.glue.IWebViewExtension

class PlatformViewLayersScrollListenerAdapter(
    private val bdpListener: IBdpTTWebPlatformViewLayersScrollListener
) : IWebViewExtension.PlatformViewLayersScrollListener {

    override fun onScrollChanged(tag: Int, scrollX: Int, scrollY: Int) {
        bdpListener.onScrollChanged(tag, scrollX, scrollY)
    }

    override fun onBoundsChanged(tag: Int, left: Int, top: Int, right: Int, bottom: Int) {
        bdpListener.onBoundsChanged(tag, left, top, right, bottom)
    }

}
