/*
 * Connects the rule engine SDK to the app's lifecycle service. During init it registers a
 * context-parameter provider for reports and posts two tasks on Scheduler: one builds the SDK
 * configuration from the "rule_engine_config" JSON, and the other starts the strategy center and,
 * unless init is delayed, pulls strategy sets. When init is delayed, delayAsyncInit pulls the
 * strategy sets later. onConfigUpdate reads the same JSON again on a worker thread and reapplies a
 * subset of the settings. updateStrategySets applies remote strategy sets only when their
 * signature differs from the locally stored one.
 */
package com.bytedance.timon.ruler.adapter

import android.app.Application
import android.text.TextUtils
import com.bytedance.ruler.RulerConfig
import com.bytedance.ruler.RulerSDK
import com.bytedance.ruler.SpaceConfig
import com.bytedance.ruler.param.ParamRegistry
import com.bytedance.ruler.strategy.StrategyManager
import com.bytedance.ruler.strategy.utils.Scheduler
import com.bytedance.ruler.utils.RulerThreadUtils
import com.bytedance.ruler.utils.WorkerExecutor
import com.bytedance.timon.foundation.TimonFoundation
import com.bytedance.timon.ruler.adapter.impl.RulerAppLogImpl
import com.bytedance.timon.ruler.adapter.impl.RulerDepImpl
import com.bytedance.timon.ruler.adapter.impl.RulerMemoryCacheImpl
import com.bytedance.timon.ruler.adapter.impl.RulerMonitorImpl
import com.bytedance.timon.ruler.adapter.provider.StrategySetsProvider
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.InitExtra
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.config.ConfigCenter
import com.bytedance.timonbase.config.InitConfigStore
import com.bytedance.timonbase.report.ContextParamsReporter
import com.bytedance.timonbase.utils.EnumUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Lifecycle service for the rule engine; enable() decides whether it runs, and init,
 * delayAsyncInit and onConfigUpdate feed configuration into RulerSDK.
 */
class RulerServiceImpl : ITMLifecycleService {

    private val logTag = "RuleEngineServiceImpl"

    /**
     * Local test mode is on only when the channel from TMEnv is exactly this string.
     */
    private val testChannel = "local_test"

    private val emptyJsonValues = listOf("[]", "{}", "-1", "null")

    override fun init(
        index: Int,
        channelId: String,
        deviceIdGetter: () -> String,
        context: Application,
        extra: InitExtra?
    ) {
        compare(logTag, "init")
        RulerSDK.onInitStart()
        EarlyInitializer.init()
        // The lambda runs each time the reporter asks for parameters, so every report gets a fresh
        // snapshot.
        ContextParamsReporter.registerContextParamsProvider {
            buildContextParams()
        }

        Scheduler.post({
            RulerSDK.init(
                RulerConfig {
                    // runCatching catches any exception, for example asJsonObject on a non-object
                    // value or asInt on a non-numeric string; the setters after the failing one
                    // are skipped, but RulerSDK.init still gets the config built so far.
                    kotlin.runCatching {
                        val config = ConfigCenter.getJson("rule_engine_config")
                        setDep(RulerDepImpl(TimonFoundation.getFoundationImpl()))
                        setAppLog(RulerAppLogImpl())
                        setMemoryCache(RulerMemoryCacheImpl())
                        setMonitor(RulerMonitorImpl())
                        setLocalTest(testChannel == TMEnv.getChannel())
                        setDebug(isDebug())
                        // A missing key or a missing config uses the default after ?:, so a config
                        // without "expression_cache_size" gives a cache size of 1000.
                        setEnableRuleEngine(config?.get("enable_rule_engine")?.asBoolean ?: true)
                        setEnableAppLog(config?.get("enable_app_log")?.asBoolean ?: true)
                        compare(logTag, "enable_app_log init value: ${isEnableAppLog()}")
                        setEnablePrecacheCel(config?.get("enable_precache_cel")?.asBoolean ?: true)
                        // These two pass null when the key is absent; there is no local default.
                        setMainThreadLockTime(config?.get("main_thread_lock_time")?.asLong)
                        setSyncCacheDelay(config?.get("sync_cache_delay")?.asLong)
                        setGlobalSampleRate(config?.get("global_sample_rate")?.asJsonObject)
                        setEnableDiskCache(config?.get("enable_disk_cache")?.asBoolean ?: true)
                        setEnableSimplifySetSelect(config?.get("enable_simplify_set_select")?.asBoolean ?: true)
                        setExpressionCacheSize(config?.get("expression_cache_size")?.asInt ?: 1000)
                        setEnableInstructionList(config?.get("enable_instruction_list")?.asBoolean ?: true)
                        setLogLevel(config?.get("log_level")?.asInt ?: 5)
                        setContext(context)
                        setEnableBlackList(config?.get("enable_black_list")?.asBoolean ?: false)
                        setEnableThreadOpt(config?.get("enable_thread_opt")?.asBoolean ?: false)
                        // These settings go straight to RulerSDK static setters, not to the
                        // RulerConfig builder.
                        RulerSDK.setConstPoolOptimize(config?.get("const_pool_optimize")?.asBoolean ?: true)
                        RulerSDK.setAbTag(config?.get("ab_tag")?.asString)
                        RulerSDK.setEnableJobsCollecting(config?.get("enable_jobs_collecting")?.asBoolean ?: true)
                        RulerSDK.setEnableQuickExecutor(config?.get("enable_quick_executor")?.asBoolean ?: false)
                        // An exception inside parseSpaceConfig stops the block here, so
                        // enable_trie is then left unset.
                        parseSpaceConfig(config)
                        RulerSDK.setEnableTrie(config?.get("enable_trie")?.asBoolean ?: false)
                    }
                }
            )
        }, "com.bytedance.ruler.RulerSDK.init")

        val fileName: String
        // The bundled strategy file depends on whether API control is enabled.
        if (ApiControlConfig.isEnabled()) {
            fileName = "ruler_config_api_control.json"
        } else {
            fileName = "ruler_config.json"
        }
        Scheduler.post({
            // StrategySetsConfigLoader lets the strategy center read
            // "rule_engine_strategy_sets_v2" whenever it needs to.
            StrategyCenterInitializer.init(
                context, fileName, StrategySetsConfigLoader
            )
            // With delayed init, fetching the strategy sets waits until delayAsyncInit.
            if (!TMEnv.isDelayInit()) {
                updateStrategySets()
            }
        }, "com.ss.android.ugc.aweme.ruler_adapter_impl.StrategyCenterInitializer.init")
        RulerSDK.onInitEnd()
        compare(logTag, "finish init")
    }

