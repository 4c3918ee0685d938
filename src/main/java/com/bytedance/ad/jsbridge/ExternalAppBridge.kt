package com.bytedance.ad.jsbridge

import com.bytedance.ad.crm.jsbridge.OpenBrowser
import com.bytedance.ad.crm.jsbridge.OpenMicromessenger
import com.bytedance.ad.crm.jsbridge.OpenSMSView
import com.bytedance.ad.crm.jsbridge.PhoneCall
import com.bytedance.hybrid.bridge.models.BridgeResult
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * Page calls that leave the app (WeChat, the browser, the dialer, SMS), dispatched by "func_name"
 * to the bridge methods that do each of them. Unknown names return null.
 */
class ExternalAppBridge : com.bytedance.hybrid.bridge.b.b() {

    override fun a(context: com.bytedance.hybrid.bridge.d.b, params: JsonObject): Observable<BridgeResult>? {
        val method = when (params.get("func_name")?.asString) {
            "openMicromessenger" -> OpenMicromessenger()
            "openBrowser" -> OpenBrowser()
            "phoneCall" -> PhoneCall()
            "openSMSView" -> OpenSMSView()
            else -> return null
        }
        return method.call(context, params)
    }
}
