// Stand-in for the mini-app engine's event helper: the web view's unsafe-API and page-start events
// of a mini-app, sent as its app events.
package com.tt.miniapp.event

import com.bytedance.bdp.appbase.base.event.BdpAppEvent
import com.bytedance.bdp.appbase.context.BdpAppContext

object InnerEventHelper {
    @JvmStatic
    fun mpInvokeWebViewComponentUnSafeApi(appContext: BdpAppContext, apiName: String, url: String?) {
        BdpAppEvent.Builder("mp_invoke_webview_component_unsafe_api", appContext.getAppInfo())
            .kv("api_name", apiName).kv("url", url).build().flush()
    }

    @JvmStatic
    fun mpOnPageStartNotExecute(appContext: BdpAppContext) {
        BdpAppEvent.Builder("mp_on_page_start_not_execute", appContext.getAppInfo()).build().flush()
    }
}
