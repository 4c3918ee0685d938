/*
 * Converts an extension button's name and schema to and from a JSON object with the keys Name and
 * Schema.
 */
package com.ss.android.video.model

import org.json.JSONObject

data class ExtensionButton(val mName: String, val mSchema: String) {
  companion object Creator {
    private const val NAME = "Name"
    private const val SCHEMA = "Schema"

    fun parseFrom(data: JSONObject?): ExtensionButton? {
      // A null input gives null, and missing keys become empty strings rather than null.
      return data?.run {
        return try {
          val name = data.optString(NAME)
          val schema = data.optString(SCHEMA)
          ExtensionButton(name, schema)
        } catch (e: Exception) {
          null
        }
      }
    }

    fun toJson(button: ExtensionButton): JSONObject {
      val json = JSONObject()
      kotlin.runCatching {
        json.put(NAME, button.mName)
        json.put(SCHEMA, button.mSchema)
      }
      return json
    }
  }
}
