/*
 * Serves one mini-app settings source, with id "unisus", to the rest of the app through
 * IMiniAppSettings. Reads go straight to a lazily fetched local UnisusSettings instance. Refreshes
 * and mock overrides are sent over IPC to an UnisusSettingsProvider in the main process. When the
 * data changes, a registered listener refreshes the event report config and, in the main process,
 * checks the base bundle and offline zip for updates. One in every fifty reads is sampled and
 * reported with its duration and how old the settings are.
 */
package com.tt.miniapp.settings.unisus

import android.content.Context
import android.util.Log
import com.bytedance.bdp.app.miniapp.basebundle.MiniAppBaseBundleManager
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.event.BdpAppEventReportRules
import com.bytedance.bdp.appbase.base.ipc.BdpIpcService
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.settings.BdpSettingsEventHelper
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.unisus.uniservice.UnisusServiceManager
import com.bytedance.unisus.uniservice.settings.UnisusSettings
import com.bytedance.unisus.uniservice.settings.UnisusSettingsService
import com.tt.miniapp.offlinezip.OfflineZipManager
import com.tt.miniapphost.util.ProcessUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

class UnisusAppSettings(private val context: Context): IMiniAppSettings {
    private val id = "unisus"
    private val TAG = "UnisusAppSettings $id"

    /**
     * The first read fetches the instance, attaches updateListener and, in the main process,
     * cleans it. Naming updateListener here is fine even though it is declared below, because the
     * lazy block runs only after the constructor has finished.
     */
    private val settings: UnisusSettings by lazy {
        BdpLogger.i(TAG, "init", Log.getStackTraceString(Throwable()))
        val settings = UnisusServiceManager.getService(UnisusSettingsService::class.java).get(id)
        settings.registerListener(updateListener)
        if (ProcessUtil.isMainProcess(context)) {
            // 只在主进程调用clean
            settings.clean()
        }
        return@lazy settings
    }

    /**
     * Runs when the settings change. The getSettings call at the end goes back through the lazy
     * settings, which is already set up by the time the listener can fire.
     */
    private val updateListener = {
        BdpLogger.i(TAG, "settings updated")
        if (ProcessUtil.isMainProcess(context)) {
            MiniAppBaseBundleManager.checkUpdate(context, null)
            OfflineZipManager.checkUpdateOfflineZip(context, null)
        }
        BdpAppEventReportRules.setEventLogReportConfig(getSettings("bdp_event_log_report_config"))
    }

    /**
     * This is an IPC proxy, so each call on it executes in the main process's provider rather than
     * in this process.
     */
    private val mainProvider: UnisusSettingsProvider by lazy {
        BdpManager.getInst().getService(BdpIpcService::class.java)
                .getMainBdpIPC().create(UnisusSettingsProvider::class.java)
    }

    override fun updateSettings(force: Boolean, from: String) {
        // Sends the refresh request on a pool thread so the caller never waits on the IPC round
        // trip.
        BdpPool.execute {
            mainProvider.updateSettings(id, force, from)
        }
    }

    override fun getSettings(): JSONObject? {
        return settings.settings
    }

    /**
     * Times the lookup for sampling, then logs and returns the value as is, which may be null.
     */
    override fun getSettings(key: String): JSONObject? {
        val s = System.currentTimeMillis()
        val res = settings.optJson(key)
        mpSettingsOptResult(s, key, res)
        BdpLogger.i(TAG, "getSettings", key, res)
        return res
    }

    override fun getSettingsArray(key: String): JSONArray? {
        val s = System.currentTimeMillis()
        val res = settings.optJsonArray(key)
        mpSettingsOptResult(s, key, res)
        BdpLogger.i(TAG, "getSettingsArray", key, res)
        return res
    }

    override fun getSettingsTime(): Long {
        return settings.settingTime
    }

    override fun setMockSettings(key: String, value: JSONObject?) {
        BdpLogger.i(TAG, "setMockSettings $key, $value")
        mainProvider.setMockSettings(id, key, value)
    }

    override fun clearMockSettings() {
        BdpLogger.i(TAG, "clearMockSettings")
        mainProvider.clearMockSettings(id)
    }

    private val optSettingsIndex = AtomicInteger(0)

    /**
     * getAndIncrement gives each read its own index, so only indices 0, 50, 100 and so on are
     * reported. diff subtracts settingTime from the current time in seconds. A value counts as
     * "nonnull" only if it is non-null and its string form is not empty.
     */
    private fun mpSettingsOptResult(s: Long, key: String, value: Any?) {
        val index = optSettingsIndex.getAndIncrement()
        if (index % 50 != 0) {
            return
        }
        val dur = System.currentTimeMillis() - s
        val settingTime = getSettingsTime()
        val diff = System.currentTimeMillis() / 1000 - settingTime
        val valueStr = value?.toString()
        val valueNullState = if (value != null && valueStr != null && valueStr.isNotEmpty()) "nonnull" else "null"
        BdpSettingsEventHelper.mpSettingsOptResult(id, index, dur, key, valueNullState, settingTime, diff)
    }

}
