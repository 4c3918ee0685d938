/*
 * Turns panel, category, provider, hot-list and QR-code requests into queued tasks, each tagged
 * with a fresh id from RequestIdUtils.generate. Every method follows the same order: generate the
 * id, register any callback with effectConfig.callbackHolder under that id, build the matching
 * task carrying the id, then hand it to effectConfig.taskManager. The returned id is the key the
 * callback was registered under. Several methods pick between a Local-prefixed task and its
 * counterpart from a local flag. When taskManager is null no task is queued, but a registered
 * callback stays in callbackHolder.
 */
package com.ss.ugc.effectplatform.repository

import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.callback.EffectCallback
import com.ss.ugc.effectplatform.model.CategoryPageModel
import com.ss.ugc.effectplatform.model.Effect
import com.ss.ugc.effectplatform.model.EffectChannelResponse
import com.ss.ugc.effectplatform.model.EffectQRCode
import com.ss.ugc.effectplatform.model.PanelInfoModel
import com.ss.ugc.effectplatform.model.ProviderEffectModel
import com.ss.ugc.effectplatform.model.QueryTopChecklistEffectsModel
import com.ss.ugc.effectplatform.model.net.EffectListResponse
import com.ss.ugc.effectplatform.model.net.FetchHotEffectResponse
import com.ss.ugc.effectplatform.model.net.QueryRewardEffectsResponse
import com.ss.ugc.effectplatform.task.CheckEffectExistTask
import com.ss.ugc.effectplatform.task.FetchCategoryEffectTask
import com.ss.ugc.effectplatform.task.FetchEffectChannelTask
import com.ss.ugc.effectplatform.task.FetchEffectByQrCodeTask
import com.ss.ugc.effectplatform.task.FetchEffectListTask
import com.ss.ugc.effectplatform.task.FetchEffectsByHostTask
import com.ss.ugc.effectplatform.task.FetchHotEffectTask
import com.ss.ugc.effectplatform.task.FetchLocalCategoryEffectTask
import com.ss.ugc.effectplatform.task.FetchLocalPanelEffectListTask
import com.ss.ugc.effectplatform.task.FetchLocalPanelInfoTask
import com.ss.ugc.effectplatform.task.FetchPanelEffectListTask
import com.ss.ugc.effectplatform.task.FetchPanelInfoTask
import com.ss.ugc.effectplatform.task.FetchProviderEffectsTask
import com.ss.ugc.effectplatform.task.QueryRewardEffectsTask
import com.ss.ugc.effectplatform.task.QueryTopChecklistEffectsTask
import com.ss.ugc.effectplatform.task.SearchProviderEffectTask
import com.ss.ugc.effectplatform.util.RequestIdUtils

/**
 * All state comes from the EffectConfig. The repository keeps no fields of its own, so calls can
 * be made in any order and each one stands alone.
 */
