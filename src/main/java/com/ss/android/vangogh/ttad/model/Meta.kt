/*
 * Builds the style and config parts of a model from their nested JSON objects; a part whose key is
 * missing or not an object keeps its previous value.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class Meta :IModelExtractor{

    /**
     * 样式信息
     */
    var style: StyleInfo? = null

    /**
     * 具体的配置
     */
    var config: ConfigInfo? = null

    override fun extract(json: JSONObject) {
        json.optJSONObject("style")?.let {
            val styleInfo = StyleInfo()
            style = styleInfo
            styleInfo.extract(it)
        }

        json.optJSONObject("config")?.let {
            val configInfo = ConfigInfo()
            config = configInfo
            configInfo.extract(it)
        }
    }
}
