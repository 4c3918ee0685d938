/*
 * Stores typed values as strings in one shared map per FragmentActivity, reached through the
 * companion's get operators. Both get variants go through ViewModelProviders, so every caller
 * using the same activity receives the same instance, kept across configuration changes until the
 * activity finishes. Each put converts its value to a string and each get parses it back. Empty or
 * absent keys give 0, false, an empty string or an empty JSONObject.
 */
package com.ss.android.ugcbase.utils

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.ContextWrapper
import android.support.v4.app.FragmentActivity
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import org.json.JSONObject

/**
 * Activity-scoped ViewModel holding string-encoded key/value parameters.
 */
open class UgcBaseViewModel : ViewModel() {

    companion object {
        @JvmStatic
        operator fun get(context: Context?): UgcBaseViewModel? {
            var viewModel: UgcBaseViewModel? = null
            try {
                when (context) {
                    is FragmentActivity -> {
                        viewModel = ViewModelProviders.of(context)[UgcBaseViewModel::class.java]
                    }
                    is ContextWrapper -> if (context.baseContext is FragmentActivity) {
                        viewModel =
                                ViewModelProviders.of(context.baseContext as FragmentActivity)[UgcBaseViewModel::class.java]
                    }
                }
            } catch (e: Exception) {
                // Any exception from the provider goes to Logger and the method returns null.
                Logger.throwException(e)
            }

            return viewModel
        }

        @JvmStatic
        operator fun get(activity: FragmentActivity?): UgcBaseViewModel? {
            if (activity == null) {
                return null
            }
            var viewModel: UgcBaseViewModel? = null
            try {
                viewModel = ViewModelProviders.of(activity)[UgcBaseViewModel::class.java]
            } catch (e: Exception) {
                Logger.throwException(e)
            }

            return viewModel
        }
    }

    /**
     * One map serves every type, so a later put under the same key overwrites the earlier value
     * whatever its type.
     */
    private val paramsMap = HashMap<String, String>()

    fun putInt(key: String, value: Int) {
        paramsMap[key] = value.toString()
    }

    fun getInt(key: String): Int {
        // An empty key returns 0 without a lookup; a stored non-integer string such as "1.5" from
        // putDouble makes toInt throw NumberFormatException.
        return if (StringUtils.isEmpty(key)) 0 else paramsMap[key]?.toInt() ?: 0
    }

    fun putLong(key: String, value: Long) {
        paramsMap[key] = value.toString()
    }

    fun getLong(key: String): Long {
        return if (StringUtils.isEmpty(key)) 0 else paramsMap[key]?.toLong() ?: 0
    }

    fun putDouble(key: String, value: Double) {
        paramsMap[key] = value.toString()
    }

    fun getDouble(key: String): Double {
        return if (StringUtils.isEmpty(key)) 0.0 else paramsMap[key]?.toDouble() ?: 0.0
    }

    fun putBoolean(key: String, value: Boolean?) {
        // A null value is stored as "null", which getBoolean later reads as false.
        paramsMap[key] = value.toString()
    }

    fun getBoolean(key: String): Boolean {
        return if (StringUtils.isEmpty(key)) false else paramsMap[key]?.toBoolean() ?: false
    }

    fun putString(key: String, value: String) {
        paramsMap[key] = value
    }

    fun getString(key: String): String {
        return if (StringUtils.isEmpty(key)) "" else paramsMap[key] ?: ""
    }

    fun putJson(key: String, value: JSONObject) {
        paramsMap[key] = value.toString()
    }

    fun getJson(key: String): JSONObject {
        // Empty keys and missing or empty stored strings return a new empty JSONObject; unparsable
        // text is caught below and does the same.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(paramsMap[key])) {
            return JSONObject()
        }
        return try {
            JSONObject(paramsMap[key])
        } catch (e: Exception) {
            JSONObject()
        }
    }
}
