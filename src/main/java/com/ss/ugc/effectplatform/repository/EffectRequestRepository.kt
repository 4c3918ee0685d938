/*
 * Queues effect-fetch, search, resource-list, GIF-provider and provider-detail tasks using the
 * same sequence as EffectRepository: make an id, register the callback under it in callbackHolder,
 * build the task with the id, queue it on taskManager and return the id. It also works on the disk
 * cache directly. removeEffectCache deletes the entry keyed on the file name of an effect's unzip
 * path, and trimCache shrinks the cache to a byte limit and reports what was removed to the
 * monitor. Only fetchEffect checks its input before queuing, and it fails at once on a blank
 * effect id.
 */
package com.ss.ugc.effectplatform.repository

import bytekn.foundation.io.file.FileManager
import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.cache.disklrucache.DiskCacheKeys
import com.ss.ugc.effectplatform.callback.EffectCallback
import com.ss.ugc.effectplatform.callback.EffectItemCallback
import com.ss.ugc.effectplatform.callback.ProviderEffectCallback
import com.ss.ugc.effectplatform.model.Effect
import com.ss.ugc.effectplatform.model.EffectError
import com.ss.ugc.effectplatform.model.EffectExtraParams
import com.ss.ugc.effectplatform.model.ProviderEffect
import com.ss.ugc.effectplatform.model.ResourceListModel
import com.ss.ugc.effectplatform.model.net.EffectListResponse
import com.ss.ugc.effectplatform.model.net.GifProviderEffectListResponse
import com.ss.ugc.effectplatform.model.net.RecommendSearchWordsResponse
import com.ss.ugc.effectplatform.model.net.SearchEffectResponse
import com.ss.ugc.effectplatform.model.net.SearchEffectResponseV2
import com.ss.ugc.effectplatform.task.FetchEffectsByIdsTask
import com.ss.ugc.effectplatform.task.FetchEffectsByListTask
import com.ss.ugc.effectplatform.task.FetchEffectsWithParamsTask
import com.ss.ugc.effectplatform.task.FetchEffectTask
import com.ss.ugc.effectplatform.task.FetchGifProviderEffectsTask
import com.ss.ugc.effectplatform.task.FetchLocalEffectTask
import com.ss.ugc.effectplatform.task.FetchProviderEffectDetailTask
import com.ss.ugc.effectplatform.task.FetchRecommendSearchWordsTask
import com.ss.ugc.effectplatform.task.FetchResourceListTask
import com.ss.ugc.effectplatform.task.SearchEffectTask
import com.ss.ugc.effectplatform.task.SearchEffectV2Task
import com.ss.ugc.effectplatform.util.RequestIdUtils

/**
 * Keeps no state of its own. The disk cache, monitor, callbacks and task manager are all read from
 * effectConfig at call time.
 */
class EffectRequestRepository constructor(private val effectConfig: EffectConfig) {

