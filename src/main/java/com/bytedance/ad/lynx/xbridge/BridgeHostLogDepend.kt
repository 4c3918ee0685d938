/*
 * Routes bridge logging requests to the host. Event and common-parameter calls go to the
 * IBdtrackerService found through ServiceLookup. The two JSB error reports defer to the interface
 * defaults, and ad-log requests only write a log line. Every method first asks PatchProxy, passing
 * the shared quickRedirect field, and returns at once when the answer isSupported.
 */
package com.bytedance.ad.lynx.xbridge

import com.bytedance.bdinstall.Level
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IReportADLogResultCallback
import com.bytedance.ies.xbridge.base.runtime.model.e
import com.bytedance.ies.xbridge.model.b.c
import com.bytedance.mpaas.applog.IBdtrackerService
import org.json.JSONObject

class BridgeHostLogDepend : IHostLogDepend {
    override fun reportJSBError(bridgeContext: c?, map: Map<String, Any>?) {
        if (PatchProxy.proxy(arrayOf(bridgeContext, map), this, quickRedirect, false, 3852).isSupported) {
            return
        }
        super.reportJSBError(bridgeContext, map)
    }

    override fun reportJSBFetchError(bridgeContext: c?, map: Map<String, Any>?) {
        if (PatchProxy.proxy(arrayOf(bridgeContext, map), this, quickRedirect, false, 3853).isSupported) {
            return
        }
        super.reportJSBFetchError(bridgeContext, map)
    }

    override fun onEventV3Map(eventName: String, map: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(eventName, map), this, quickRedirect, false, 3851).isSupported) {
            return
        }
        // When the lookup returns null, the next call does nothing. A null map is sent as an empty
        // JSONObject, so onEventV3Map("x", null) reports x with {} when the service exists.
        val service = com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(IBdtrackerService::class) as IBdtrackerService?
        service?.onEventV3(eventName, JSONObject(map ?: emptyMap<String, String>()))
    }

    override fun putCommonParams(params: Map<String, String>, enabled: Boolean) {
        // Booleans go into the PatchProxy argument array as byte 1 or 0, the same way as in the
        // other bridge classes.
        if (PatchProxy.proxy(arrayOf(params, if (enabled) 1.toByte() else 0.toByte()), this, quickRedirect, false, 3850).isSupported) {
            return
        }
        // The params go to putCommonParamsWithLevel with a fixed true flag and Level.L1.a(),
        // whatever enabled holds. Nothing happens when the lookup returns null.
        val service = com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(IBdtrackerService::class) as IBdtrackerService?
        service?.putCommonParamsWithLevel(params, true, Level.L1.a())
    }

    override fun handleReportADLog(
        bridgeContext: c?,
        name: String,
        params: e,
        callback: IReportADLogResultCallback,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(arrayOf(bridgeContext, name, params, callback, type), this, quickRedirect, false, 3849).isSupported) {
            return
        }
        // Writes one line containing the name through com.bytedance.apm.f.e.d, then returns.
        com.bytedance.apm.f.e.d("report log for bridge $name")
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
