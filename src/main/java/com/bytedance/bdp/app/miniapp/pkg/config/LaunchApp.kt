/*
 * Reads an app name, Android package name and download URL from JSON, using empty strings when the
 * JSON or a key is missing.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import org.json.JSONObject

class LaunchApp(@JvmField val json: JSONObject?) {
    val appName: String = json?.optString("appName") ?: ""
    val packageName: String = json?.optString("androidPackageName") ?: ""
    val downloadUrl: String = json?.optString("androidDownloadAppUrl") ?: ""
}
