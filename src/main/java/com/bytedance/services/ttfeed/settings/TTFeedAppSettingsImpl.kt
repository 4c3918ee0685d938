/*
 * Implements TTFeedAppSettings as a layered lookup in front of a key-value Storage. updateSettings
 * copies each recognised key from a SettingsData payload into storage and drops that key's parsed
 * copy. Each getter resolves its key in a fixed order: sticky map, parsed-object cache, storage,
 * then migrations, falling back to a default model or literal. Object values are kept in storage
 * as JSON text and turned into models either by a converter built through InstanceCache and
 * instanceCreator, or by Gson. Every getter first marks its key as exposed. Sticky keys keep their
 * first resolved value for the life of this instance, so updates reach them only on a new
 * instance.
 */
package com.bytedance.services.ttfeed.settings

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.Migration
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.bytedance.services.ttfeed.settings.model.CrowdGeneralNewStyleConfigConverter
import com.bytedance.services.ttfeed.settings.model.CrowdGeneralNewStyleConfigModel
import com.bytedance.services.ttfeed.settings.model.DefaultCrowdGeneralNewStyleConfigModel
import com.bytedance.services.ttfeed.settings.model.DefaultFeedStickConfigModelProvider
import com.bytedance.services.ttfeed.settings.model.DefaultNewDislikeConfigModel
import com.bytedance.services.ttfeed.settings.model.DefaultPersonalChannelConfigModel
import com.bytedance.services.ttfeed.settings.model.FeedDockerRefactor
import com.bytedance.services.ttfeed.settings.model.FeedPreloadLoadPullUpModel
import com.bytedance.services.ttfeed.settings.model.FeedRefreshConfigModel
import com.bytedance.services.ttfeed.settings.model.FeedStickConfigModel
import com.bytedance.services.ttfeed.settings.model.FeedStickConfigModelConverter
import com.bytedance.services.ttfeed.settings.model.NetWorkTimeOutModel
import com.bytedance.services.ttfeed.settings.model.NewDislikeConfigConverter
import com.bytedance.services.ttfeed.settings.model.NewDislikeConfigModel
import com.bytedance.services.ttfeed.settings.model.PersonalChannelConfigConverter
import com.bytedance.services.ttfeed.settings.model.PersonalChannelConfigModel
import com.bytedance.services.ttfeed.settings.model.TTFeedRefactorConfig
import com.bytedance.services.ttfeed.settings.model.TTPerformanceConfigModel
import com.bytedance.services.ttfeed.settings.model.WeaknetModeConfigModel
import com.bytedance.article.common.settings.ImageSettingMigration
import com.ss.android.settings.JSONObjectTypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

/**
 * AppSettings implementation class
 */
class `TTFeedAppSettings$$Impl`(storage: Storage?) : TTFeedAppSettings {
    /**
     * Assigned in init from the constructor argument. When it is null, every getter skips both
     * storage and the migration loop (the loop tests tempStorage too) and returns its default.
     * updateSettings then writes nothing and records no token.
     */
    private var storage: Storage? = null
    /**
     * Holds the values of isSticky keys after their first read. Once a key is here, its getter
     * returns this value without touching cachedSettings or storage. Nothing in this class ever
     * removes an entry.
     */
    private val stickySettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    private val transientSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    /**
     * Parsed model objects keyed by setting key, so each stored JSON string is converted once
     * rather than on every read. updateSettings removes an entry whenever it writes new text for
     * that key, which forces the next getter call to reparse from storage. Int and plain String
     * keys never appear here.
     */
    private val cachedSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    /**
     * Fallback sources, filled once in init and consulted only when storage lacks a key. The first
     * migration containing the key wins, and its value is copied into storage so the next read
     * finds it there.
     */
    private val migrations: MutableList<Migration> = mutableListOf()
    /**
     * Each getter calls markExposed with its key before resolving a value. Its
     * isUseOneSpForAppSettings flag also steers the version bookkeeping in updateSettings.
     */
    private val exposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    /**
     * Reporting service that may be absent. Every use goes through ?., so a missing service only
     * means parse errors and null cache entries are not reported.
     */
    private val iEnsure = ServiceManager.getService(IEnsure::class.java)

