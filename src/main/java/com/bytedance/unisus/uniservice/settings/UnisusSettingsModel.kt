/*
 * Holds one parsed settings snapshot: the settings object, its settings_version kept as
 * settingsTime, and vid_info mapping keys to vid numbers. parse never throws; text that is not
 * valid JSON gives EMPTY, and missing fields default to empty objects or 0.
 */
package com.bytedance.unisus.uniservice.settings

import org.json.JSONObject

class UnisusSettingsModel(
    val settings: JSONObject,
    val settingsTime: Long,
    val vidInfo: JSONObject
) {

    companion object {

        /**
         * Shared instance whose JSONObjects are mutable, so a change made through one holder is
         * seen by all.
         */
        val EMPTY = UnisusSettingsModel(JSONObject(), 0L, JSONObject())

        fun parse(content: String): UnisusSettingsModel {
            val root = try {
                JSONObject(content)
            } catch (t: Throwable) {
                null
            }
            return if (root != null) {
                val settings = root.optJSONObject("settings") ?: JSONObject()
                val settingsVersion = root.optLong("settings_version", 0L)
                val vidInfo = root.optJSONObject("vid_info") ?: JSONObject()
                return UnisusSettingsModel(settings, settingsVersion, vidInfo)
            } else {
                EMPTY
            }
        }

    }

}
