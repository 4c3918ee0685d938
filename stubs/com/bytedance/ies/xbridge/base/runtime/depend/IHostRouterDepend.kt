// Stand-in for the XBridge SDK's host routing contract: open a schema, close the page, and the
// optional extra route handlers (none unless the host gives some).
package com.bytedance.ies.xbridge.base.runtime.depend

import android.content.Context
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.b.c

interface IHostRouterDepend {
    fun openSchema(bridgeContext: c?, schema: String, extraParams: Map<String, Any?>, type: XBridgePlatformType, context: Context?): Boolean

    fun closeView(bridgeContext: c?, type: XBridgePlatformType, url: String?, animated: Boolean): Boolean

    fun provideRouteOpenExceptionHandler(bridgeContext: c?): a_2? = null

    fun provideRouteOpenHandlerList(bridgeContext: c?): List<a_2>? = null
}
