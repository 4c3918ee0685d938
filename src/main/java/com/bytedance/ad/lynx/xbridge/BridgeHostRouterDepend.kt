/*
 * Handles navigation requests from the bridge. openSchema passes the schema string to
 * RouterManager.handleUrl, and closeView finishes the Activity taken from the bridge context. The
 * two handler providers defer to the interface defaults. Each method first calls PatchProxy with
 * quickRedirect and, when isSupported, returns the cast proxy result.
 */
package com.bytedance.ad.lynx.xbridge

import android.app.Activity
import android.content.Context
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
import com.bytedance.ies.xbridge.base.runtime.depend.a_2
import com.bytedance.ies.xbridge.model.b.c

class BridgeHostRouterDepend : IHostRouterDepend {
    override fun openSchema(
        bridgeContext: c?, schema: String,
        extraParams: Map<String, Any?>, type: XBridgePlatformType, context: Context?
    ): Boolean {
        val result =
            PatchProxy.proxy(arrayOf(bridgeContext, schema, extraParams, type, context), this, quickRedirect, false, 3860)
        // Only schema reaches RouterManager.handleUrl; extraParams, type and context go to
        // PatchProxy alone. The router's Boolean is returned unchanged.
        return if (result.isSupported) {
            result.result as Boolean
        } else RouterManager.handleUrl(schema)
    }

    override fun closeView(
        bridgeContext: c?, type: XBridgePlatformType,
        url: String?, animated: Boolean
    ): Boolean {
        val result =
            PatchProxy.proxy(arrayOf(bridgeContext, type, url, if (animated) 1.toByte() else 0.toByte()), this, quickRedirect, false, 3862)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null bridgeContext yields null here, which is not an Activity, so closeView returns
        // false.
        val context = bridgeContext?.a(Context::class.java)
        // A value that is a Context but not an Activity, such as an application context, also
        // falls through to false. Only an Activity is finished and yields true.
        if (context is Activity) {
            context.finish()
            return true
        }
        return false
    }

    override fun provideRouteOpenExceptionHandler(bridgeContext: c?): a_2? {
        val result =
            PatchProxy.proxy(arrayOf(bridgeContext), this, quickRedirect, false, 3861)
        // The proxy result may itself be null, so the cast keeps the nullable a_2? type.
        return if (result.isSupported) {
            result.result as a_2?
        } else super.provideRouteOpenExceptionHandler(bridgeContext)
    }

    override fun provideRouteOpenHandlerList(bridgeContext: c?): List<a_2>? {
        val result =
            PatchProxy.proxy(arrayOf(bridgeContext), this, quickRedirect, false, 3863)
        return if (result.isSupported) {
            result.result as List<a_2>?
        } else super.provideRouteOpenHandlerList(bridgeContext)
    }

    companion object {
        /**
         * Static target for PatchProxy in all four methods.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