    override fun delayAsyncInit() {
        updateStrategySets()
    }

    /**
     * Used as a plain () -> JsonObject? function; each call reads the current value from
     * ConfigCenter.
     */
    private object StrategySetsConfigLoader : () -> JsonObject? {

        override fun invoke(): JsonObject? {
            return loadStrategySetsConfig()
        }

        private fun loadStrategySetsConfig(): JsonObject? {
            return ConfigCenter.getJson("rule_engine_strategy_sets_v2")
        }
    }

    /**
     * Each key of "space_config" names a space. Defaults are fff false, select_cache true,
     * rule_fff false and report_params null, so {"feed":{"fff":true}} registers SpaceConfig(true,
     * true, false, null) under "feed". A non-object entry throws from asJsonObject.
     */
    private fun parseSpaceConfig(config: JsonObject?) {
        config?.get("space_config")?.asJsonObject?.let { spaceConfig ->
            spaceConfig.keySet().forEach { key ->
                val value = spaceConfig.get(key)?.asJsonObject
                val fff = value?.get("fff")?.asBoolean ?: false
                val selectCache = value?.get("select_cache")?.asBoolean ?: true
                val ruleFff = value?.get("rule_fff")?.asBoolean ?: false
                val reportParams = value?.getAsJsonArray("report_params")?.let {
                    // Gson parses the array's JSON text into a raw List, which is then cast to
                    // List<String>.
                    Gson().fromJson(it.toString(), List::class.java) as List<String>
                }
                val ruleConfig = SpaceConfig(fff, selectCache, ruleFff, reportParams)
                RulerSDK.setSpaceConfig(key, ruleConfig)
            }
        }
    }

