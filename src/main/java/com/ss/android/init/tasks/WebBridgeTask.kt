/*
 * Registers named JavaScript bridge methods on the shared BridgeRegistry. Four names go to a
 * single ExternalAppBridge instance and twelve names go to a single BrowserJsHandler instance.
 * Each name is served by the handler object of its group.
 */
package com.ss.android.init.tasks

import com.bytedance.ad.jsbridge.ExternalAppBridge
import com.bytedance.ad.jsbridge.BrowserJsHandler
import com.bytedance.hybrid.bridge.BridgeRegistry
import com.bytedance.lego.init.model.BaseInitTask

class WebBridgeTask : BaseInitTask() {
    override fun run() {
        val registry = BridgeRegistry.getInstance()

        // 外链
        ExternalAppBridge().let {
            // All four names below share this one handler instance.
            registry.registerMethod("openMicromessenger", it)
            registry.registerMethod("openBrowser", it)
            registry.registerMethod("phoneCall", it)
            registry.registerMethod("openSMSView", it)
        }

        // 内链
        BrowserJsHandler().let {
            // These twelve names are all routed to the same BrowserJsHandler object.
            registry.registerMethod("openScanPage", it)
            registry.registerMethod("appInfo", it)
            registry.registerMethod("applyAuthorization", it)
            registry.registerMethod("getAuthorization", it)
            registry.registerMethod("popView", it)
            registry.registerMethod("setTitle", it)
            registry.registerMethod("statusUpdateNotice", it)
            registry.registerMethod("pageNotice", it)
            registry.registerMethod("xiaoLiuSendTextMsg", it)
            registry.registerMethod("xiaoLiuSendP2PMsg", it)
            registry.registerMethod("syncXiaoLiuConversationID", it)
            registry.registerMethod("xiaoLiuPigeon", it)
        }
    }
}
