/*
 * One filter word. When a key is absent, id and name become empty strings and is_selected becomes
 * false.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class FilterWord : IModelExtractor {
    var name: String? = null
    var id: String? = null
    var isSelected = false

    override fun extract(json: JSONObject) {
        id = json.optString("id")
        name = json.optString("name")
        isSelected = json.optBoolean("is_selected")
    }
}
