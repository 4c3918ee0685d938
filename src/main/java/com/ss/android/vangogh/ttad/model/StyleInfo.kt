/*
 * Reads style settings from JSON, mapping the numeric data_type and ad_type codes to enum
 * constants by position.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class StyleInfo : IModelExtractor {

    /**
     * 样式ID
     */
    var styleId: Int = 0

    /**
     * 模板链接
     */
    var templateUrl: String? = null
    /**
     * 模板数据
     */
    var templateData: String? = null

    /**
     * 数据类型
     */
    var dataType: DataType? = null

    /**
     * 样式类型
     */
    var adType: AdType? = null

    /**
     * 模板链接是否指向JS文件
     */
    var isJsFile: Boolean = false

    override fun extract(json: JSONObject) {
        styleId = json.optInt("style_id")
        templateUrl = json.optString("template_url")
        isJsFile = templateUrl?.endsWith(".js") == true
        templateData = json.optString("template_data")
        val dataType = json.optInt("data_type",1)
        // Codes are 1-based: n picks values()[n-1], a missing key counts as 1, and 0, negatives or
        // n above the constant count fall back to DATA_TYPE_WEB; reordering the enum changes the
        // mapping.
        this.dataType = if(DataType.values().size >= dataType && dataType > 0){
            DataType.values()[dataType - 1]
        }else{
            DataType.DATA_TYPE_WEB
        }

        val adType = json.optInt("ad_type",1)
        // Same mapping as data_type, with AD_TYPE_MASTER as the fallback.
        this.adType = if(AdType.values().size >= adType && adType > 0){
            AdType.values()[adType -1]
        }else{
            AdType.AD_TYPE_MASTER
        }
    }

}
