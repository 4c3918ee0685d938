/*
 * Parses a dynamic ad. extract turns the meta array into Meta objects and the data object into
 * Data, then copies the raw meta array into the data JSON object.
 */
package com.ss.android.vangogh.ttad.model

import com.ss.android.vangogh.ttad.TemplateHashMap
import org.json.JSONException
import org.json.JSONObject

class DynamicAd : IModelExtractor {
    var dataModel: TemplateHashMap? = null
    var data: Data? = null

    internal var meta: List<Meta>? = null

    @Throws(JSONException::class)
    override fun extract(json: JSONObject) {
        val metas = json.optJSONArray("meta")
        if (metas != null) {
            meta = (0 until metas.length())
                    .map { index ->
                        metas.opt(index).let {
                            Meta().apply {
                                // Each meta element is cast to JSONObject, so a non-object entry
                                // throws.
                                extract(it as JSONObject)
                            }
                        }
                    }.toList()
        }
        val data = json.optJSONObject("data")
        if (data != null) {
            this.data = Data().apply {
                extract(data)
            }
            if (metas != null) {
                // This runs after Data.extract, so the added meta key changes only the caller's
                // JSONObject, not the already-parsed Data.
                data.putOpt("meta", metas)
            }
        }
    }
}
