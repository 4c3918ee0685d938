package com.ss.android.init.tasks.ttwebview

import com.bytedance.bdp.app.miniapp.ttwebview.IBdpTTWebLoadListener
import com.bytedance.lynx.webview.TTWebSdk

/**
 * Adapts TTWebSdk kernel load callbacks to IBdpTTWebLoadListener, passing every event and its
 * arguments through unchanged. BdpTTWebSupportServiceImpl.tryDownloadKernel creates one adapter
 * for each download request.
 */
internal class LoadListenerAdapter(private val listener: IBdpTTWebLoadListener) : TTWebSdk.LoadListener {
    override fun onSuccess() {
        listener.onSuccess()
    }

    override fun onDownloadProgress(current: Long, total: Long) {
        listener.onDownloadProgress(current, total)
    }

    override fun onDex2Oat() {
        listener.onDex2Oat()
    }

    override fun onDecompress() {
        listener.onDecompress()
    }

    override fun onFail(code: Int, msg: String?) {
        listener.onFail(code, msg)
    }
}
