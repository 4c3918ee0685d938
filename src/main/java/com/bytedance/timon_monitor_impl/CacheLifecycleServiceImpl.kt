/*
 * Reads the timon_cache module config and rebuilds the API cache registry from it. Both init and
 * onConfigUpdate parse the module JSON into TMCacheConfig and pass the result to
 * updateCacheConfig. That method builds one CacheController per listed API id and hands the full
 * map to CacheRegistry.register in a single call. No state is kept in this class between calls.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import com.bytedance.timonbase.ConfigUtils
import com.bytedance.timonbase.GsonHolder
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TMInitParams
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.apicache.CacheApiInfo
import com.bytedance.timonbase.apicache.buildCacheKey
import com.bytedance.timonbase.apicache.filter.ApiFilterFactory
import com.bytedance.timonbase.commoncache.CacheController
import com.bytedance.timonbase.commoncache.CacheRegistry
import com.bytedance.timonbase.commoncache.CacheStoreFactory
import com.bytedance.timonbase.commoncache.CacheStrategyFactory
import com.bytedance.timonbase.commoncache.TMCacheConfig
import com.bytedance.timonbase.config.ConfigManagerImpl
import com.bytedance.timonbase.config.ConfigReader

class CacheLifecycleServiceImpl : ITMLifecycleService {

    override fun configKey(): String {
        return "timon_cache"
    }

    override fun init(
        initType: Int,
        channelId: String,
        deviceIdGetter: () -> String,
        context: Application,
        initParams: TMInitParams?
    ) {
        val configObject = ConfigManagerImpl.getModuleJsonObjectByNameOrNull(configKey())
        val cacheConfig = configObject?.let {
            // A malformed config is swallowed at this point and becomes null.
            runCatching {
                GsonHolder.gson.fromJson(it, TMCacheConfig::class.java)
            }.getOrNull()
        }
        // If the module is present but fails to parse, updateCacheConfig still runs with null and
        // registers an empty map. If the module is absent, nothing is registered.
        if (configObject != null) {
            updateCacheConfig(cacheConfig)
        }
    }

    override fun enable(): Boolean {
        // Before config initialisation the interface default applies. After it, the
        // init.timon_cache.enable key decides, and it defaults to true.
        return if (ConfigUtils.isInit()) {
            ConfigReader.getBoolean("init.timon_cache.enable", true)
        } else {
            super.enable()
        }
    }

    override fun onConfigUpdate() {
        // Uses the same parse-and-register path as init, so every config update rebuilds all cache
        // groups.
        val configObject = ConfigManagerImpl.getModuleJsonObjectByNameOrNull(configKey())
        val cacheConfig = configObject?.let {
            runCatching {
                GsonHolder.gson.fromJson(it, TMCacheConfig::class.java)
            }.getOrNull()
        }
        if (configObject != null) {
            updateCacheConfig(cacheConfig)
        }
    }

    override fun release() {
        //do nothing
    }

    private fun updateCacheConfig(config: TMCacheConfig?) {
        val groupMap = mutableMapOf<String, CacheController<CacheApiInfo>>()
        if (config != null) {
            config.cacheGroups?.forEach { group ->
                val store = CacheStoreFactory.create(group.store)
                val strategy = CacheStrategyFactory.create(group.strategy, group.params)
                // A group whose strategy cannot be created is skipped entirely and logs nothing.
                if (strategy != null) {
                    val filter = ApiFilterFactory.create(group.filter)
                    // Each id passes through toInt and back to a decimal string, so the map key is
                    // its integer form. All ids in one group share the same strategy, store and
                    // filter instances. If a later group lists the same id, it overwrites the
                    // earlier controller.
                    group.apiIds.forEach { apiId ->
                        groupMap[apiId.toInt().toString()] = CacheController(
                            strategy,
                            store,
                            { buildCacheKey(it) },
                            filter,
                            group.intercept
                        )
                    }
                    TMLogger.info("CacheEnv", "register ${group.apiIds} cache group with ${group.store}(store), ${group.strategy}(strategy)")
                }
            }
        }
        CacheRegistry.register(groupMap)
    }
}
