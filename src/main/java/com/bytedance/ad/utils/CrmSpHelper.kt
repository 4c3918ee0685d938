/*
 * Holds three preference stores, each created on first access through a lazy delegate, and offers
 * typed reads, writes and removal on a SharedPreferences that defaults to the config store. Every
 * member first calls PatchProxy.proxy with its arguments and the changeQuickRedirect field. A
 * supported result is returned, or ends a Unit call, in place of the body. Writes go through
 * edit() followed by apply().
 */
package com.bytedance.ad.utils

import android.content.SharedPreferences
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mpaas.storage.KevaSharedPreferences

object CrmSpHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The lazy delegate uses the default synchronized mode, so the provider's result is cached
     * after the first successful access and every caller shares that one store.
     */
    private val configSpLazy = lazy {
        ConfigSpProvider.createConfigSp()
    }

    private val accountSpLazy = lazy {
        AccountSpProvider.createAccountSp()
    }

    /**
     * The other store's name depends on the user logged in when it is first read. The lazy keeps
     * that name afterwards, even if the user changes.
     */
    private val otherSpLazy = lazy {
        OtherSpProvider.createOtherSp()
    }

    /**
     * The redirect is checked on every read of the property, before the lazy value is touched, so
     * a supported result means this getter never creates the store.
     */
    val configSp: KevaSharedPreferences
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4611)
            if (result.isSupported) return result.result as KevaSharedPreferences
            return configSpLazy.value
        }

    val accountSp: KevaSharedPreferences
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4596)
            if (result.isSupported) return result.result as KevaSharedPreferences
            return accountSpLazy.value
        }

    val otherSp: KevaSharedPreferences
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4607)
            if (result.isSupported) return result.result as KevaSharedPreferences
            return otherSpLazy.value
        }

    /**
     * The configSp default is evaluated at call time, so omitting sp forces creation of the config
     * store. Pass accountSp or otherSp to use those stores instead.
     */
    fun remove(key: String,sp: SharedPreferences = configSp) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, sp), this, changeQuickRedirect, false, 4603).isSupported) return
        sp.edit().remove(key).apply()
    }

    fun putBoolean(key: String, value: Boolean,sp: SharedPreferences = configSp) {
        // The Boolean reaches the proxy as a Byte, for example true becomes 1.
        if (PatchProxy.proxy(arrayOf<Any?>(key, (if (value) 1 else 0).toByte(), sp), this, changeQuickRedirect, false, 4606).isSupported) return
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean,sp: SharedPreferences = configSp): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(key, (if (default) 1 else 0).toByte(), sp), this, changeQuickRedirect, false, 4597)
        if (result.isSupported) return result.result as Boolean
        return sp.getBoolean(key, default)
    }

    fun putString(key: String, value: String?,sp: SharedPreferences = configSp) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value, sp), this, changeQuickRedirect, false, 4608).isSupported) return
        sp.edit().putString(key, value).apply()
    }

    /**
     * When the key is absent the default is returned, which may be null.
     */
    fun getString(key: String, default: String?,sp: SharedPreferences = configSp): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(key, default, sp), this, changeQuickRedirect, false, 4612)
        if (result.isSupported) return result.result as String?
        return sp.getString(key, default)
    }

    fun putInt(key: String, value: Int,sp: SharedPreferences = configSp) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value, sp), this, changeQuickRedirect, false, 4610).isSupported) return
        sp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, default: Int,sp: SharedPreferences = configSp): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(key, default, sp), this, changeQuickRedirect, false, 4614)
        if (result.isSupported) return result.result as Int
        return sp.getInt(key, default)
    }
}
