/*
 * Serves bridge open requests. The two Gecko methods defer to the interface defaults, and scanCode
 * only writes a log line. Each method first offers its arguments to PatchProxy with quickRedirect
 * and returns early when the answer isSupported.
 */
package com.bytedance.ad.lynx.xbridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.base.runtime.depend.IHostOpenDepend
import com.bytedance.ies.xbridge.model.b.c

class BridgeHostOpenDepend : IHostOpenDepend {
    override fun getGeckoInfo(
        accessKey: String?, channel: String?,
        callback: IHostOpenDepend.b?
    ) {
        if (PatchProxy.proxy(arrayOf(accessKey, channel, callback), this, quickRedirect, false, 3858).isSupported) {
            return
        }
        super.getGeckoInfo(accessKey, channel, callback)
    }

    override fun updateGecko(
        accessKey: String?, channel: String?,
        updateCallback: IHostOpenDepend.d?, force: Boolean
    ) {
        // force goes to PatchProxy as byte 1 or 0, but reaches the default updateGecko as the
        // original Boolean.
        if (PatchProxy.proxy(arrayOf(accessKey, channel, updateCallback, if (force) 1.toByte() else 0.toByte()), this, quickRedirect, false, 3857).isSupported) {
            return
        }
        super.updateGecko(
            accessKey,
            channel,
            updateCallback,
            force
        )
    }

    override fun scanCode(
        bridgeContext: c?,
        enabled: Boolean,
        scanResultCallback: IHostOpenDepend.c
    ) {
        if (PatchProxy.proxy(arrayOf(bridgeContext, if (enabled) 1.toByte() else 0.toByte(), scanResultCallback), this, quickRedirect, false, 3859).isSupported) {
            return
        }
        // Writes a fixed message through com.bytedance.apm.f.e.d and returns.
        com.bytedance.apm.f.e.d("scanCode called")
    }

    companion object {
        /**
         * Static target for PatchProxy in getGeckoInfo, updateGecko and scanCode.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
