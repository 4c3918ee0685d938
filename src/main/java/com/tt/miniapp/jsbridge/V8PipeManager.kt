/*
 * Decides from host settings and the web view's reported interfaces whether the V8 pipe bridge may
 * be used in this process. It also exposes the bridge A/B flag. Both values are lazy, so each is
 * computed once per process and then reused.
 */
package com.tt.miniapp.jsbridge

import com.bytedance.bdp.app.miniapp.ttwebview.TTWebShortCut
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.util.ProcessUtil
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.bytedance.bdp.serviceapi.hostimpl.setting.BdpHostSettingService
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings

object V8PipeManager {
    private const val V8_PIPE_INTERFACE_VERSION = 101L

    private const val TAG = "V8PipeManager"

    @JvmStatic
    internal fun v8PipeSettingsSwitch(): Boolean {
        val context =
            BdpManager.getInst().getService(BdpContextService::class.java).hostApplication
        // The rule is treated as a regular expression that must match the whole current process
        // name. A null process name gives false.
        val processRule = SettingsDAO.getString(context, "", Settings.BDP_TTWEBVIEW_CONFIG, Settings.BdpTtwebviewConfig.V8SHARE_PROCESS_RULE)
        val curProcess = ProcessUtil.getCurProcessName(context)
        return curProcess?.matches(processRule.toRegex()) ?: false
    }

    @JvmStatic
    private val v8pipeEnable: Boolean by lazy {
        val isSupport = v8PipeSettingsSwitch()
                && TTWebShortCut.v8pipeInterfaces.let { it != null && it.size == 4 && it[3] == V8_PIPE_INTERFACE_VERSION }
                && TTWebShortCut.isFeatureSupport(1)
        BdpLogger.i(TAG, "supportV8Pipe: $isSupport")
        isSupport
    }

    @JvmStatic
    val bridgeOptAb: Boolean by lazy {
        val bridgeOptAb =
            BdpManager.getInst().getService(BdpHostSettingService::class.java).getSettingJson("bdp_web_bridge_ab")
        // If the host setting JSON contains the key, its value wins, even when it is false.
        // Otherwise the value falls back to the stored web view config, which defaults to false.
        if (bridgeOptAb != null && bridgeOptAb.has(Settings.BdpTtwebviewConfig.ENABLE_NEW_V8PIPE_BRIDGE.toString())) {
            bridgeOptAb.optBoolean(Settings.BdpTtwebviewConfig.ENABLE_NEW_V8PIPE_BRIDGE.toString(), false)
        } else {
            SettingsDAO.getBoolean(
                BdpManager.getInst().getService(BdpContextService::class.java).hostApplication,
                false, Settings.BDP_TTWEBVIEW_CONFIG,
                Settings.BdpTtwebviewConfig.ENABLE_NEW_V8PIPE_BRIDGE
            )
        }
    }

    @JvmStatic
    fun supportV8Pipe(): Boolean = v8pipeEnable

    const val V8_PIPE_ID_NOT_SUPPORT = -1

    const val V8_PIPE_ID_NOT_INIT = -2
}
