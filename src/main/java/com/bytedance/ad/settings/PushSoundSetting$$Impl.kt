/*
 * Serves one integer setting stored under the key "push_sound_index" and refreshes it from
 * settings data. The getter records an exposure, may report a diagnostic, and returns the stored
 * value. It falls back to 0 when mStorage is null or lacks the key. updateSettings takes the
 * passed data, or loads data when the argument is null, guided by a version number and an item
 * flag in the meta store. It then writes the key's integer into mStorage, calls storage.a(), and
 * writes data.c() under the item flag.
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

class `PushSoundSetting$$Impl` : PushSoundSetting {

    private var mStorage: i? = null

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    constructor(storage: i?) {
        mStorage = storage
    }

    override val soundIndex: Int
        get() {
            // Returned when mStorage is null or storage.c reports that the key is absent.
            val defaultValue = 0
            mExposedManager.a("push_sound_index")
            // The report fires only when a_2.b flags the key, and the value is still read.
            if (a_2.b("push_sound_index")) {
                iEnsure?.ensureNotReachHere(
                    "get settings key = push_sound_index time = ${a_2.b()} thread name = ${Thread.currentThread().name}"
                )
            }
            val storage = mStorage
            if (storage == null || !storage.c("push_sound_index")) {
                return defaultValue
            }

            return storage.b("push_sound_index")
        }

    override fun updateSettings(settingsData: com.bytedance.news.common.settings.api.e?) {
        val metaStorage = h.a(b.b())
        val data = settingsData ?: let {
            var tempData: com.bytedance.news.common.settings.api.e? = null
            // A version other than 2122597373 forces a reload and a version write. With a_2.a()
            // true, the version is written only when data loaded.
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
                // When the version matches and metaStorage.c(KEY_ITEM_FLAG, "") is true, data is
                // always reloaded.
                tempData =
                    f.a(b.b()).a("")
            } else {
                try {
                    // Here a reload happens only if a_2.a() is true and metaStorage.e reports
                    // false for the flag key.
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
        // These early returns follow the fallback, so its meta writes happen even without storage.
        data ?: return
        storage ?: return

        val json = data.a()
        // A missing key leaves the stored value unchanged, and a non-numeric value is stored as 0
        // by optInt.
        if (json != null && json.has("push_sound_index")) {
            storage.a("push_sound_index", json.optInt("push_sound_index"))
        }
        storage.a()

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

        private val VERSION = 2122597373

        private const val KEY_VERSION = "push_sound_index_com.bytedance.ad.settings.PushSoundSetting"

        /**
         * This is the same string as KEY_VERSION, so the version and the flag share one key.
         */
        private const val KEY_ITEM_FLAG = KEY_VERSION

        private val GSON: Gson = Gson()

    }

}