    fun fetchEffectsByList(
        list: List<String>?,
        extraParams: Map<String, String>?,
        callback: EffectCallback<List<Effect>>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        // A null callback is simply not registered; the task is still queued.
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        // list may be null and is forwarded unchanged.
        val task = FetchEffectsByListTask(effectConfig, list, taskId, extraParams)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchEffectsByIds(
        list: List<String>?,
        extraParams: Map<String, String>?,
        callback: EffectCallback<EffectListResponse>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        // The trailing false is the only difference from fetchEffectsByIdsForced, which passes
        // true.
        val task = FetchEffectsByIdsTask(effectConfig, list, taskId, extraParams, false)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchEffectsByIdsForced(
        list: List<String>?,
        extraParams: Map<String, String>?,
        callback: EffectCallback<EffectListResponse>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        // Same as fetchEffectsByIds except for this true flag.
        val task = FetchEffectsByIdsTask(effectConfig, list, taskId, extraParams, true)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchEffect(
        effect: Effect,
        local: Boolean,
        callback: EffectItemCallback? = null
    ): String {
        // The id is generated before validation, so a blank-id request still returns an id, though
        // nothing is registered or queued under it.
        val taskId = RequestIdUtils.generate()
        //解决传入id为空的情况
        if (effect.id.isBlank()) {
            // The failure is reported on the calling thread before this method returns, with the
            // given effect passed back to onFail.
            callback?.onFail(effect, EffectError(10014))
            return taskId
        }
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        // The argument order differs between the two tasks: FetchLocalEffectTask takes
        // effectConfig first, while FetchEffectTask takes the effect first.
        val task = if (local) {
            FetchLocalEffectTask(effectConfig, effect, taskId)
        } else {
            FetchEffectTask(effect, effectConfig, taskId)
        }
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    /**
     * 带extraParams参数的接口
     */
    fun fetchEffectsWithParams(
        effectList: List<Effect>,
        params: EffectExtraParams?,
        callback: EffectCallback<List<Effect>>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        // params is an EffectExtraParams object rather than a string map, and may be null.
        val task = FetchEffectsWithParamsTask(effectConfig, effectList, taskId, params)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchResourceList(
        extraParams: Map<String, String>?,
        callback: EffectCallback<ResourceListModel>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        val task = FetchResourceListTask(effectConfig, taskId, extraParams)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun searchEffect(
        panel: String,
        keyword: String,
        cursor: Int,
        count: Int,
        extraParams: Map<String, String>?,
        callback: EffectCallback<SearchEffectResponse>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }

        // extraParams may be null. panel, keyword, cursor and count are forwarded without checks.
        val task = SearchEffectTask(effectConfig, panel, keyword, cursor, count, extraParams, taskId)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun searchEffectV2(
        searchId: String,
        keyword: String,
        cursor: Int,
        count: Int,
        extraParams: Map<String, String>?,
        callback: EffectCallback<SearchEffectResponseV2>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }

        // Takes a searchId where searchEffect takes a panel; otherwise the arguments match.
        val task = SearchEffectV2Task(effectConfig, searchId, keyword, cursor, count, extraParams, taskId)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchRecommendSearchWords(
        callback: EffectCallback<RecommendSearchWordsResponse>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        // The task gets no request parameters, only the config and the id.
        val task = FetchRecommendSearchWordsTask(effectConfig, taskId)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchGifProviderEffects(
        giphyIds: String,
        providerKey: String?,
        extraParams: Map<String, String>?,
        supportWebp: Boolean,
        callback: EffectCallback<GifProviderEffectListResponse>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        // giphyIds is a single String passed as is, and supportWebp is forwarded with the rest.
        val task = FetchGifProviderEffectsTask(
            effectConfig,
            taskId,
            giphyIds,
            providerKey,
            extraParams,
            supportWebp
        )
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchProviderEffectDetail(
        effect: ProviderEffect,
        callback: ProviderEffectCallback? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        if (callback != null) {
            effectConfig.callbackHolder.addCallback(taskId, callback)
        }
        // callback is a ProviderEffectCallback, registered in the same callbackHolder as the
        // EffectCallback instances used by the other methods.
        val task = FetchProviderEffectDetailTask(
            effectConfig,
            effect,
            taskId
        )
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun removeEffectCache(effect: Effect) {
        // Returns early when no disk cache is available or the effect has no unzip path, so
        // nothing is removed in either case.
        if (effectConfig.diskCacheHolder.get() == null) return
        if (effect.unzipPath.isBlank()) return
        // The cache key comes from the name FileManager.getFileName returns for unzipPath, not
        // from the full path. A null name removes nothing.
        val path = FileManager.getFileName(effect.unzipPath)
        path?.run {
            // diskCacheHolder.get() is read again here, and the safe call means a holder that has
            // been emptied since the check above removes nothing.
            effectConfig.diskCacheHolder.get()?.remove(DiskCacheKeys.DiskCacheKeyGenerator.generate(this))
        }
    }

    fun trimCache(maxBytes: Long) {
        // Without a disk cache there is nothing to trim and no report is sent.
        val diskCache = effectConfig.diskCacheHolder.get() ?: return

        // Reports how many entries and how many megabytes were cleaned
        diskCache.trimCache(maxBytes) { size, spaceSize ->
            val monitor = effectConfig.monitorHolder.get() ?: return@trimCache
            // Multiplying by 1.0f forces floating-point division. So 524288 bytes becomes 0.5 MB
            // instead of truncating to 0, and 5242880 bytes gives 5.0.
            val statusRate = hashMapOf(
                "clean_type" to "effect",
                "clean_size" to 1.0f * spaceSize / 1024 / 1024,
                "clean_num" to size,
                "clean_category" to "effect"
            )
            // The report is sent under tool_performance_clean_cache with the map above. When no
            // monitor is set, return@trimCache skips only this report, not the trimming itself.
            monitor.monitorStatusRate(
                "tool_performance_clean_cache",
                0,
                statusRate
            )
        }
    }
}