class EffectRepository(private val effectConfig: EffectConfig) {
    fun fetchPanelEffectList(
        panel: String,
        local: Boolean,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<EffectChannelResponse>? = null
    ): String {
        // A new id is made per call, so two identical requests get separate ids and separate
        // callback registrations.
        val taskId = RequestIdUtils.generate()
        // The callback is registered before the task is queued, so it is already stored under
        // taskId when addTask runs. A null callback skips registration, but the task is still
        // queued.
        callback?.run {
            effectConfig.callbackHolder.addCallback(taskId, this)
        }
        // With local true, FetchLocalPanelEffectListTask is built without extraParams, so any
        // extra parameters are ignored in that branch.
        val task = if (local) {
            FetchLocalPanelEffectListTask(effectConfig, panel, taskId)
        } else {
            FetchPanelEffectListTask(effectConfig, panel, extraParams, taskId)
        }
        // If taskManager is null nothing is queued, yet the id is still returned and a callback
        // registered above remains in callbackHolder.
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchEffectList(
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<EffectListResponse>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.run {
            effectConfig.callbackHolder.addCallback(taskId, this)
        }
        // extraParams may be null and is forwarded as is.
        val task = FetchEffectListTask(effectConfig, extraParams, taskId)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchPanelInfo(
        panel: String,
        cacheFirst: Boolean,
        effectsChannel: String?,
        version: Int,
        count: Int,
        local: Boolean,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<PanelInfoModel>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.let {
            effectConfig.callbackHolder.addCallback(taskId, it)
        }
        // Both branches receive cacheFirst, effectsChannel, version and count; only the non-local
        // FetchPanelInfoTask also gets extraParams.
        val task = if (local) {
            FetchLocalPanelInfoTask(
                effectConfig,
                panel,
                taskId,
                cacheFirst,
                effectsChannel,
                version,
                count
            )
        } else {
            FetchPanelInfoTask(
                effectConfig,
                panel,
                taskId,
                cacheFirst,
                effectsChannel,
                version,
                count,
                extraParams
            )
        }
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchCategoryEffects(
        panel: String,
        category: String?,
        cursor: Int,
        count: Int,
        sortingPosition: Int,
        requestId: String?,
        local: Boolean,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<CategoryPageModel>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.run {
            effectConfig.callbackHolder.addCallback(taskId, this)
        }
        // The caller's requestId is forwarded to either task alongside the generated taskId. The
        // two are separate values, and requestId may be null. Only the non-local branch receives
        // extraParams.
        val task = if (local) {
            FetchLocalCategoryEffectTask(
                effectConfig,
                panel,
                taskId,
                category,
                cursor,
                count,
                sortingPosition,
                requestId
            )
        } else {
            FetchCategoryEffectTask(
                effectConfig,
                panel,
                taskId,
                category,
                cursor,
                count,
                sortingPosition,
                requestId,
                extraParams
            )
        }
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    /**
     * Unlike the other methods this one returns nothing, so the generated taskId is held only by
     * callbackHolder and the task.
     */
    fun queryRewardEffects(
        panel: String,
        key: Int,
        count: Int,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<QueryRewardEffectsResponse>? = null
    ) {
        val taskId = RequestIdUtils.generate()
        callback?.run {
            effectConfig.callbackHolder.addCallback(taskId, this)
        }
        val task = QueryRewardEffectsTask(
            effectConfig,
            panel,
            taskId,
            key,
            count,
            extraParams
        )
        effectConfig.taskManager?.addTask(task)
    }

    /**
     * panel is an Int here, unlike the String panel taken elsewhere. type, effectId and
     * extraParams may all be null and are forwarded unchanged.
     */
    fun checkEffectExist(
        type: String?,
        effectId: String?,
        panel: Int,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<Boolean>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.run {
            effectConfig.callbackHolder.addCallback(taskId, this)
        }
        val task = CheckEffectExistTask(
            effectConfig,
            taskId,
            type,
            effectId,
            panel,
            extraParams
        )
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    /**
     * Takes no extraParams: besides the config, the task receives only the QR code object and the
     * id.
     */
    fun fetchEffectByQrCode(code: EffectQRCode, callback: EffectCallback<Effect>? = null): String {
        val taskId = RequestIdUtils.generate()
        callback?.run {
            effectConfig.callbackHolder.addCallback(taskId, this)
        }
        val task = FetchEffectByQrCodeTask(effectConfig, code, taskId)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    /**
     * panel is nullable here and is handed to FetchEffectChannelTask as is.
     */
    fun fetchEffectChannel(
        panel: String?,
        callback: EffectCallback<EffectChannelResponse>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.run {
            effectConfig.callbackHolder.addCallback(taskId, this)
        }
        val task = FetchEffectChannelTask(effectConfig, panel, taskId)
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    /**
     * extraParams is a nullable String here rather than a map, and is passed to
     * SearchProviderEffectTask unchanged. offset and count are forwarded without checks.
     */
    fun searchProviderEffect(
        keyWord: String,
        providerKey: String?,
        offset: Int,
        count: Int,
        extraParams: String?,
        callback: EffectCallback<ProviderEffectModel>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.run {
            effectConfig.callbackHolder.addCallback(taskId, this)
        }
        val task = SearchProviderEffectTask(
            effectConfig,
            taskId,
            keyWord,
            providerKey,
            offset,
            count,
            extraParams
        )
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    /**
     * sortingPosition is a nullable String here, whereas fetchCategoryEffects takes it as an Int.
     */
    fun fetchProviderEffects(
        providerKey: String?,
        cursor: Int,
        count: Int,
        sortingPosition: String?,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<ProviderEffectModel>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.let { effectConfig.callbackHolder.addCallback(taskId, it) }
        val task = FetchProviderEffectsTask(
            effectConfig,
            taskId,
            providerKey,
            cursor,
            count,
            sortingPosition,
            extraParams
        )
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchHotEffect(
        count: Int,
        seq: Int,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<FetchHotEffectResponse>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.let { effectConfig.callbackHolder.addCallback(taskId, it) }
        // The argument order differs from most tasks: count and seq come before taskId. Keep the
        // positions in step with the FetchHotEffectTask constructor when editing.
        val task = FetchHotEffectTask(
            effectConfig,
            count,
            seq,
            taskId,
            extraParams
        )
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchEffectsByHost(
        host: String,
        cursor: Int,
        count: Int,
        sortPosition: String?,
        requestId: String?,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<List<Effect>>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.let { effectConfig.callbackHolder.addCallback(taskId, it) }
        // taskId is the last constructor argument here, after extraParams, and requestId is a
        // separate caller-supplied value that may be null.
        val task = FetchEffectsByHostTask(
            effectConfig,
            host,
            cursor,
            count,
            sortPosition,
            requestId,
            extraParams,
            taskId
        )
        effectConfig.taskManager?.addTask(task)
        return taskId
    }

    fun fetchTopChecklistEffects(
        panel: String,
        enabled: Boolean?,
        extraParams: Map<String, String>? = null,
        callback: EffectCallback<QueryTopChecklistEffectsModel>? = null
    ): String {
        val taskId = RequestIdUtils.generate()
        callback?.run { effectConfig.callbackHolder.addCallback(taskId, this) }
        // enabled is a nullable Boolean, so null reaches the task as a value distinct from false.
        val task = QueryTopChecklistEffectsTask(
            effectConfig,
            panel,
            enabled,
            extraParams,
            taskId
        )
        effectConfig.taskManager?.addTask(task)
        return taskId
    }
}
