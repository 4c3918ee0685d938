/*
 * Reads the optional "desc" text for five permission scopes from a JSON object. Each property is
 * null when the JSON, the scope object or its desc is absent.
 */
package com.bytedance.bdp.app.miniapp.pkg.config

import org.json.JSONObject

class AuthorizeDescription(@JvmField val json: JSONObject?) {
    val userLocation = json?.optJSONObject("scope.userLocation")?.optString("desc",null)
    val address = json?.optJSONObject("scope.address")?.optString("desc",null)
    val record = json?.optJSONObject("scope.record")?.optString("desc",null)
    val album = json?.optJSONObject("scope.album")?.optString("desc",null)
    val camera = json?.optJSONObject("scope.camera")?.optString("desc",null)
}