    override fun onConfigUpdate() {
        compare("Timon-RuleEngine", "updateSettings")
        kotlin.runCatching {
            // The worker-thread flag picks RulerThreadUtils.execute or WorkerExecutor.post with
            // zero delay; the body is the same in both branches.
            if (RulerThreadUtils.workerThreadFlag().get() == true) {
                RulerThreadUtils.execute {
                    val timon = ConfigCenter.getJson("rule_engine_config")
                    // Defaults here differ from init (cache 100 vs 1000, app log false vs true,
                    // log level 4 vs 5), so a key missing from the updated config gives a
                    // different value than at startup.
                    RulerSDK.setExpressionCacheSize(timon?.get("expression_cache_size")?.asInt ?: 100)
                    RulerSDK.setEnableAppLog(timon?.get("enable_app_log")?.asBoolean ?: false)
                    RulerSDK.setLogLevel(timon?.get("log_level")?.asInt ?: 4)
                    RulerSDK.setConstPoolOptimize(timon?.get("const_pool_optimize")?.asBoolean ?: true)
                    RulerSDK.setAbTag(timon?.get("ab_tag")?.asString)
                    RulerSDK.setEnableJobsCollecting(timon?.get("enable_jobs_collecting")?.asBoolean ?: true)
                    RulerSDK.setEnableInstructionList(timon?.get("enable_instruction_list")?.asBoolean ?: true)
                    // Strategy sets are fetched again only when the SDK reports that strategy
                    // updates are enabled.
                    if (RulerSDK.isStrategyUpdateEnabled()) {
                        updateStrategySets()
                    }
                    // The sample rate is replaced only when present; init passes null when it is
                    // absent.
                    timon?.get("global_sample_rate")?.asJsonObject?.let {
                        RulerSDK.setGlobalSampleRate(it)
                    }
                    parseSpaceConfig(timon)
                    RulerSDK.setEnableTrie(timon?.get("enable_trie")?.asBoolean ?: false)
                    RulerSDK.setEnableQuickExecutor(timon?.get("enable_quick_executor")?.asBoolean ?: false)
                    // StrategyManager.update runs after all settings above are applied.
                    StrategyManager.update()
                    compare(logTag, "start updateStrategy")
                }
            } else {
                WorkerExecutor.post({
                    val timon = ConfigCenter.getJson("rule_engine_config")
                    RulerSDK.setExpressionCacheSize(timon?.get("expression_cache_size")?.asInt ?: 100)
                    RulerSDK.setEnableAppLog(timon?.get("enable_app_log")?.asBoolean ?: false)
                    RulerSDK.setLogLevel(timon?.get("log_level")?.asInt ?: 4)
                    RulerSDK.setConstPoolOptimize(timon?.get("const_pool_optimize")?.asBoolean ?: true)
                    RulerSDK.setAbTag(timon?.get("ab_tag")?.asString)
                    RulerSDK.setEnableJobsCollecting(timon?.get("enable_jobs_collecting")?.asBoolean ?: true)
                    RulerSDK.setEnableInstructionList(timon?.get("enable_instruction_list")?.asBoolean ?: true)
                    if (RulerSDK.isStrategyUpdateEnabled()) {
                        updateStrategySets()
                    }
                    timon?.get("global_sample_rate")?.asJsonObject?.let {
                        RulerSDK.setGlobalSampleRate(it)
                    }
                    parseSpaceConfig(timon)
                    RulerSDK.setEnableTrie(timon?.get("enable_trie")?.asBoolean ?: false)
                    RulerSDK.setEnableQuickExecutor(timon?.get("enable_quick_executor")?.asBoolean ?: false)
                    StrategyManager.update()
                    compare(logTag, "start updateStrategy")
                }, 0L)
            }
        }
    }

    /**
     * Returns early when the config is absent, its signature is null or empty, or it equals the
     * stored signature. Online "a1" with local "a1" does nothing, while a null local signature
     * leads to an apply. The handle, apply and store steps then run in that order on a worker, so
     * the next comparison sees the new signature.
     */
    private fun updateStrategySets() {
        kotlin.runCatching {
            val configValue =
                ConfigCenter.getJson("rule_engine_strategy_sets_v2")
                    ?: return@runCatching
            val onlineSignature = configValue["signature"]?.asString
            val localSignature = StrategySetsProvider.getLocalStrategySets()?.get("signature")?.asString

            // TextUtils.isEmpty is true for both null and "".
            if (TextUtils.isEmpty(onlineSignature)) {
                return@runCatching
            }
            // TextUtils.equals treats two nulls as equal and a single null as unequal.
            if (TextUtils.equals(onlineSignature, localSignature)) {
                return@runCatching
            }
            if (RulerThreadUtils.workerThreadFlag().get() == true) {
                RulerThreadUtils.execute {
                    configValue?.let {
                        StrategySetsHandler.handle(it)
                        StrategySetsProvider.applyStrategySets(it)
                        StrategySetsProvider.setLocalStrategySets(it)
                    }
                }
            } else {
                WorkerExecutor.post({
                    configValue?.let {
                        StrategySetsHandler.handle(it)
                        StrategySetsProvider.applyStrategySets(it)
                        StrategySetsProvider.setLocalStrategySets(it)
                    }
                }, 0L)
            }
        }
    }

    override fun enable(): Boolean {
        // With remote init config the local super.enable() check is not used; a missing key counts
        // as true.
        return if (TMEnv.useRemoteInitConfig()) {
            TMEnv.isTimonEnabled() && InitConfigStore.getBoolean("init.rule_engine_config.enable", true)
        } else TMEnv.isTimonEnabled() && super.enable()
    }

    override fun configKey(): String {
        return "rule_engine_config"
    }

    override fun priority(): EnumUtils.Priority = EnumUtils.Priority.HIGH

    override fun release() {}

    /**
     * Takes a snapshot of each registered parameter's current value, skipping the clipboard key
     * and null values. LinkedHashMap keeps the registry's iteration order. On any exception it
     * logs and returns the entries collected so far.
     */
    private fun buildContextParams(): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        try {
            val paramMap = ParamRegistry.getParamGetters()
            for (entry in paramMap) {
                if (entry.key == "clipboard_content_is_changed") {
                    continue
                }
                val key = entry.key
                val value = entry.value.currentValue()
                if (value != null) {
                    result[key] = value
                }
            }
        } catch (e: Exception) {
            TMLogger.e(logTag, "build context params failed.", e)
        }
        return result
    }

    companion object {
        // No-op; always returns 0.
        @JvmStatic
        fun compare(tag: String, message: String): Int = 0
    }
}
