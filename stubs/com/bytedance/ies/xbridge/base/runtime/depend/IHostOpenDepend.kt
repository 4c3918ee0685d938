// Stand-in for the XBridge SDK's host "open" contract: offline-package (gecko) info and update, and
// the code scanner. Callback types keep the SDK's short names (b: gecko info, c: scan result,
// d: gecko update); ScanCodeListener is the scan result under its long name. Without a host body
// the gecko calls answer that the host has no gecko.
package com.bytedance.ies.xbridge.base.runtime.depend

import com.bytedance.ies.xbridge.model.b.c as BridgeContext

interface IHostOpenDepend {
    interface b {
        fun onFail(msg: String)
    }

    interface c {
        fun success(result: String)
        fun fail(code: Int, msg: String)
    }

    interface ScanCodeListener : c

    interface d {
        fun onFail(msg: String)
    }

    fun getGeckoInfo(accessKey: String?, channel: String?, callback: b?) {
        callback?.onFail("gecko not provided by host")
    }

    fun updateGecko(accessKey: String?, channel: String?, updateCallback: d?, force: Boolean) {
        updateCallback?.onFail("gecko not provided by host")
    }

    fun scanCode(bridgeContext: BridgeContext?, enabled: Boolean, scanResultCallback: c)
}
