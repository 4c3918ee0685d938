// Stand-in for the mini-app engine's settings store: the settings the engine's settings server
// sends, kept as JSON in SharedPreferences ("bdp_settings", key "settings") and read by a key path
// in lower case (BDP_WEBVIEW_AUTH, ENABLE_ALL -> bdp_webview_auth.enable_all). No settings server
// runs here, so a value nothing stored reads as the caller's default.
package com.tt.miniapp.settings.data

import android.content.Context
import org.json.JSONObject

object SettingsDAO {
    @JvmStatic
    fun getInt(context: Context, defaultValue: Int, vararg keys: Enum<*>): Int {
        var node: Any? = runCatching {
            JSONObject(context.getSharedPreferences("bdp_settings", Context.MODE_PRIVATE).getString("settings", "{}")!!)
        }.getOrNull()
        for (key in keys) {
            node = (node as? JSONObject)?.opt(key.name.lowercase())
        }
        return (node as? Number)?.toInt() ?: defaultValue
    }
}
