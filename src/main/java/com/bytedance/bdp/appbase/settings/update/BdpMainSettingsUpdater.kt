/*
 * Refreshes one app id's settings in the background and tells the process when a new settings
 * snapshot is ready. updateSettings loads the stored model and asks isNeedRequestSettings whether
 * to fetch. It then sends a request built from host and device info, merges the response over the
 * stored settings, saves the result and broadcasts the outcome. Failed attempts raise a counter
 * that lengthens the wait before the next non-forced fetch, while a success pushes that wait an
 * hour out. Mock entries kept in memory are layered only onto the model passed to listeners, not
 * onto the one that is saved.
 */
package com.bytedance.bdp.appbase.settings.update

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.bdptask.BdpTask
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.settings.BdpAppSettingsService
import com.bytedance.bdp.appbase.settings.BdpSettingsEventHelper
import com.bytedance.bdp.appbase.settings.SettingsModel
import com.bytedance.bdp.appbase.settings.SettingsRequest
import com.bytedance.bdp.appbase.settings.SettingsResponse
import com.bytedance.bdp.appbase.settings.dao.BdpSettingsDao
import com.bytedance.bdp.appbase.settings.dao.BdpSettingsDaoHelper
import com.bytedance.bdp.appbase.settings.expose.BdpABManager
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.util.NetUtil
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpInfoService
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

/**
 * 更新配置的工具类
 *
 * 1. 更新失败的频率控制
 * 2. 配置生效的通知
 */
