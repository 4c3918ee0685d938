/*
 * Wraps one subpackage JSON entry and exposes its fields as lazily parsed values; preloadParse
 * reads all of them so parsing happens up front instead of on first access.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import org.json.JSONObject

class SubPackageItem(
    @JvmField val json: JSONObject
) {

    val root: String by lazy {
        json.optString("root")
    }

    val name: String by lazy {
        json.optString("name")
    }

    val independent: Boolean by lazy {
        // org.json's optBoolean gives false when the key is missing or not boolean-like.
        json.optBoolean("independent")
    }

    val pages: List<String> by lazy {
        val packageList = json.optJSONArray("pages")
        // A missing or empty pages array yields the shared emptyList rather than a new mutable
        // list.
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
        root
        name
        independent
        pages
    }

}
