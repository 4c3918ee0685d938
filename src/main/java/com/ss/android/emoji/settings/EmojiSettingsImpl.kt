/*
 * Implements the emoji settings interface on top of an optional Storage. The getter reads one
 * string key from storage, and updateSettings copies that key from incoming settings data into
 * storage. When updateSettings gets null data, it asks MetaInfo first. A stored settings version
 * that differs from VERSION is overwritten and forces a reload from LocalCache, while a matching
 * version reloads only if MetaInfo reports that an update is needed. After writing, the storage is
 * applied and the data's token is recorded under the same composite key.
 */
package com.ss.android.emoji.settings

import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * 需要 storage 的 id 为: 'module_emoji_app_settings'
 */
class `EmojiSettings$$Impl`(private var mStorage: Storage?) : EmojiSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>): T? {
            return null
        }
    }
    /**
     * Resolved once, when the instance is built, from the global context.
     */
    private val mExposedManager : ExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())

    override fun getUgcSettings(): String {
        // Every read marks the key exposed, even when storage is null and the default is returned.
        mExposedManager.markExposed("tt_ugc_base_config")
        // A null storage, or one without the key, yields the empty string.
        return if (mStorage?.contains("tt_ugc_base_config") == true)
            mStorage!!.getString("tt_ugc_base_config")
        else ""
    }


    override fun updateSettings(data: SettingsData?) {
        // Shadowed as a var so that a null argument can be replaced by locally cached data.
        var data = data
        val info: MetaInfo = MetaInfo.getInstance(
            GlobalConfig.getContext()
        )
        if (data == null) {
            // A changed version is recorded before the cache is read, so the next null call takes
            // the needUpdate branch.
            if (VERSION != info.getSettingsVersion("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings")) {
                info.setSettingsVersion("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings", VERSION)
                data = LocalCache.getInstance(
                    GlobalConfig.getContext()
                ).getLocalSettingsData("")
            } else {
                if (!info.needUpdate("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings", "")) {
                    return
                }
                data = LocalCache.getInstance(
                    GlobalConfig.getContext()
                ).getLocalSettingsData("")
            }
        }
        // If the cache also returned null, or there is no storage, nothing is written and no token
        // is recorded.
        if (data != null && mStorage != null) {
            val appSettings: JSONObject? = data.getAppSettings()
            // When the key is absent, the previously stored value is kept rather than cleared.
            if (appSettings != null && appSettings.has("tt_ugc_base_config")) {
                mStorage!!.putString("tt_ugc_base_config", appSettings.optString("tt_ugc_base_config"))
            }
            // Applied even when nothing was put, and always before the token is recorded.
            mStorage!!.apply()
            info.setStorageKeyUpdateToken("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings", data.getToken())
        }
    }

    companion object {
        private const val VERSION = -738963069
        private val GSON = Gson()
    }
}
