/*
 * Bridges a native cloud-config layer to Kotlin callers: the constructor runs native setup, and
 * init must follow to set up paths and, when full, forward each sync payload from the subclass
 * into native code. The config getters turn the native JSON string into a JSONObject, yielding
 * null when native returns null or parsing fails. nativeNotifyCloudUpdated fans out to registered
 * listeners. nativeCommonParamsUpdated hands params to the subclass. Listeners live in a
 * copy-on-write list, so a callback may register or unregister listeners while notification is
 * iterating a snapshot.
 */
package com.bytedance.unisus.uniservice.cloud

import com.bytedance.unisus.uniservice.IUnisusService
import com.bytedance.unisus.uniservice.logger.UnisusLogger
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

abstract class UnisusCloudSyncService : IUnisusService {

    private val TAG = "UnisusCloudService"

    /**
     * Copy-on-write means forEach in nativeNotifyCloudUpdated iterates a snapshot, so adds or
     * removes during notification do not affect the current pass.
     */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    init {
        initCloudNative()
    }

    private external fun initCloudNative()

    private external fun initPathNative()

    private external fun getCloudMpConfigNative(mpId: String): String?

    private external fun getCloudSdkConfigNative(key: String): String?

    private external fun requestCloudNative(isImmediate: Boolean, from: String)

    private external fun monitorMpIdIfNeedNative(mpId: String, from: String)

    private external fun monitorMpIdsIfNeedNative(mpIds: Array<String>, from: String)

    private external fun onReceiveSyncDataNative(data: String)

    /**
     * With isFull false only the path setup runs, and no sync data ever reaches native code.
     */
    public fun init(isFull: Boolean) {
        initPathNative()

        if (isFull) {
            // The subclass supplies the sync data; only its data string is passed on, and did,
            // uid, topic and timestamps are dropped here.
            registerSyncDataUpdate {
                onReceiveSyncDataNative(it.data)
            }
        }
    }

    public fun getSdkConfig(key: String): JSONObject? {
        val configJsonStr = getCloudSdkConfigNative(key)
        return try {
            if (configJsonStr != null) {
                JSONObject(configJsonStr)
            } else {
                null
            }
        } catch (ex: Throwable) {
            UnisusLogger.e(TAG, ex)

            null
        }
    }

    /**
     * Same null-or-parse rule as getSdkConfig, keyed by mpId instead of a config key.
     */
    public fun getMpConfig(mpId: String): JSONObject? {
        val configJsonStr = getCloudMpConfigNative(mpId)
        return try {
            if (configJsonStr != null) {
                JSONObject(configJsonStr)
            } else {
                null
            }
        } catch (ex: Throwable) {
            UnisusLogger.e(TAG, ex)

            null
        }
    }

    public fun request(isImmediate: Boolean, from: String) {
        UnisusLogger.i(TAG, "request: ${isImmediate}: ${from}")

        requestCloudNative(isImmediate, from)
    }

    public fun monitorMpIdIfNeed(mpId: String, from: String) {
        monitorMpIdIfNeedNative(mpId, from)
    }

    public fun monitorMpIdsIfNeed(mpIds: List<String>, from: String) {
        // The native call takes an array, so the list is copied; an empty list passes an empty
        // array.
        monitorMpIdsIfNeedNative(mpIds.toTypedArray(), from)
    }

    public fun registerListener(listener: () -> Unit) {
        // Duplicates are not filtered: a listener added twice runs twice per update and needs two
        // removals.
        listeners.add(listener)
    }

    public fun unregisterListener(listener: () -> Unit) {
        // Removal matches by equals, which for lambdas is reference identity, so only the very
        // instance that was registered is removed.
        listeners.remove(listener)
    }

    protected abstract fun commonParamsUpdated(params: Map<String, String>)
    protected abstract fun registerSyncDataUpdate(listener: (UnisusCloudSyncData) -> Unit)

    /**
     * Listeners run synchronously on the calling thread in registration order; an exception from
     * one stops the rest.
     */
    public fun nativeNotifyCloudUpdated() {
        UnisusLogger.i(TAG, "nativeNotifyCloudUpdated")

        listeners.forEach { it() }
    }

    public fun nativeCommonParamsUpdated(params: Map<String, String>) {
        UnisusLogger.i(TAG, "nativeCommonParamsUpdated", params)

        commonParamsUpdated(params)
    }
}
