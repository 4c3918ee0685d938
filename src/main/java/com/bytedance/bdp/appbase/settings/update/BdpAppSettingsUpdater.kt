/*
 * Keeps one app id's settings in sync with a settings provider reached through the IPC service.
 * updateSettings throttles non-forced requests and asks the provider on an IO thread to refresh.
 * The provider's completion comes back as a broadcast, which the receiver registered at
 * construction filters by package and app id. notifySettingsUpdated then reads the temp settings
 * file, falls back to the DAO, and hands the model to the callback. onDestroy unregisters that
 * receiver, and the mock methods forward to the same provider.
 */
package com.bytedance.bdp.appbase.settings.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.bdptask.BdpTask
import com.bytedance.bdp.appbase.base.ipc.BdpIpcService
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.base.monitor.BdpAppMonitor
import com.bytedance.bdp.appbase.settings.SettingsModel
import com.bytedance.bdp.appbase.settings.dao.BdpSettingsDao
import com.bytedance.bdp.appbase.settings.dao.BdpSettingsDaoHelper
import com.bytedance.bdp.appbase.settings.ipc.MainSettingsProvider
import com.bytedance.bdp.bdpbase.manager.BdpManager
import org.json.JSONObject

class BdpAppSettingsUpdater(
    private val mContext: Context,
    private val mBdpAppId: String,
    private val mBdpSettingsDao: BdpSettingsDao,
    private val mUpdateCallback: Callback
) {

    interface Callback {
        /**
         * 必须非主线程触发
         */
        fun onSettingsUpdated(settings: SettingsModel?)
    }

    private val TAG: String = "BdpAppSettingsUpdater_$mBdpAppId"
    /**
     * Created lazily, so the IPC proxy is only built on the first update or mock call, which runs
     * on a pool thread.
     */
    private val mMainSettingsProvider: MainSettingsProvider by lazy {
        BdpManager.getInst().getService(BdpIpcService::class.java)
            .mainBdpIPC
            .create(MainSettingsProvider::class.java)
    }

    private val mUpdateReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // An intent without a package is dropped as well, because null never equals this
                // app's package name.
                if (intent?.`package` != mContext.packageName) {
                    BdpLogger.e(TAG, intent?.`package`)
                    return
                }
                // A missing app id ends handling, and a missing result becomes "unknown".
                val appId = intent?.getStringExtra("bdp_app_id")
                    ?: return
                val result = intent.getStringExtra("result")
                    ?: "unknown"

                // Every updater listens for the same action, so only broadcasts for this
                // instance's app id are handled.
                if (appId == mBdpAppId) {
                    notifySettingsUpdated(result)
                }
            }
        }
    }

    @Volatile
    private var lastUpdateTime: Long = 0

    /**
     * A registration failure is logged and reported instead of thrown, so requests can still be
     * sent but completions won't be heard.
     */
    init {
        try {
            mContext.registerReceiver(
                mUpdateReceiver,
                IntentFilter("com.bytedance.bdp.settings.update")
            )
        } catch (e: Throwable) {
            BdpLogger.e(TAG, "register settings receiver", e)
            BdpAppMonitor.statusRate(
                null,
                "mp_special_error",
                8,
                null
            )
        }
    }

    fun updateSettings(
        paramsFetcher: () -> MutableMap<String, String>,
        force: Boolean,
        from: String
    ) {

        // Non-forced updates are throttled to once per minute
        val updateCost = System.currentTimeMillis() - lastUpdateTime
        // With a last update 30,000 ms ago, a non-forced call is skipped and a forced one
        // proceeds. The first call passes because lastUpdateTime starts at 0.
        if (!force && updateCost < 60 * 1000) {
            BdpLogger.i(TAG, "cannot update $updateCost")
            return
        }

        // The timestamp is set before the async request, so a request that fails still counts
        // toward the throttle.
        lastUpdateTime = System.currentTimeMillis()

        BdpLogger.i(TAG, "start update", force, from)
        BdpPool.execute(BdpTask.TaskType.IO) {
            // paramsFetcher runs on the IO thread, not on the caller's thread.
            mMainSettingsProvider.updateSettings(mBdpAppId, paramsFetcher(), force, from)
        }
    }


    internal fun notifySettingsUpdated(result: String) {
        BdpPool.execute(BdpTask.TaskType.IO) {
            val settingsModel = SettingsModel
                .toSettingsModel(BdpSettingsDaoHelper.readSettingTmpFileString(mBdpSettingsDao))
            BdpLogger.i(TAG, "notifySettingsChange $result settingTime: ${settingsModel?.settingsTime}")
            // If the temp file is missing, unparsable or has no settings, the model stored by the
            // DAO is used.
            val model = if (settingsModel?.settings == null) {
                mBdpSettingsDao.loadSettingsModel()
            } else {
                settingsModel
            }
            // Runs on a pool IO thread, which meets the Callback's off-main-thread requirement.
            mUpdateCallback.onSettingsUpdated(model)
        }

    }

    fun setMockSettings(key: String, mockObject: JSONObject?) {
        BdpPool.execute {
            BdpLogger.i(TAG, "mock $key = $mockObject")
            mMainSettingsProvider.setMockSettings(mBdpAppId,key,mockObject)
        }
    }

    fun clearMockSettings() {
        BdpPool.execute {
            BdpLogger.i(TAG, "clear mock settings")
            mMainSettingsProvider.clearMockSettings(mBdpAppId)
        }
    }

    fun onDestroy() {
        try {
            // Android throws IllegalArgumentException for a receiver that isn't registered, such
            // as after a failed init registration or a second onDestroy.
            mContext.unregisterReceiver(mUpdateReceiver)
        } catch (e: IllegalArgumentException) {
            BdpLogger.e(TAG, "unregister settings receiver", e)
        }
    }

}
