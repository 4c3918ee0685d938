/*
 * Holds one redirect entry's path and minimum version, and checks whether a given host version
 * meets that minimum.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import com.tt.miniapphost.util.AppbrandUtil
import org.json.JSONObject

class RedirectItem(
    @JvmField val json: JSONObject
) {

    val path: String = json.optString("path")

    val minVersion: String = json.optString("minVersion")

    fun versionValid(hostVersion: String): Boolean {
        val code1 = AppbrandUtil.convertVersionStrToCode(minVersion)
        val code2 = AppbrandUtil.convertVersionStrToCode(hostVersion)
        // Both strings go through the same conversion, so equal versions pass and only a lower
        // host code fails.
        return code2 >= code1
    }

}