    /**
     * Writes a settings payload into storage. A non-null argument is applied directly. With null,
     * MetaInfo decides whether the locally cached payload for URI should be reloaded and replayed.
     * Each key present in the payload's app-settings JSON is written with putInt or putString,
     * then one apply() commits the batch and the payload's token is recorded.
     */
    override fun updateSettings(settings: SettingsData?) {
        // A local var, so the null case can be replaced by the locally cached payload loaded
        // below.
        var setting = settings
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        if (setting == null) {
            // A module version in MetaInfo that differs from VERSION triggers a reload of the
            // local payload, which is then replayed into storage in full. The version is recorded
            // afterwards, so this branch runs once per change and not on every null call.
            if (VERSION != metaInfo.getSettingsVersion(METADATA_MODULE_KEY)) {
                setting = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData(URI)
                // just update Version when prefs has been set
                try {
                    // In shared-file mode the version is recorded only when a local payload was
                    // found, so a run that found none tries again next time. In the other mode it
                    // is recorded even if nothing was found.
                    if (exposedManager.isUseOneSpForAppSettings) {
                        setting?.let {
                            metaInfo.setSettingsVersion(METADATA_MODULE_KEY, VERSION)
                        }
                    } else {
                        metaInfo.setSettingsVersion(METADATA_MODULE_KEY, VERSION)
                    }
                } catch (t: Throwable) {
                    setting?.let {
                        metaInfo.setSettingsVersion(METADATA_MODULE_KEY, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else {
                // The version is unchanged. The local payload is reloaded only if MetaInfo reports
                // that this module needs an update; otherwise the branch below may still run.
                if (metaInfo.needUpdate(METADATA_MODULE_KEY, "")) {
                    setting = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData(URI)
                } else {
                    try {
                        // One-time replay for shared-file mode. If the mode is on and this module
                        // is not yet marked done, the local payload is loaded and the module is
                        // marked done. It is marked even when no payload was found, so later null
                        // calls skip this step.
                        if (setting == null && exposedManager.isUseOneSpForAppSettings && !metaInfo.isOneSpMigrateDone(METADATA_MODULE_KEY)) {
                            setting = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData(URI)
                            metaInfo.setOneSpMigrateDone(METADATA_MODULE_KEY)
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        // A payload is applied only when storage also exists. Without storage the payload is
        // dropped and the stored token stays as it was.
        val tempStorage = this.storage
        if (setting != null && tempStorage != null) {
            // Only keys present in this JSON are touched; a payload lacking a key leaves its
            // stored value alone, and unknown keys are ignored. For example,
            // {"tt_sound_effect_setting":0} rewrites only that Int, and soundEffectEnable then
            // returns 0 instead of its default 1.
            val json = setting.getAppSettings()
            if (json != null) {
                // For Int keys, optInt turns a value that is not numeric into 0 rather than
                // throwing. This key is sticky, so the new value reaches preLoadOutScreenNum only
                // on an instance that has not read it yet.
                if (json.has("tt_pre_load_more_out_screen_number")) {
                    tempStorage.putInt("tt_pre_load_more_out_screen_number", json.optInt("tt_pre_load_more_out_screen_number"))
                }
                if (json.has("tt_settings_preloadmore_pullup_cells_count")) {
                    // Model keys are stored as raw JSON text via optString, then their parsed copy
                    // is removed so the next read reparses. The same two steps repeat for every
                    // model key below. For sticky models the sticky map still answers first.
                    tempStorage.putString("tt_settings_preloadmore_pullup_cells_count", json.optString("tt_settings_preloadmore_pullup_cells_count"))
                    cachedSettings.remove("tt_settings_preloadmore_pullup_cells_count")
 
                }
                if (json.has("channel_control_conf")) {
                    // Plain String keys have no parsed copy, so only storage is written.
                    tempStorage.putString("channel_control_conf", json.optString("channel_control_conf"))
                }
                if (json.has("category_refresh_interval")) {
                    tempStorage.putInt("category_refresh_interval", json.optInt("category_refresh_interval"))
                }
                if (json.has("feed_sticky_protection")) {
                    tempStorage.putString("feed_sticky_protection", json.optString("feed_sticky_protection"))
                    cachedSettings.remove("feed_sticky_protection")
 
                }
                if (json.has("tt_network_timeout_config")) {
                    tempStorage.putString("tt_network_timeout_config", json.optString("tt_network_timeout_config"))
                    cachedSettings.remove("tt_network_timeout_config")
 
                }
                if (json.has("weaknet_mode_config")) {
                    tempStorage.putString("weaknet_mode_config", json.optString("weaknet_mode_config"))
                    cachedSettings.remove("weaknet_mode_config")
 
                }
                if (json.has("feed_refactor_config")) {
                    tempStorage.putString("feed_refactor_config", json.optString("feed_refactor_config"))
                    cachedSettings.remove("feed_refactor_config")
 
                }
                if (json.has("tt_sound_effect_setting")) {
                    tempStorage.putInt("tt_sound_effect_setting", json.optInt("tt_sound_effect_setting"))
                }
                if (json.has("feed_refactor_article_docker")) {
                    tempStorage.putString("feed_refactor_article_docker", json.optString("feed_refactor_article_docker"))
                    cachedSettings.remove("feed_refactor_article_docker")
 
                }
                if (json.has("tt_feed_more_impression")) {
                    tempStorage.putString("tt_feed_more_impression", json.optString("tt_feed_more_impression"))
                    cachedSettings.remove("tt_feed_more_impression")
 
                }
                if (json.has("ttfeed_performance_settings")) {
                    tempStorage.putString("ttfeed_performance_settings", json.optString("ttfeed_performance_settings"))
                    cachedSettings.remove("ttfeed_performance_settings")
 
                }
                if (json.has("new_pull_refresh")) {
                    tempStorage.putInt("new_pull_refresh", json.optInt("new_pull_refresh"))
                }
                if (json.has("tt_feed_refresh_settings")) {
                    tempStorage.putString("tt_feed_refresh_settings", json.optString("tt_feed_refresh_settings"))
                    cachedSettings.remove("tt_feed_refresh_settings")
 
                }
                if (json.has("tt_feed_local_hide_query_speed")) {
                    tempStorage.putInt("tt_feed_local_hide_query_speed", json.optInt("tt_feed_local_hide_query_speed"))
                }
                if (json.has("tt_crowd_generalization_new_style")) {
                    tempStorage.putString("tt_crowd_generalization_new_style", json.optString("tt_crowd_generalization_new_style"))
                    cachedSettings.remove("tt_crowd_generalization_new_style")
 
                }
                if (json.has("tt_personalized_channel_config")) {
                    tempStorage.putString("tt_personalized_channel_config", json.optString("tt_personalized_channel_config"))
                    cachedSettings.remove("tt_personalized_channel_config")
 
                }
                if (json.has("tt_new_dislike_config")) {
                    tempStorage.putString("tt_new_dislike_config", json.optString("tt_new_dislike_config"))
                    cachedSettings.remove("tt_new_dislike_config")
 
                }
            }
            // A single apply() commits every put above together. The token is recorded only on
            // this path, so a payload that was never written leaves the previous token in place.
            tempStorage.apply()
            metaInfo.setStorageKeyUpdateToken(METADATA_MODULE_KEY, setting.getToken())
        } else if (setting != null) {        }
    }

    /**
     * Sticky Int resolved once: from storage, else the first migration holding the key (which is
     * also copied into storage), else 3. The result goes into stickySettings, so later calls
     * return it even after updateSettings changes storage. With storage empty and no migration
     * entry, the first call returns 3 and so does every later one.
     */
    override val preLoadOutScreenNum: Int get() {
        exposedManager.markExposed("tt_pre_load_more_out_screen_number")
        return if (stickySettings.containsKey("tt_pre_load_more_out_screen_number")) {
            // The cast holds because only Int values are ever put under this key, by the two
            // assignments below.
            stickySettings["tt_pre_load_more_out_screen_number"] as Int
        } else {
            var value = 3
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("tt_pre_load_more_out_screen_number")) {
                value = tempStorage.getInt("tt_pre_load_more_out_screen_number")
            } else {
                // A migration hit is written to storage and applied before returning, so the
                // migration is consulted only until storage has the key.
                for (migration in migrations) {
                    if (migration.contains("tt_pre_load_more_out_screen_number") && tempStorage != null) {
                        value = migration.getInt("tt_pre_load_more_out_screen_number")
                        tempStorage.putInt("tt_pre_load_more_out_screen_number", value)
                        tempStorage.apply()
                        stickySettings["tt_pre_load_more_out_screen_number"] = value
                        return value
                    }
                }
            }
            stickySettings["tt_pre_load_more_out_screen_number"] = value
            value
        }
    }

    /**
     * Sticky model with one class acting as both default (create) and converter (to). Lookup order
     * is stickySettings, cachedSettings, storage JSON, migrations, then create(). Whatever is
     * found goes into both maps, so after the first call this instance always returns the same
     * object.
     */
    override val feedPreloadLoadPullUpModel: FeedPreloadLoadPullUpModel get() {
        exposedManager.markExposed("tt_settings_preloadmore_pullup_cells_count")
        return if (stickySettings.containsKey("tt_settings_preloadmore_pullup_cells_count")) {
            stickySettings["tt_settings_preloadmore_pullup_cells_count"] as FeedPreloadLoadPullUpModel
        } else {
            var value : FeedPreloadLoadPullUpModel? = null
            // This branch is reached only before the first successful read on this instance. Any
            // later read returns the sticky entry instead.
            if (cachedSettings.containsKey("tt_settings_preloadmore_pullup_cells_count")) {
                value = cachedSettings["tt_settings_preloadmore_pullup_cells_count"] as FeedPreloadLoadPullUpModel?
                if (value == null) {
                    value = InstanceCache.obtain(FeedPreloadLoadPullUpModel::class.java, instanceCreator).create()
                    iEnsure?.ensureNotReachHere("value == null tt_settings_preloadmore_pullup_cells_count")
                }
            } else {
                val tempStorage = this.storage
                if(tempStorage != null && tempStorage.contains("tt_settings_preloadmore_pullup_cells_count")) {
                    val json = tempStorage.getString("tt_settings_preloadmore_pullup_cells_count")
                    value = InstanceCache.obtain(FeedPreloadLoadPullUpModel::class.java, instanceCreator).to(json)
                } else {
                    // Migration path: the JSON is first persisted so later reads find it in
                    // storage, then parsed and placed in both maps before returning early.
                    for (migration in migrations) {
                        if (migration.contains("tt_settings_preloadmore_pullup_cells_count") && tempStorage != null) {
                            val json = migration.getString("tt_settings_preloadmore_pullup_cells_count")
                            tempStorage.putString("tt_settings_preloadmore_pullup_cells_count", json)
                            tempStorage.apply()
                            value = InstanceCache.obtain(FeedPreloadLoadPullUpModel::class.java, instanceCreator).to(json)
                            if (value != null) {
                                cachedSettings["tt_settings_preloadmore_pullup_cells_count"] = value
                                stickySettings["tt_settings_preloadmore_pullup_cells_count"] = value
                            }
                            return value!!
                        }
                    }
                    // Neither storage nor any migration has the key, so the value falls back to a
                    // default instance built by create().
                    value = InstanceCache.obtain(FeedPreloadLoadPullUpModel::class.java, instanceCreator).create()
                }
                if (value != null) {
                    cachedSettings["tt_settings_preloadmore_pullup_cells_count"] = value
                }
            }
            // The sticky write happens for every branch above, so this instance keeps returning
            // this value even after updateSettings removes the cachedSettings entry.
            if (value != null) {
              stickySettings["tt_settings_preloadmore_pullup_cells_count"] = value
            }
            value!!
        }
    }

    /**
     * Uncached String: every call reads storage first, then the migrations, copying a hit into
     * storage. If the key is found nowhere, the initial value of value is returned. Because
     * nothing is cached, a value written by updateSettings shows on the next call.
     */
    override val channelControlConfig: String? get() {
        exposedManager.markExposed("channel_control_conf")
        var value: String? = ""
        val tempStorage = this.storage
        if(tempStorage != null && tempStorage.contains("channel_control_conf")) {
            value = tempStorage.getString("channel_control_conf")
            return value
        }

       for (migration in migrations) {
           if (migration.contains("channel_control_conf") && tempStorage != null) {
               value = migration.getString("channel_control_conf")
               tempStorage.putString("channel_control_conf", value)
               tempStorage.apply()
               return value
           }
       }
        return value
    }

    /**
     * Non-sticky Int with default 0, read from storage on every call. For example, if storage
     * holds 30 the getter returns 30. With no entry in storage or any migration it returns 0.
     */
    override val categoryRefrreshInterval: Int get() {
        exposedManager.markExposed("category_refresh_interval")
        var value = 0
        val tempStorage = this.storage
        if(tempStorage != null && tempStorage.contains("category_refresh_interval")) {
            value = tempStorage.getInt("category_refresh_interval")
            return value
        }

       for (migration in migrations) {
           if (migration.contains("category_refresh_interval") && tempStorage != null) {
               value = migration.getInt("category_refresh_interval")
               tempStorage.putInt("category_refresh_interval", value)
               tempStorage.apply()
               return value
           }
       }
        return value
    }

    /**
     * Cached model. Lookup order is cachedSettings, then storage JSON parsed by
     * FeedStickConfigModelConverter, then migrations, then
     * DefaultFeedStickConfigModelProvider.create(). Default and converter are separate classes,
     * and instanceCreator builds both. updateSettings removes the cache entry, so new text is
     * reparsed on the next call.
     */
    override val feedStickConfig: FeedStickConfigModel get() {
        exposedManager.markExposed("feed_sticky_protection")
        var value : FeedStickConfigModel? = null
        if (cachedSettings.containsKey("feed_sticky_protection")) {
            value = cachedSettings["feed_sticky_protection"] as FeedStickConfigModel?
            if (value == null) {
                value = InstanceCache.obtain(DefaultFeedStickConfigModelProvider::class.java, instanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null feed_sticky_protection")
            }
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("feed_sticky_protection")) {
                val json = tempStorage.getString("feed_sticky_protection")
                // Error handling for malformed text is left to the converter; this getter catches
                // nothing.
                value = InstanceCache.obtain(FeedStickConfigModelConverter::class.java, instanceCreator).to(json)
            } else {
                for (migration in migrations) {
                    if (migration.contains("feed_sticky_protection") && tempStorage != null) {
                        val json = migration.getString("feed_sticky_protection")
                        tempStorage.putString("feed_sticky_protection", json)
                        tempStorage.apply()
                        value = InstanceCache.obtain(FeedStickConfigModelConverter::class.java, instanceCreator).to(json)
                        if (value != null) {
                            cachedSettings["feed_sticky_protection"] = value
                        }
                        return value!!
                    }
                }
                // The default is cached like a parsed value. Later calls therefore keep returning
                // it until updateSettings writes text for this key.
                value = InstanceCache.obtain(DefaultFeedStickConfigModelProvider::class.java, instanceCreator).create()
            }
            if (value != null) {
              cachedSettings["feed_sticky_protection"] = value
            }
        }
        return value!!
    }

    /**
     * Gson-typed model. Storage JSON is parsed with the shared GSON into NetWorkTimeOutModel. Any
     * exception falls back to NetWorkTimeOutModel.create() and reports the JSON text. The result,
     * whether parsed or default, is cached, so a failed parse is not retried until updateSettings
     * writes new text.
     */
    override val netWorkTimeOutConfig: NetWorkTimeOutModel get() {
        exposedManager.markExposed("tt_network_timeout_config")
        var value : NetWorkTimeOutModel? = null
        if (cachedSettings.containsKey("tt_network_timeout_config")) {
            value = cachedSettings["tt_network_timeout_config"] as NetWorkTimeOutModel?
            if (value == null) {
                value = InstanceCache.obtain(NetWorkTimeOutModel::class.java, instanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null tt_network_timeout_config")
            }
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("tt_network_timeout_config")) {
                val json = tempStorage.getString("tt_network_timeout_config")
                try {
                    // The anonymous TypeToken subclass carries NetWorkTimeOutModel as the target
                    // type passed to Gson.
                    value = GSON.fromJson(json, object : TypeToken<NetWorkTimeOutModel>() {}.type)
                } catch (e : Exception) {
                    value = InstanceCache.obtain(NetWorkTimeOutModel::class.java, instanceCreator).create()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                for (migration in migrations) {
                    if (migration.contains("tt_network_timeout_config") && tempStorage != null) {
                        val json = migration.getString("tt_network_timeout_config")
                        tempStorage.putString("tt_network_timeout_config", json)
                        tempStorage.apply()
                        try {
                            value = GSON.fromJson(json, object : TypeToken<NetWorkTimeOutModel>() {}.type)
                        } catch (e : Exception) {
                            value = InstanceCache.obtain(NetWorkTimeOutModel::class.java, instanceCreator).create()
                            iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                            e.printStackTrace()
                        }
                        if (value != null) {
                            cachedSettings["tt_network_timeout_config"] = value
                        }
                        return value!!
                    }
                }
                value = InstanceCache.obtain(NetWorkTimeOutModel::class.java, instanceCreator).create()
            }
            if (value != null) {
              cachedSettings["tt_network_timeout_config"] = value
            }
        }
        return value!!
    }

    /**
     * The converter is the nested WeaknetModeConfigModel.Converter, while the default comes from
     * WeaknetModeConfigModel.create(). instanceCreator has a separate branch for each. Otherwise
     * it follows the cached-model lookup of feedStickConfig.
     */
    override val weaknetModeConfigModel: WeaknetModeConfigModel get() {
        exposedManager.markExposed("weaknet_mode_config")
        var value : WeaknetModeConfigModel? = null
        if (cachedSettings.containsKey("weaknet_mode_config")) {
            value = cachedSettings["weaknet_mode_config"] as WeaknetModeConfigModel?
            if (value == null) {
                value = InstanceCache.obtain(WeaknetModeConfigModel::class.java, instanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null weaknet_mode_config")
            }
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("weaknet_mode_config")) {
                val json = tempStorage.getString("weaknet_mode_config")
                value = InstanceCache.obtain(WeaknetModeConfigModel.Converter::class.java, instanceCreator).to(json)
            } else {
                for (migration in migrations) {
                    if (migration.contains("weaknet_mode_config") && tempStorage != null) {
                        val json = migration.getString("weaknet_mode_config")
                        tempStorage.putString("weaknet_mode_config", json)
                        tempStorage.apply()
                        value = InstanceCache.obtain(WeaknetModeConfigModel.Converter::class.java, instanceCreator).to(json)
                        if (value != null) {
                            cachedSettings["weaknet_mode_config"] = value
                        }
                        return value!!
                    }
                }
                value = InstanceCache.obtain(WeaknetModeConfigModel::class.java, instanceCreator).create()
            }
            if (value != null) {
              cachedSettings["weaknet_mode_config"] = value
            }
        }
        return value!!
    }

    /**
     * Same Gson lookup as netWorkTimeOutConfig, with TTFeedRefactorConfig as both the parse target
     * and the default. A parse error is reported and replaced by create().
     */
    override val feedRefactorConfig: TTFeedRefactorConfig get() {
        exposedManager.markExposed("feed_refactor_config")
        var value : TTFeedRefactorConfig? = null
        if (cachedSettings.containsKey("feed_refactor_config")) {
            value = cachedSettings["feed_refactor_config"] as TTFeedRefactorConfig?
            if (value == null) {
                value = InstanceCache.obtain(TTFeedRefactorConfig::class.java, instanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null feed_refactor_config")
            }
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("feed_refactor_config")) {
                val json = tempStorage.getString("feed_refactor_config")
                try {
                    value = GSON.fromJson(json, object : TypeToken<TTFeedRefactorConfig>() {}.type)
                } catch (e : Exception) {
                    value = InstanceCache.obtain(TTFeedRefactorConfig::class.java, instanceCreator).create()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                for (migration in migrations) {
                    if (migration.contains("feed_refactor_config") && tempStorage != null) {
                        val json = migration.getString("feed_refactor_config")
                        tempStorage.putString("feed_refactor_config", json)
                        tempStorage.apply()
                        try {
                            value = GSON.fromJson(json, object : TypeToken<TTFeedRefactorConfig>() {}.type)
                        } catch (e : Exception) {
                            value = InstanceCache.obtain(TTFeedRefactorConfig::class.java, instanceCreator).create()
                            iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                            e.printStackTrace()
                        }
                        if (value != null) {
                            cachedSettings["feed_refactor_config"] = value
                        }
                        return value!!
                    }
                }
                value = InstanceCache.obtain(TTFeedRefactorConfig::class.java, instanceCreator).create()
            }
            if (value != null) {
              cachedSettings["feed_refactor_config"] = value
            }
        }
        return value!!
    }

    /**
     * Uncached Int whose default 1 matches defaultInt in the interface. Storage is read on every
     * call, so a new payload applies at once.
     */
    override val soundEffectEnable: Int get() {
        exposedManager.markExposed("tt_sound_effect_setting")
        var value = 1
        val tempStorage = this.storage
        if(tempStorage != null && tempStorage.contains("tt_sound_effect_setting")) {
            value = tempStorage.getInt("tt_sound_effect_setting")
            return value
        }

       for (migration in migrations) {
           if (migration.contains("tt_sound_effect_setting") && tempStorage != null) {
               value = migration.getInt("tt_sound_effect_setting")
               tempStorage.putInt("tt_sound_effect_setting", value)
               tempStorage.apply()
               return value
           }
       }
        return value
    }

    /**
     * Same Gson lookup and fallback as netWorkTimeOutConfig, for FeedDockerRefactor.
     */
    override val feedDockerRefactorConfig: FeedDockerRefactor get() {
        exposedManager.markExposed("feed_refactor_article_docker")
        var value : FeedDockerRefactor? = null
        if (cachedSettings.containsKey("feed_refactor_article_docker")) {
            value = cachedSettings["feed_refactor_article_docker"] as FeedDockerRefactor?
            if (value == null) {
                value = InstanceCache.obtain(FeedDockerRefactor::class.java, instanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null feed_refactor_article_docker")
            }
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("feed_refactor_article_docker")) {
                val json = tempStorage.getString("feed_refactor_article_docker")
                try {
                    value = GSON.fromJson(json, object : TypeToken<FeedDockerRefactor>() {}.type)
                } catch (e : Exception) {
                    value = InstanceCache.obtain(FeedDockerRefactor::class.java, instanceCreator).create()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                for (migration in migrations) {
                    if (migration.contains("feed_refactor_article_docker") && tempStorage != null) {
                        val json = migration.getString("feed_refactor_article_docker")
                        tempStorage.putString("feed_refactor_article_docker", json)
                        tempStorage.apply()
                        try {
                            value = GSON.fromJson(json, object : TypeToken<FeedDockerRefactor>() {}.type)
                        } catch (e : Exception) {
                            value = InstanceCache.obtain(FeedDockerRefactor::class.java, instanceCreator).create()
                            iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                            e.printStackTrace()
                        }
                        if (value != null) {
                            cachedSettings["feed_refactor_article_docker"] = value
                        }
                        return value!!
                    }
                }
                value = InstanceCache.obtain(FeedDockerRefactor::class.java, instanceCreator).create()
            }
            if (value != null) {
              cachedSettings["feed_refactor_article_docker"] = value
            }
        }
        return value!!
    }

    /**
     * Nullable JSON object with no default. When neither storage nor a migration has the key, null
     * is returned and nothing is cached, so each such call checks storage again. A null result
     * from the converter is likewise returned without being cached.
     */
    override val moreImpressionConfig: JSONObject? get() {
        exposedManager.markExposed("tt_feed_more_impression")
        var value : JSONObject? = null
        // No null check here, unlike the model getters: the cached entry is returned as is.
        if (cachedSettings.containsKey("tt_feed_more_impression")) {
            value = cachedSettings["tt_feed_more_impression"] as JSONObject?
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("tt_feed_more_impression")) {
                val json = tempStorage.getString("tt_feed_more_impression")
                value = InstanceCache.obtain(JSONObjectTypeConverter::class.java, instanceCreator).to(json)
            } else {
                for (migration in migrations) {
                    if (migration.contains("tt_feed_more_impression") && tempStorage != null) {
                        val json = migration.getString("tt_feed_more_impression")
                        tempStorage.putString("tt_feed_more_impression", json)
                        tempStorage.apply()
                        value = InstanceCache.obtain(JSONObjectTypeConverter::class.java, instanceCreator).to(json)
                        if (value != null) {
                            cachedSettings["tt_feed_more_impression"] = value
                        }
                        return value
                    }
                }
            }
            if (value != null) {
              cachedSettings["tt_feed_more_impression"] = value
            }
        }
        return value
    }

    /**
     * Gson lookup like netWorkTimeOutConfig. Both a missing key and a parse failure end at
     * TTPerformanceConfigModel.create(), which is then cached.
     */
    override val ttPerformanceMonitorConfig: TTPerformanceConfigModel get() {
        exposedManager.markExposed("ttfeed_performance_settings")
        var value : TTPerformanceConfigModel? = null
        if (cachedSettings.containsKey("ttfeed_performance_settings")) {
            value = cachedSettings["ttfeed_performance_settings"] as TTPerformanceConfigModel?
            if (value == null) {
                value = InstanceCache.obtain(TTPerformanceConfigModel::class.java, instanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null ttfeed_performance_settings")
            }
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("ttfeed_performance_settings")) {
                val json = tempStorage.getString("ttfeed_performance_settings")
                try {
                    value = GSON.fromJson(json, object : TypeToken<TTPerformanceConfigModel>() {}.type)
                } catch (e : Exception) {
                    value = InstanceCache.obtain(TTPerformanceConfigModel::class.java, instanceCreator).create()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                for (migration in migrations) {
                    if (migration.contains("ttfeed_performance_settings") && tempStorage != null) {
                        val json = migration.getString("ttfeed_performance_settings")
                        tempStorage.putString("ttfeed_performance_settings", json)
                        tempStorage.apply()
                        try {
                            value = GSON.fromJson(json, object : TypeToken<TTPerformanceConfigModel>() {}.type)
                        } catch (e : Exception) {
                            value = InstanceCache.obtain(TTPerformanceConfigModel::class.java, instanceCreator).create()
                            iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                            e.printStackTrace()
                        }
                        if (value != null) {
                            cachedSettings["ttfeed_performance_settings"] = value
                        }
                        return value!!
                    }
                }
                value = InstanceCache.obtain(TTPerformanceConfigModel::class.java, instanceCreator).create()
            }
            if (value != null) {
              cachedSettings["ttfeed_performance_settings"] = value
            }
        }
        return value!!
    }

    /**
     * An AB key, but stored and read exactly like the app keys, since updateSettings copies it
     * from the same app-settings JSON. Uncached Int with default 0.
     */
    override val isBlueStripeEnhanced: Int get() {
        exposedManager.markExposed("new_pull_refresh")
        var value = 0
        val tempStorage = this.storage
        if(tempStorage != null && tempStorage.contains("new_pull_refresh")) {
            value = tempStorage.getInt("new_pull_refresh")
            return value
        }

       for (migration in migrations) {
           if (migration.contains("new_pull_refresh") && tempStorage != null) {
               value = migration.getInt("new_pull_refresh")
               tempStorage.putInt("new_pull_refresh", value)
               tempStorage.apply()
               return value
           }
       }
        return value
    }

    /**
     * One class serves as default and converter, as in feedPreloadLoadPullUpModel. Here the result
     * is only cached, not sticky, so updateSettings makes the next call reparse.
     */
    override val feedRefreshConfigModel: FeedRefreshConfigModel get() {
        exposedManager.markExposed("tt_feed_refresh_settings")
        var value : FeedRefreshConfigModel? = null
        if (cachedSettings.containsKey("tt_feed_refresh_settings")) {
            value = cachedSettings["tt_feed_refresh_settings"] as FeedRefreshConfigModel?
            if (value == null) {
                value = InstanceCache.obtain(FeedRefreshConfigModel::class.java, instanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null tt_feed_refresh_settings")
            }
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("tt_feed_refresh_settings")) {
                val json = tempStorage.getString("tt_feed_refresh_settings")
                value = InstanceCache.obtain(FeedRefreshConfigModel::class.java, instanceCreator).to(json)
            } else {
                for (migration in migrations) {
                    if (migration.contains("tt_feed_refresh_settings") && tempStorage != null) {
                        val json = migration.getString("tt_feed_refresh_settings")
                        tempStorage.putString("tt_feed_refresh_settings", json)
                        tempStorage.apply()
                        value = InstanceCache.obtain(FeedRefreshConfigModel::class.java, instanceCreator).to(json)
                        if (value != null) {
                            cachedSettings["tt_feed_refresh_settings"] = value
                        }
                        return value!!
                    }
                }
                value = InstanceCache.obtain(FeedRefreshConfigModel::class.java, instanceCreator).create()
            }
            if (value != null) {
              cachedSettings["tt_feed_refresh_settings"] = value
            }
        }
        return value!!
    }

    /**
     * Uncached Int with default 0, read the same way as isBlueStripeEnhanced.
     */
    override val feedLocalHideQuerySpeed: Int get() {
        exposedManager.markExposed("tt_feed_local_hide_query_speed")
        var value = 0
        val tempStorage = this.storage
        if(tempStorage != null && tempStorage.contains("tt_feed_local_hide_query_speed")) {
            value = tempStorage.getInt("tt_feed_local_hide_query_speed")
            return value
        }

       for (migration in migrations) {
           if (migration.contains("tt_feed_local_hide_query_speed") && tempStorage != null) {
               value = migration.getInt("tt_feed_local_hide_query_speed")
               tempStorage.putInt("tt_feed_local_hide_query_speed", value)
               tempStorage.apply()
               return value
           }
       }
        return value
    }

    /**
     * Sticky model: stickySettings is checked first, then the value is resolved like
     * feedStickConfig, with DefaultCrowdGeneralNewStyleConfigModel as default and
     * CrowdGeneralNewStyleConfigConverter as parser. The result goes into both maps, so it stays
     * fixed for this instance even though updateSettings removes the cachedSettings entry.
     */
    override val crowdGeneralNewStyle: CrowdGeneralNewStyleConfigModel get() {
        exposedManager.markExposed("tt_crowd_generalization_new_style")
        var value : CrowdGeneralNewStyleConfigModel? = null
        if (stickySettings.containsKey("tt_crowd_generalization_new_style")) {
            // Unlike the cache branch below, a null here would be returned unchecked. Entries are
            // only put after a non-null check.
            value = stickySettings["tt_crowd_generalization_new_style"] as CrowdGeneralNewStyleConfigModel?
        } else {
            if (cachedSettings.containsKey("tt_crowd_generalization_new_style")) {
                value = cachedSettings["tt_crowd_generalization_new_style"] as CrowdGeneralNewStyleConfigModel?
                if (value == null) {
                    value = InstanceCache.obtain(DefaultCrowdGeneralNewStyleConfigModel::class.java, instanceCreator).create()
                    iEnsure?.ensureNotReachHere("value == null tt_crowd_generalization_new_style")
                }
            } else {
                val tempStorage = this.storage
                if(tempStorage != null && tempStorage.contains("tt_crowd_generalization_new_style")) {
                    val json = tempStorage.getString("tt_crowd_generalization_new_style")
                    value = InstanceCache.obtain(CrowdGeneralNewStyleConfigConverter::class.java, instanceCreator).to(json)
                } else {
                    for (migration in migrations) {
                        if (migration.contains("tt_crowd_generalization_new_style") && tempStorage != null) {
                            val json = migration.getString("tt_crowd_generalization_new_style")
                            tempStorage.putString("tt_crowd_generalization_new_style", json)
                            tempStorage.apply()
                            value = InstanceCache.obtain(CrowdGeneralNewStyleConfigConverter::class.java, instanceCreator).to(json)
                            if (value != null) {
                                cachedSettings["tt_crowd_generalization_new_style"] = value
                                stickySettings["tt_crowd_generalization_new_style"] = value
                            }
                            return value!!
                        }
                    }
                    value = InstanceCache.obtain(DefaultCrowdGeneralNewStyleConfigModel::class.java, instanceCreator).create()
                }
                if (value != null) {
                    cachedSettings["tt_crowd_generalization_new_style"] = value
                }
            }
            // Making the value sticky here covers the cache, storage and default branches. The
            // migration branch already did so before returning early.
            if (value != null) {
                stickySettings["tt_crowd_generalization_new_style"] = value
            }
        }
        return value!!
    }

    /**
     * Cached but not sticky, although its default and converter are split like
     * crowdGeneralNewStyle's. A new payload is seen on the next call.
     */
    override val personalChannel: PersonalChannelConfigModel get() {
        exposedManager.markExposed("tt_personalized_channel_config")
        var value : PersonalChannelConfigModel? = null
        if (cachedSettings.containsKey("tt_personalized_channel_config")) {
            value = cachedSettings["tt_personalized_channel_config"] as PersonalChannelConfigModel?
            if (value == null) {
                value = InstanceCache.obtain(DefaultPersonalChannelConfigModel::class.java, instanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null tt_personalized_channel_config")
            }
        } else {
            val tempStorage = this.storage
            if(tempStorage != null && tempStorage.contains("tt_personalized_channel_config")) {
                val json = tempStorage.getString("tt_personalized_channel_config")
                value = InstanceCache.obtain(PersonalChannelConfigConverter::class.java, instanceCreator).to(json)
            } else {
                for (migration in migrations) {
                    if (migration.contains("tt_personalized_channel_config") && tempStorage != null) {
                        val json = migration.getString("tt_personalized_channel_config")
                        tempStorage.putString("tt_personalized_channel_config", json)
                        tempStorage.apply()
                        value = InstanceCache.obtain(PersonalChannelConfigConverter::class.java, instanceCreator).to(json)
                        if (value != null) {
                            cachedSettings["tt_personalized_channel_config"] = value
                        }
                        return value!!
                    }
                }
                value = InstanceCache.obtain(DefaultPersonalChannelConfigModel::class.java, instanceCreator).create()
            }
            if (value != null) {
              cachedSettings["tt_personalized_channel_config"] = value
            }
        }
        return value!!
    }

    /**
     * Sticky model resolved like crowdGeneralNewStyle, with DefaultNewDislikeConfigModel as
     * default and NewDislikeConfigConverter as parser. After the first read, updateSettings no
     * longer changes what this instance returns.
     */
    override val newDislikeConfig: NewDislikeConfigModel get() {
        exposedManager.markExposed("tt_new_dislike_config")
        var value : NewDislikeConfigModel? = null
        if (stickySettings.containsKey("tt_new_dislike_config")) {
            value = stickySettings["tt_new_dislike_config"] as NewDislikeConfigModel?
        } else {
            if (cachedSettings.containsKey("tt_new_dislike_config")) {
                value = cachedSettings["tt_new_dislike_config"] as NewDislikeConfigModel?
                if (value == null) {
                    value = InstanceCache.obtain(DefaultNewDislikeConfigModel::class.java, instanceCreator).create()
                    iEnsure?.ensureNotReachHere("value == null tt_new_dislike_config")
                }
            } else {
                val tempStorage = this.storage
                if(tempStorage != null && tempStorage.contains("tt_new_dislike_config")) {
                    val json = tempStorage.getString("tt_new_dislike_config")
                    value = InstanceCache.obtain(NewDislikeConfigConverter::class.java, instanceCreator).to(json)
                } else {
                    for (migration in migrations) {
                        if (migration.contains("tt_new_dislike_config") && tempStorage != null) {
                            val json = migration.getString("tt_new_dislike_config")
                            tempStorage.putString("tt_new_dislike_config", json)
                            tempStorage.apply()
                            value = InstanceCache.obtain(NewDislikeConfigConverter::class.java, instanceCreator).to(json)
                            if (value != null) {
                                cachedSettings["tt_new_dislike_config"] = value
                                stickySettings["tt_new_dislike_config"] = value
                            }
                            return value!!
                        }
                    }
                    value = InstanceCache.obtain(DefaultNewDislikeConfigModel::class.java, instanceCreator).create()
                }
                if (value != null) {
                    cachedSettings["tt_new_dislike_config"] = value
                }
            }
            if (value != null) {
                stickySettings["tt_new_dislike_config"] = value
            }
        }
        return value!!
    }

    /**
     * Factory that InstanceCache uses to build default providers, converters and the migration,
     * matched by exact class. Any class referenced through InstanceCache in a getter or in init
     * needs a branch here. It is declared above init because Kotlin runs property initializers and
     * init blocks in text order, and init uses it.
     */
    private val instanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            return if (clazz == FeedPreloadLoadPullUpModel::class.java) {
                FeedPreloadLoadPullUpModel() as? T
            } else if (clazz == DefaultFeedStickConfigModelProvider::class.java) {
                DefaultFeedStickConfigModelProvider() as? T
            } else if (clazz == FeedStickConfigModelConverter::class.java) {
                FeedStickConfigModelConverter() as? T
            } else if (clazz == NetWorkTimeOutModel::class.java) {
                NetWorkTimeOutModel() as? T
            } else if (clazz == WeaknetModeConfigModel::class.java) {
                WeaknetModeConfigModel() as? T
            } else if (clazz == WeaknetModeConfigModel.Converter::class.java) {
                WeaknetModeConfigModel.Converter() as? T
            } else if (clazz == TTFeedRefactorConfig::class.java) {
                TTFeedRefactorConfig() as? T
            } else if (clazz == FeedDockerRefactor::class.java) {
                FeedDockerRefactor() as? T
            } else if (clazz == JSONObjectTypeConverter::class.java) {
                JSONObjectTypeConverter() as? T
            } else if (clazz == TTPerformanceConfigModel::class.java) {
                TTPerformanceConfigModel() as? T
            } else if (clazz == FeedRefreshConfigModel::class.java) {
                FeedRefreshConfigModel() as? T
            } else if (clazz == DefaultCrowdGeneralNewStyleConfigModel::class.java) {
                DefaultCrowdGeneralNewStyleConfigModel() as? T
            }  else if (clazz == CrowdGeneralNewStyleConfigConverter::class.java) {
                CrowdGeneralNewStyleConfigConverter() as? T
            } else if (clazz == DefaultPersonalChannelConfigModel::class.java) {
                DefaultPersonalChannelConfigModel() as? T
            } else if (clazz == PersonalChannelConfigConverter::class.java) {
                PersonalChannelConfigConverter() as? T
            } else if (clazz == DefaultNewDislikeConfigModel::class.java) {
                DefaultNewDislikeConfigModel() as? T
            } else if (clazz == NewDislikeConfigConverter::class.java) {
                NewDislikeConfigConverter() as? T
            } else if (clazz == ImageSettingMigration::class.java) {
                ImageSettingMigration() as? T
            } else {
                // Any class without a branch above makes create return null.
                null
            }
        }
    }

    /**
     * Runs after every property initializer above it, including instanceCreator. The storage
     * passed to the constructor is kept even when it is null.
     */
    init {
        this.storage = storage
        // ImageSettingMigration is the only entry, the same class listed in the migrations of the
        // interface's @Settings annotation.
        migrations.add(InstanceCache.obtain(ImageSettingMigration::class.java, instanceCreator))
    }

    /**
     * URI selects the local payload in LocalCache. METADATA_MODULE_KEY joins the storage key and
     * the interface name, and is the key under which MetaInfo keeps this module's version, token
     * and one-time migration flag.
     */
    companion object {
        private const val URI = ""
        private const val METADATA_MODULE_KEY = "module_ttfeed_app_settings_com.bytedance.services.ttfeed.settings.TTFeedAppSettings"

        /**
         * Compared in updateSettings with the version MetaInfo holds; any difference triggers a
         * full replay of the local payload.
         */
        private const val VERSION = 1022001993
        /**
         * One Gson instance shared by all Gson-typed getters. Gson instances can be used from
         * several threads.
         */
        private val GSON = Gson()
    }
}
