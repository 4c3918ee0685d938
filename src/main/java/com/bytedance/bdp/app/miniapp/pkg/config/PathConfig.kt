/*
 * Wraps one page's JSON config, reading the extend value eagerly and parsing plugin component
 * names and window settings lazily. When extend points into a plugin, building the window also
 * loads that plugin's app config and passes the matching page's window as a fallback source to
 * Window. Calling preloadParse forces both lazy values so the parsing cost is paid ahead of first
 * access.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import com.bytedance.bdp.app.miniapp.pkg.plugin.PluginFileManager
import com.bytedance.bdp.app.miniapp.pkg.plugin.PluginSources
import com.bytedance.bdp.appbase.meta.impl.pkg.TriggerType
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import org.json.JSONObject

class PathConfig(
    private val hostAppName: String,
    private val path: String,
    @JvmField val json: JSONObject
) {

    /**
     * Read eagerly because window relies on it to decide whether a plugin page's config must be
     * merged.
     */
    val extend: String = json.optString("extend")

    /**
     * Each array element is read with optString, so non-string entries become their string form; a
     * missing or empty array yields the shared emptyList.
     */
    val usingPluginComponents: List<String> by lazy {
        val pluginComponents = json.optJSONArray("usingPluginComponents")
        if (pluginComponents == null || pluginComponents.length() == 0) {
            emptyList()
        } else {
            mutableListOf<String>().apply {
                for (index in 0 until pluginComponents.length()) {
                    add(pluginComponents.optString(index))
                }
            }
        }
    }

    val window: Window by lazy {
        val windowFinalJson = json.optJSONObject("window") ?: JSONObject()
        // A non-null prefix means extend refers to a plugin page, which triggers the cross-plugin
        // lookup below.
        val extendPluginPrefix = PluginFileManager.getPluginName(extend)
        if (extendPluginPrefix != null) {
            // When this page extends a plugin page, also hand over that plugin page's window config.
            val bdpContextService =
                BdpManager.getInst().getService(BdpContextService::class.java)
            val hostApp = bdpContextService.hostApplication
            // A null result, from a missing path config or from getOrNull on a failed load, still
            // builds a Window without plugin fallback.
            val windowOfExtendPlugin =
                PluginSources.loadFileDaoAndCached(hostApp, extendPluginPrefix, TriggerType.start_page)
                    .join { fileDao -> fileDao.loadAppConfig() }
                    .map { pluginAppConfig -> pluginAppConfig.getPathConfig(extend)?.window }
                    .getOrNull()
            Window(hostAppName, windowFinalJson, windowOfExtendPlugin)
        } else {
            Window(hostAppName, windowFinalJson)
        }
    }

    fun preloadParse() {
        usingPluginComponents
        window
    }

}
