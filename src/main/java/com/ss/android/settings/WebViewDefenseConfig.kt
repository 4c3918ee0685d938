/*
 * Parses per-host WebView restrictions from settings and finds the one that applies to a URL.
 * Parser turns the JSON into this class and decodes each defense_config key into a host regex.
 * get() matches a URL's host against those regexes and returns the matching ConfigItem, whose
 * disableJs flag willDisableJs() reads. While enable is false, nothing matches.
 */
package com.ss.android.settings

import android.text.TextUtils
import android.util.Base64
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.serilization.JSONConverter
import com.google.gson.annotations.SerializedName
import com.ss.android.common.util.UriUtils

class WebViewDefenseConfig {

    companion object {
        const val SHARE_TYPE_NORMAL = 0
        const val SHARE_TYPE_V2 = 1
        const val SHARE_TYPE_DISABLE = 2
    }

    @SerializedName("enable")
    var enable = false

    @SerializedName("defense_config")
    var defenseConfig: Map<String, ConfigItem>? = null

    class Parser : ITypeConverter<WebViewDefenseConfig?>, IDefaultValueProvider<WebViewDefenseConfig> {
        override fun from(t: WebViewDefenseConfig?): String? {
            return null
        }

        override fun create(): WebViewDefenseConfig {
            return WebViewDefenseConfig()
        }

        override fun to(json: String?): WebViewDefenseConfig {
            val result = JSONConverter.fromJsonSafely(json, WebViewDefenseConfig::class.java)

            if (result != null) {
                // Keys carry a 4-char prefix followed by a Base64-encoded host pattern
                result.defenseConfig = result.defenseConfig?.entries?.mapNotNull {
                    createNewKey(it.key)?.let { newKey ->
                        Pair(newKey, it.value)
                    }
                }?.toMap(HashMap())
            } else {
                // When conversion yields null, the default instance with enable false is returned,
                // so callers never receive null.
                return this.create()
            }

            return result
        }

        private fun createNewKey(key: String): String? {
            return try {
                // A key of exactly four characters decodes to an empty pattern, which matches only
                // an empty host.
                if (key.length >= 4) {
                    String(Base64.decode(key.substring(4, key.length), Base64.NO_WRAP))
                } else {
                    null
                }
            } catch (e: Exception) {
                // Invalid Base64 throws IllegalArgumentException, which is caught here so that the
                // entry is skipped.
                null
            }
        }
    }

    class ConfigItem {
        @SerializedName("a")
        var disableUa = false

        @SerializedName("b")
        var disableReferer = false

        @SerializedName("c")
        var disableJs = false

        @SerializedName("d")
        var shareJsType = SHARE_TYPE_NORMAL

        @SerializedName("e")
        var disableSchema = false

        @SerializedName("f")
        var ua: String? = null

        @SerializedName("g")
        var dynamicHeaders: List<HeaderItem>? = null

        @SerializedName("i")
        var disableXRequestedWith = false

        @SerializedName("j")
        var customXRequestedWith: String? = null
    }

    class HeaderItem(
        @SerializedName("name")
        var headerName: String,
        @SerializedName("value")
        var headerValue: String
    )

    fun willDisableJs(url: String?): Boolean {
        if (!enable) {
            return false
        }

        return get(url)?.disableJs ?: false
    }

    fun get(url: String?): ConfigItem? {
        if (!enable) {
            return null
        }

        if (defenseConfig == null || TextUtils.isEmpty(url)) {
            return null
        }

        val host = UriUtils.getHost(url)

        // Patterns are tried in the map's iteration order, which a HashMap does not fix, so when
        // several patterns match a host the chosen item is not predictable. The return exits get()
        // directly because forEach and runCatching are inline.
        defenseConfig!!.keys.forEach {
            // A key that is not a valid regex throws, and runCatching swallows the error and moves
            // to the next key. Also, matches() needs the whole host to fit, so "a\.com" does not
            // match "b.a.com".
            kotlin.runCatching {
                val r = Regex(it)

                val valueBlock = {
                    host != null && r.matches(host)
                }

                if (valueBlock()) {
                    return defenseConfig!![it]
                }
            }

        }
        return null
    }
}
