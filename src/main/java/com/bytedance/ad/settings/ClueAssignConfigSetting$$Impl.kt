/*
 * Serves one integer setting stored under the key "clue_config_mobile_ab" and refreshes it from
 * settings data. The getter records an exposure through mExposedManager and may report a
 * diagnostic through iEnsure. It then returns the value from mStorage, or 0 when mStorage is null
 * or lacks the key. updateSettings uses the passed data, or loads data through f.a(...).a("") when
 * the argument is null, guided by a version number and an item flag kept in the meta store from
 * h.a. It copies the key's integer from the data's JSON into mStorage, calls storage.a(), and
 * writes data.c() under the item flag. mStorage is set only by the constructor and is shared by
 * both paths.
 */
package com.bytedance.ad.settings

import com.bytedance.news.common.settings.api.b.a_2
import com.bytedance.news.common.settings.api.i
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.b
import com.bytedance.news.common.settings.internal.e
import com.bytedance.news.common.settings.internal.f
import com.bytedance.news.common.settings.internal.h
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson

import java.util.concurrent.ConcurrentHashMap

class `ClueAssignConfigSetting$$Impl` : ClueAssignConfigSetting {

    /**
     * When this is null, the getter returns 0 and updateSettings returns early, but only after any
     * fallback load and version write.
     */
    private var mStorage: i? = null

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    constructor(storage: i?) {
        mStorage = storage
    }

    override val clueConfigStatus: Int
        get() {
            // Returned when mStorage is null or storage.c reports that the key is not present.
            val defaultValue = 0
            // The exposure is recorded on every read, before any other check.
            mExposedManager.a("clue_config_mobile_ab")
            // When a_2.b flags the key, a report with the time and the thread name is sent, and
            // the read still goes on.
            if (a_2.b("clue_config_mobile_ab")) {
                iEnsure?.ensureNotReachHere(
                    "get settings key = clue_config_mobile_ab time = ${a_2.b()} thread name = ${Thread.currentThread().name}"
                )
            }
            // The property is copied to a local so that the null check and the read use the same
            // reference.
            val storage = mStorage
            if (storage == null || !storage.c("clue_config_mobile_ab")) {
                return defaultValue
            }

            return storage.b("clue_config_mobile_ab")
        }

    override fun updateSettings(settingsData: com.bytedance.news.common.settings.api.e?) {
        val metaStorage = h.a(b.b())
        // A null argument selects one of three cases, described below, that may load data. When
        // nothing is loaded, data stays null and the method returns.
        val data = settingsData ?: let {
            var tempData: com.bytedance.news.common.settings.api.e? = null
            // This case runs when the stored version differs from VERSION, for example a stored
            // value other than 910753511. Data is reloaded and VERSION is recorded. If a_2.a() is
            // true, the version is written only when data loaded; otherwise it is written
            // regardless.
            if (VERSION != metaStorage.c(KEY_VERSION)) {
                tempData =
                    f.a(b.b()).a("")
                try {
                    if (a_2.a()) {
                        if (null != tempData) metaStorage.a(
                            KEY_VERSION,
                            VERSION
                        )
                    } else {
                        metaStorage.a(KEY_VERSION, VERSION)
                    }
                } catch (t: Throwable) {
                    // If that check throws, the version is still written when data loaded, and the
                    // error is reported.
                    if (null != tempData) metaStorage.a(
                        KEY_VERSION,
                        VERSION
                    )
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (metaStorage.c(KEY_ITEM_FLAG, "")) {
                // This case runs when the version matches and metaStorage.c(KEY_ITEM_FLAG, "") is
                // true, and it always reloads.
                tempData =
                    f.a(b.b()).a("")
            } else {
                try {
                    // In this case a reload happens only when a_2.a() is true and metaStorage.e
                    // reports false for the flag key. The flag key is then passed to
                    // metaStorage.d.
                    if (null == tempData && a_2.a() && !metaStorage.e(KEY_ITEM_FLAG)) {
                        tempData =
                            f.a(b.b()).a("")
                        metaStorage.d(KEY_ITEM_FLAG)
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
            tempData
        }
        val storage = mStorage
        // These returns come after the fallback, so a null mStorage does not stop the version
        // write above.
        data ?: return
        storage ?: return

        val json = data.a()
        // If the key is missing, the stored value is left as it was. A value that optInt cannot
        // read as a number is stored as 0.
        if (json != null && json.has("clue_config_mobile_ab")) {
            storage.a("clue_config_mobile_ab", json.optInt("clue_config_mobile_ab"))
        }
        storage.a()

        // This write happens even when the JSON lacked the key.
        metaStorage.b(KEY_ITEM_FLAG, data.c())
    }

    private val mExposedManager = a_2.a(b.b())

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    private val mInstanceCreator: e = object : e {
        override fun <T : Any?> a(clazz: Class<T>?): T? {
            return null
        }
    }

    companion object {

        /**
         * The stored version is compared with this value to decide whether a null update reloads
         * data.
         */
        private val VERSION = 910753511

        private const val KEY_VERSION = "clue_config_mobile_ab_com.bytedance.ad.settings.ClueAssignConfigSetting"

        /**
         * This equals KEY_VERSION, so the version number and the item flag share one key string.
         */
        private const val KEY_ITEM_FLAG = KEY_VERSION

        private val GSON: Gson = Gson()

    }

}
