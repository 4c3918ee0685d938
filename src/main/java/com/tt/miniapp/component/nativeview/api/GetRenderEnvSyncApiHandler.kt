/*
 * Synchronously reports which rendering features the target web view uses. It resolves a render
 * through WebViewManager, from the webViewId parameter or, when that is absent, from the current
 * web view id. A NativeNestWebView render supplies the flags from its webView. Any other outcome
 * reports every flag as false but is still an ok result, so this API never returns a failure.
 */
package com.tt.miniapp.component.nativeview.api

import com.bytedance.bdp.app.miniapp.business.appstatus.contextservice.MiniAppStatusService
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo
import com.bytedance.bdp.cpapi.apt.api.miniapp.handler.AbsGetRenderEnvSyncApiHandler
import com.tt.miniapp.WebViewManager
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings
import com.tt.miniapp.view.webcore.NativeNestWebView

class GetRenderEnvSyncApiHandler(
    apiRuntime: IApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AbsGetRenderEnvSyncApiHandler(apiRuntime, apiInfoEntity) {

    /**
     * Read lazily, once per handler instance, and only when a NativeNestWebView render is found,
     * because it is the first operand of the canvas condition.
     */
    private val useTextureViewCanvas: Boolean by lazy {
        SettingsDAO.getBoolean(
            apiRuntime.appContext.applicationContext, false,
            Settings.BDP_CANVAS_CONFIG, Settings.BdpCanvasConfig.USE_TEXTURE_VIEW
        )
    }

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiCallbackData {
        val paramWebViewId = apiInvokeInfo.getParam("webViewId", Int::class.java)
        // A missing or non-Int webViewId falls back to the current web view id.
        val render = if (paramWebViewId is Int) {
            context.getService(WebViewManager::class.java).getRender(paramWebViewId)
        } else {
            val curWebViewId = context.getService(MiniAppStatusService::class.java).currentWebViewId
            // A negative id means there is no current web view. The render then stays null and
            // leads to the all-false result.
            if (curWebViewId >= 0) {
                context.getService(WebViewManager::class.java).getRender(curWebViewId)
            } else {
                BdpLogger.e(TAG, "currentWebViewId < 0: $curWebViewId")
                null
            }
        }
        return if (render is NativeNestWebView) {
            buildOkResult(
                CallbackParamBuilder.create()
                    .useWebVideo(render.webView.isUseWebVideo)
                    .useWebLivePlayer(render.webView.isUseWebLivePlayer)
                    .useTTWebviewRender(render.webView.isRenderInBrowserEnabled)
                    .enableCanvasRenderInBrowser(useTextureViewCanvas
                            && render.webView.isRenderInBrowserEnabled)
                    .build()
            )
        } else {
            BdpLogger.e(TAG, "render is null or render is not NativeNestWebView, isnull: ${render == null}")
            // Unlike the branch above, this one also sets useSurfaceInput to false.
            buildOkResult(
                CallbackParamBuilder.create().useWebVideo(false).useWebLivePlayer(false).useTTWebviewRender(false)
                    .useSurfaceInput(false).enableCanvasRenderInBrowser(false).build()
            )
        }
    }

    companion object {
        private const val TAG = "GetRenderEnvSyncApiHandler"
    }
}
