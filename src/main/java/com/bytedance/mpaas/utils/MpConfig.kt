/*
 * Answers string config lookups by key, with fixed accessors for the settings URL, account URL and
 * app cloud name, and every accessor resolves through the private lookup.
 */
package com.bytedance.mpaas.utils

import com.bytedance.mpaas.app.LaunchApplication

object MpConfig {

    fun getSettingsUrl(): String = lookup("settingsUrl")

    fun getAccountUrl(): String = lookup("accountUrl")

    fun getAppCloudName(): String = lookup("appCloudName")

    /**
     * JvmOverloads also gives Java callers a getValue(key) form in which defaultValue is null.
     */
    @JvmOverloads
    fun getValue(key: String, defaultValue: String? = null): String = lookup(key, defaultValue)

    fun setValue(key: String, value: String) {
        settings[key] = value
    }

    private val settings = mutableMapOf<String, String>()

    // Providers first, then values set at runtime, then the "_mp_" application meta-data.
    private fun lookup(key: String, defaultValue: String? = null): String {
        // Providers are copied under the object lock, so their getValue calls run without holding
        // it.
        val list = mutableListOf<ValueProvider>()
        synchronized(this@MpConfig) {
            list.addAll(providers)
        }
        for (i in 0 until list.size) {
            val provider = list[i]
            val property = provider.getValue(key)
            if (property != null) {
                return property
            }
        }

        if (settings.containsKey(key) && settings[key] != null) {
            return settings[key]!!
        }
        // For example, key settingsUrl reads meta-data _mp_settingsUrl, and defaultValue only
        // applies here, so a provider or runtime value takes precedence over it.
        val value = MetaDataUtils.getMetaDataString("_mp_$key", defaultValue)
            ?: if (LaunchApplication.sApplication.isDebug) {
                throw RuntimeException("MPConfig should not be null, key:$key")
            } else "empty"

        return value
    }

    private val providers = ArrayList<ValueProvider>()
}
