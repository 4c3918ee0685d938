/*
 * Wraps one preload rule object, lazily deriving whether it is limited to Wi-Fi and which package
 * names it lists; preloadParse forces both values.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import org.json.JSONObject

class PreloadRuleItem(
    @JvmField val json: JSONObject
) {

    val wifiOnly : Boolean by lazy {
        val network = json.optString("network")
        // A missing or empty network value counts as Wi-Fi only; only a non-empty value other than
        // "wifi" lifts the limit.
        network.isNullOrEmpty() || network == "wifi"
    }

    val packages: List<String> by lazy {
        val packageList = json.optJSONArray("packages")
        if (packageList == null || packageList.length() == 0) {
            emptyList<String>()
        } else {
            mutableListOf<String>().apply {
                for (index in 0 until packageList.length()) {
                    add(packageList.optString(index))
                }
            }
        }
    }

    fun preloadParse() {
        wifiOnly
        packages
    }
}
