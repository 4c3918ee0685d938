/*
 * Reindents a JSON object string through Gson; malformed input or a non-object top level throws.
 */
package com.bytedance.debugtools.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

object JsonFormatter {
    @JvmStatic
    fun prettyPrintJson(jsonStr : String): String {
        return GsonBuilder().setPrettyPrinting().create().toJson(JsonParser().parse(jsonStr).asJsonObject)
    }
}
