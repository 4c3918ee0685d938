/*
 * Wraps one native settings instance per id. The constructor gets a native handle, and each public
 * method checks it first, returning an empty or fallback value while it is 0. Reads go through
 * loadModel: the first read parses the native JSON into a cached UnisusSettingsModel, and later
 * reads return the cache while a pooled task refreshes it. Each typed opt read reports the key's
 * vid, if any, to the AB test service. The native-section methods notify listeners and read a
 * backup settings file.
 */
package com.bytedance.unisus.uniservice.settings

import android.content.Context
import com.bytedance.unisus.uniservice.UnisusServiceManager
import com.bytedance.unisus.uniservice.abtest.UnisusAbTestService
import com.bytedance.unisus.uniservice.logger.UnisusLogger
import com.bytedance.unisus.uniservice.task.UnisusPool
import com.bytedance.unisus.uniservice.tracker.UnisusTrackerService
import com.bytedance.unisus.uniservice.utils.IOUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class UnisusSettings(private val context: Context, private val id: String) {

    private val TAG = "UnisusSettings $id"

    /**
     * Set only in init and never reset, not even by clean. Every public method treats 0 as not
     * initialised.
     */
    private var ptr = 0L

    /**
     * Copy-on-write lets notifications iterate while listeners are added or removed. Removal only
     * matches the same lambda instance that was registered.
     */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    /**
     * Sent as the index of each parse tracking event and incremented once per event.
     */
    private val parseIndex = AtomicInteger(0)

    /**
     * Volatile because the pool refresh writes it from another thread while readers check it
     * without a lock.
     */
    @Volatile
    private var cache: UnisusSettingsModel? = null

    init {
        ptr = initSettingsNative(id)
    }

    fun clean() {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return
        }
        UnisusLogger.i(TAG, "clean")
        cleanSettingsNative(ptr)
    }

    /**
     * 参数说明：
     *
     * @param from 请求来源，便于culprit定位，可以是任意值
     * @param force 是否强制更新setting
     */
    fun request(from: String, force: Boolean) {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return
        }
        UnisusLogger.i(TAG, "request from: $from, froce: $force")
        requestSettingsNative(ptr, force, from)
    }

    fun registerListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    /***********************************************************
     * native
     ***********************************************************/

    fun nativeNotifySettingsUpdated() {
        // Runs every listener on the calling thread in registration order. If one throws, the
        // listeners after it are not called.
        UnisusLogger.i(TAG, "nativeNotifySettingsUpdated")
        listeners.forEach { it() }
    }

    fun nativeGetBackupSettings(): String? {
        // Only the unisus instance has a backup file; any other id, bdp included, returns null.
        if (id != UNISUS_SETTINGS_ID) {
            return null
        }
        var backupSettings: String? = null
        // Any read failure is logged and gives null, so the caller never sees an exception.
        try {
            val backupSettingsFile = File(context.filesDir, UNISUS_BACKUP_SETTINGS_PATH)
            backupSettings = IOUtils.readString(backupSettingsFile, Charsets.UTF_8)
        } catch (t: Throwable) {
            UnisusLogger.e(TAG, t)
        }
        UnisusLogger.i(TAG, "nativeGetBackupSettings", "${backupSettings?.length}")
        return backupSettings
    }

    fun setParams(key: String, value: String) {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return
        }
        UnisusLogger.i(TAG, "setParams: $key: $value")
        registerSettingsParamsNative(ptr, key, value)
    }

    fun getSettings(): JSONObject {
        if (ptr == 0L) {
            logHookError(TAG, "init before")
            return JSONObject()
        }
        // Returns the cached model's JSONObject itself, so changes made by the caller are visible
        // to every later reader.
        return loadModel().settings
    }

    fun optJson(key: String): JSONObject? {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return null
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        return model.settings.optJSONObject(key)
    }

    fun optJsonArray(key: String): JSONArray? {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return null
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        return model.settings.optJSONArray(key)
    }

    fun optString(key: String): String? {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return null
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        // JSONObject.optString returns an empty string for a missing key, so this returns null
        // only before init.
        return model.settings.optString(key)
    }

    fun optString(key: String, fallback: String): String {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return fallback
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        return model.settings.optString(key, fallback)
    }

    fun optInt(key: String, fallback: Int): Int {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return fallback
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        return model.settings.optInt(key, fallback)
    }

    fun optLong(key: String, fallback: Long): Long {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return fallback
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        return model.settings.optLong(key, fallback)
    }

    fun optBoolean(key: String, fallback: Boolean): Boolean {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return fallback
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        return model.settings.optBoolean(key, fallback)
    }

    fun optDouble(key: String, fallback: Double): Double {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return fallback
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        return model.settings.optDouble(key, fallback)
    }

    fun opt(key: String): Any? {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return null
        }
        val model = loadModel()
        markExposeIfNeed(model.vidInfo, key)
        return model.settings.opt(key)
    }

    private fun markExposeIfNeed(vidInfo: JSONObject, key: String) {
        // A missing or non-numeric entry gives 0 and is not reported. For example, vidInfo {"k":
        // 42} reports vid 42 when key k is read.
        val vid = vidInfo.optLong(key)
        if (vid == 0L) {
            return
        }
        // Reported on every read of the key, with no de-duplication here.
        UnisusServiceManager.getService(UnisusAbTestService::class.java)
            .exposedVid(id, vid)
    }

    fun getSettingTime(): Long {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return 0L
        }
        // Reads the cache without loading, so it stays 0 until some getter has called loadModel.
        return cache?.settingsTime ?: 0L
    }

    fun getVidInfo(): JSONObject {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return JSONObject()
        }
        // Like getSettingTime, returns an empty object until a getter has loaded the model.
        return cache?.vidInfo ?: JSONObject()
    }

    /**
     * 设置模拟settings的数据
     *
     * @param value 设置settings数据，需要按照settings返回数据格式手动填写其中的 settings、settings_version、vid_ab，否则解析出错
     */
    fun setMockSettings(key: String, value: JSONObject?) {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return
        }
        // A null value is sent to native code as an empty JSON object.
        val s = value?.toString() ?: "{}"
        setMockSettingsNative(ptr, key, s)
    }

    /**
     * 清除所有模拟setting字段
     */
    fun clearMockSettings() {
        if (ptr == 0L) {
            UnisusLogger.e(TAG, "init before")
            return
        }
        clearMockSettingsNative(ptr)
    }

    private fun loadModel(): UnisusSettingsModel {
        // Double-checked locking: only the first caller parses synchronously, with timestamp 0. An
        // empty native result caches EMPTY, which is non-null, so later calls take the refresh
        // path.
        if (cache == null) {
            synchronized(this) {
                if (cache == null) {
                    val model = loadNativeModel(0L) ?: UnisusSettingsModel.EMPTY
                    cache = model
                    return model
                }
            }
        }
        // Every later read schedules a refresh with the cached settingsTime and returns the
        // current cache without waiting. A reader can therefore see the previous model once more.
        UnisusPool.execute {
            val model = loadNativeModel(cache?.settingsTime ?: 0L)
            if (model != null) {
                // A null result, meaning native returned nothing or an empty string, keeps the
                // existing cache.
                cache = model
            }
        }
        return cache ?: UnisusSettingsModel.EMPTY
    }

    /**
     * Locks on this, the same lock the first load uses, so native fetches and parses never
     * overlap.
     */
    @Synchronized
    private fun loadNativeModel(timestamp: Long): UnisusSettingsModel? {
        val start = System.currentTimeMillis()
        getSettingsNative(ptr, timestamp)?.takeIf { it.isNotEmpty() }?.let {
            val model = UnisusSettingsModel.parse(it)
            // Counted as a success when settings_version parsed above 0. The duration is the
            // wall-clock milliseconds of the native fetch plus the parse.
            mpParseModelResult(model.settingsTime > 0L, System.currentTimeMillis() - start)
            return model
        }
        return null
    }

    private fun mpParseModelResult(result: Boolean, duration: Long) {
        // Posted to the pool so the reader does not wait on tracking. The index is taken when the
        // task runs, not when the parse finished.
        UnisusPool.execute {
            UnisusServiceManager.getService(UnisusTrackerService::class.java)
                .trackerEvent(
                    "mp_settings_read_write_result",
                    mapOf(
                        "index" to parseIndex.getAndIncrement().toString(),
                        "result" to if (result) "success" else "fail",
                        "type" to "parse",
                        "duration" to duration.toString(),
                        "bdp_id" to id
                    )
                )
        }
    }

    companion object {
        const val BDP_SETTINGS_ID = "bdp"

        const val UNISUS_SETTINGS_ID = "unisus"
        /**
         * Resolved relative to filesDir by nativeGetBackupSettings.
         */
        private const val UNISUS_BACKUP_SETTINGS_PATH = "bdp/settings/com.bytedance.bdp.app.miniapp.settings"

        // Log output is disabled; the message is dropped.
        @JvmStatic
        fun logHookError(tag: String, msg: String): Int {
            return 0
        }
    }

    /***********************************************************
     * native
     ***********************************************************/

    private external fun initSettingsNative(id: String): Long
    private external fun cleanSettingsNative(ptr: Long)
    private external fun registerSettingsParamsNative(ptr: Long, k: String, v: String)
    private external fun requestSettingsNative(ptr: Long, force: Boolean, from: String)
    private external fun getSettingsNative(ptr: Long, timestamp: Long): String?
    //此方法仅测试用，请勿暴露给业务
    private external fun setMockSettingsNative(ptr: Long, key: String, settings: String)
    private external fun clearMockSettingsNative(ptr: Long)
}