class BdpMainSettingsUpdater(
    private val mContext: Context,
    private val mBdpAppId: String,
) {

    private val TAG = "BdpSettingsUpdater_" + mBdpAppId

    /**
     * Backoff waits in seconds, indexed by the consecutive failure count and capped at the last
     * entry; see generateNextRequestTime.
     */
    private val mFreqIntervalSeconds = arrayOf(0, 60, 60, 120, 240, 600)
    private val mSettingDao = BdpSettingsDao(mContext, mBdpAppId)
    /**
     * Mock settings keyed by top-level settings key; written by pool tasks from mockSettings and
     * clearMockSettings and read during updates, hence the concurrent map.
     */
    private val mMockSettings = ConcurrentHashMap<String, JSONObject>()

    /**
     * Set under the instance lock in updateSettings and cleared in its finally, so one fetch at a
     * time passes that check; mock notifications are also skipped while it is set.
     */
    @Volatile
    private var isUpdating = false

    /**
     * Counts consecutive failed fetches, whether from a non-200 response or an exception, and is
     * reset to 0 on success.
     */
    @Volatile
    private var mContinuousFailCount = 0

    /**
     * Earliest wall-clock time in ms for a non-forced fetch; it starts at 0, so the first
     * non-forced check after creation is not throttled.
     */
    @Volatile
    private var mNextRequestTime: Long = 0
    /**
     * Sequence number attached to each request report, counting from 0 for each updater.
     */
    private val requestIndex: AtomicInteger = AtomicInteger(0)

    companion object {

        private val mBdpAppClientMap: HashMap<String, BdpMainSettingsUpdater> = HashMap()

        // The map is read first, and only on a miss is it re-read and filled inside the companion
        // lock, so calls with the same id receive the same updater, built on the host application
        // context.
        @JvmStatic
        fun get(bdpAppId: String): BdpMainSettingsUpdater {
            var updater = mBdpAppClientMap[bdpAppId]
            if (updater == null) {
                val hostApp = BdpManager.getInst().getService(BdpContextService::class.java).hostApplication
                synchronized(this) {
                    updater = mBdpAppClientMap[bdpAppId]
                    if (updater == null) {
                        updater = BdpMainSettingsUpdater(hostApp, bdpAppId)
                        mBdpAppClientMap[bdpAppId] = updater!!
                    }
                }
            }
            return updater!!
        }

    }

    fun updateSettings(queryParams: Map<String, String>, force: Boolean, from: String) {

        // All work, including the disk read, runs on the IO pool; callers return at once and learn
        // the outcome only through the broadcast.
        BdpPool.execute(BdpTask.TaskType.IO) {
            val model = mSettingDao.loadSettingsModel()
            if (!isNeedRequestSettings(force, model)) {
                BdpLogger.i(TAG, "cannot update ${model.lastUpdateTime}", from)
                return@execute
            }
            // Inside this lambda, this is the updater, so the lock and isUpdating together let one
            // caller proceed while the others log and drop their request instead of queueing.
            synchronized(this) {
                if (isUpdating) {
                    BdpLogger.i(TAG, "is updating, ignore", from)
                    return@execute
                }
                isUpdating = true
            }
            BdpLogger.i(TAG, "start update", from)

            // Returns inside try still run finally, so the next-request time and isUpdating are
            // refreshed on every path.
            try {
                val requestedModel = requestSettingsModel(
                    mContext,
                    model,
                    queryParams,
                    from
                )
                if (requestedModel == null) {
                    // A non-200 reply counts as a failure just like an exception, and listeners
                    // receive a null model.
                    mContinuousFailCount++
                    notifySettingsUpdated("request_failed", null)
                    return@execute
                }
                mContinuousFailCount = 0
                BdpABManager.updateVidInfo(mBdpAppId, requestedModel.vidInfo)
                // The merged model is saved without mocks; mocks are layered only onto the copy
                // that is notified below.
                val saveResult = mSettingDao.saveSettingsModel(requestedModel)
                BdpLogger.i(TAG, "saveResult: $saveResult")
                if (!mMockSettings.isNullOrEmpty()) {
                    val tempModel = mockSettingsModel(requestedModel, mMockSettings)
                    notifySettingsUpdated("success", tempModel)
                } else {
                    notifySettingsUpdated("success", requestedModel)
                }
                // The notification above goes out whatever saveResult is; a failed write is
                // reported only through monitoring.
                if (!saveResult) {
                    BdpSettingsEventHelper.monitorWriteFailed(mBdpAppId, from, "save failed")
                }
            } catch (exception: Exception) {
                BdpLogger.e(TAG, "updateSettings", exception)
                mContinuousFailCount++
                notifySettingsUpdated("update_failed", null)
                BdpSettingsEventHelper.monitorWriteFailed(mBdpAppId, from, Log.getStackTraceString(exception))
            } finally {
                mNextRequestTime = generateNextRequestTime(mContinuousFailCount)
                isUpdating = false
            }
        }
    }

    /**
     * Example: failCount 0 gives now plus 3,600,000 ms, failCount 3 picks index 3 (120 s), and
     * failCount 9 is capped to index 5 (600 s).
     */
    private fun generateNextRequestTime(failCount: Int): Long {
        return if (failCount == 0) {
            val interval = 3600 * 1000L
            System.currentTimeMillis() + interval
        } else {
            val nextIntervalIndex = min(failCount, mFreqIntervalSeconds.size - 1)
            val interval = mFreqIntervalSeconds[nextIntervalIndex] * 1000L
            System.currentTimeMillis() + interval
        }
    }

    /**
     * Checks run in order: no network blocks even a forced fetch, force skips the validity and
     * throttle checks, and a valid stored model blocks before the time limit is consulted.
     */
    private fun isNeedRequestSettings(force: Boolean, model: SettingsModel): Boolean {
        if (!NetUtil.isNetworkAvailable(mContext)) {
            BdpLogger.i(TAG, "network not available")
            return false
        }
        if (force) {
            return true
        }
        if (model.isSettingsValid) {
            BdpLogger.i(TAG, "settings is valid")
            return false
        }
        if (System.currentTimeMillis() < mNextRequestTime) {
            BdpLogger.i(TAG, "frequency limit", System.currentTimeMillis(), mNextRequestTime)
            return false
        }
        return true
    }

    /**
     * A null value removes the key; the stored model is then re-read from disk, overlaid with the
     * current mocks and sent as "mock_success" unless an update is running.
     */
    fun mockSettings(key: String, mockSettings: JSONObject?) {
        BdpPool.execute {
            if (mockSettings == null) {
                mMockSettings.remove(key)
            } else {
                mMockSettings[key] = mockSettings
            }
            if (isUpdating) {
                return@execute
            }
            val model = mSettingDao.loadSettingsModel()
            val tempModel = mockSettingsModel(model, mMockSettings)
            notifySettingsUpdated("mock_success", tempModel)
        }
    }

    /**
     * Works like mockSettings but empties every mock; with none left, mockSettingsModel returns
     * the stored model unchanged.
     */
    fun clearMockSettings() {
        BdpPool.execute {
            mMockSettings.clear()
            if (isUpdating) {
                return@execute
            }
            val model = mSettingDao.loadSettingsModel()
            val tempModel = mockSettingsModel(model, mMockSettings)
            notifySettingsUpdated("clear_mock_success", tempModel)
        }
    }

    private fun requestSettingsModel(
        context: Context,
        model: SettingsModel,
        queryParams: Map<String, String>,
        from: String
    ): SettingsModel? {
        // The start time is taken before the services are looked up, so the reported duration
        // covers building the request as well as the network call.
        val startTime = System.currentTimeMillis()
        val bdpAppSettingsService =
            BdpManager.getInst().getService(BdpAppSettingsService::class.java)
        val bdpInfoService = BdpManager.getInst().getService(BdpInfoService::class.java)
        val hostInfo = bdpInfoService.hostInfo
        val sdkInfo = BdpManager.getInst().sdkInfo

        // The stored ctxInfo and settingsTime are sent back with the request, together with the
        // host and device fields.
        val request = SettingsRequest.Builder()
            .setQueryParams(queryParams)
            .setCtxInfo(model.ctxInfo)
            .setSettingsTime(model.settingsTime)
            .setPluginVersion(hostInfo.pluginVersion)
            .setAppId(hostInfo.appId)
            .setAppName(hostInfo.appName)
            .setVersionCode(hostInfo.versionCode)
            .setDevicePlatform(hostInfo.devicePlatform)
            .setDeviceType(Build.MODEL)
            .setDeviceBrand(Build.BRAND)
            .setBdpVersionCode(sdkInfo.bdpSDKVersionCode)
            .setDeviceId(hostInfo.getDeviceId(""))
            .setOsVersion(hostInfo.osVersion)
            .setOsApi(Build.VERSION.SDK_INT)
            .setChannel(hostInfo.channel)
            .setInstallId(hostInfo.installId)
            .setUpdateVersionCode(hostInfo.updateVersionCode)
            .setVersionName(hostInfo.versionName)
            .build()
        val response = bdpAppSettingsService.requestBdpSettings(context, request)

        // The outcome is reported for every response before the status check, so non-200 replies
        // are recorded too.
        mpSettingsRequestResult(startTime, response, from)

        // Only code 200 is treated as usable; any other code makes the caller count a failure.
        if (response.code != 200) {
            return null
        }
        return generateSettingModel(model, response)
    }

    private fun generateSettingModel(
        model: SettingsModel,
        response: SettingsResponse
    ): SettingsModel {
        // A missing vidInfo or ctxInfo in the response becomes an empty object or empty string
        // rather than keeping the stored value.
        val vidInfo = response.vidInfo ?: JSONObject()
        val ctxInfo = response.ctxInfo
            ?: ""
        val settingsTime = response.settingsTime
        val lastUpdateTime = System.currentTimeMillis()
        val settings: JSONObject
        // A lastUpdateTime of 0 is treated as no earlier fetch, so the response settings are taken
        // as they are, or as empty.
        settings = if (model.lastUpdateTime == 0L) {
            response.settings ?: JSONObject()
        } else {
            //新的store覆盖旧的store
            val newStore = JSONObject(model.settings.toString())
            val responseStore = response.settings
            if (responseStore != null) {
                // Top-level keys from the response replace those in the copied store, and keys
                // absent from the response survive; stored {a:1,b:2} with response {b:3} gives
                // {a:1,b:3}. A key that fails to copy is logged and skipped.
                val keys = responseStore.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    try {
                        newStore.put(key, responseStore.get(key))
                    } catch (exception: Exception) {
                        BdpLogger.e(TAG, "update settings ", exception)
                    }
                }
            }
            newStore
        }
        // lastUpdateTime is the local time of this merge, not a value from the server.
        return SettingsModel(lastUpdateTime, ctxInfo, settings, vidInfo, settingsTime)
    }

    private fun mockSettingsModel(
        model: SettingsModel,
        mockSettings: Map<String, JSONObject>
    ): SettingsModel {
        // With no mocks the same model object is returned; otherwise the settings are copied
        // through their JSON text, so the input model is left as it is.
        if (mockSettings.isEmpty()) return model
        val newStore = JSONObject(model.settings.toString())
        // Each mock replaces a whole top-level key instead of merging into it.
        for (key in mockSettings) {
            newStore.put(key.key, key.value)
        }
        return SettingsModel(
            model.lastUpdateTime,
            model.ctxInfo,
            newStore,
            model.vidInfo,
            model.settingsTime
        )
    }

    private fun mpSettingsRequestResult(
        startTime: Long,
        response: SettingsResponse?,
        from: String
    ) {
        // The duration is measured on the calling thread before posting, so time spent waiting in
        // the pool queue is excluded.
        val duration = System.currentTimeMillis() - startTime
        BdpPool.execute {
            val result = if (response?.success == true) "success" else "fail"
            val settingsTime = response?.settingsTime ?: 0L
            // A missing response falls back to "fail", 0, -1 and an empty message.
            val code = response?.code ?: -1
            val message = response?.message ?: ""
            BdpSettingsEventHelper.mpSettingsRequestResult(
                mBdpAppId,
                duration,
                result,
                settingsTime,
                code,
                message,
                from,
                requestIndex.getAndIncrement(),
            )
        }

    }

    private fun notifySettingsUpdated(result: String, model: SettingsModel?) {
        BdpLogger.i(TAG, "notifySettingsChange $result")

        // When the helper returns null, no broadcast is sent.
        val settingFile = BdpSettingsDaoHelper.createSettingTmpFile(
            mSettingDao,
            model
        ) ?: return
        val intent = Intent("com.bytedance.bdp.settings.update")
        // Restricting the package keeps the broadcast within this app's own package.
        intent.setPackage(mContext.packageName)
        intent.putExtra("bdp_app_id", mBdpAppId)
        intent.putExtra("result", result)
        // A failure to send is logged and not rethrown, so it does not reach the update's catch
        // block.
        try {
            mContext.sendBroadcast(intent)
        } catch (exception: Exception) {
            BdpLogger.e(TAG, "sendBroadcast", exception)
        }
    }
}
