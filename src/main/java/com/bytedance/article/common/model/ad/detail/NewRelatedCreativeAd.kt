/*
 * Related-content ad model that adds ui_type, creative_type and group_id to the fields read by the
 * CreativeAd constructor.
 */
package com.bytedance.article.common.model.ad.detail

import com.google.gson.annotations.SerializedName
import com.ss.android.ad.model.CreativeAd
import org.json.JSONObject

class NewRelatedCreativeAd : CreativeAd {

    @Transient
    var adType: Int = 0
    @SerializedName("ui_type")
    var uiType: Int = 0

    @SerializedName("creative_type")
    override var type: String = "web"

    @SerializedName("group_id")
    var videoDetailGroupId: String? = null

    constructor(jsonObject: JSONObject) : super(jsonObject) {
        uiType = jsonObject.optInt("ui_type")
        if (jsonObject.has("creative_type")) {
            type = jsonObject.optString("creative_type")
        }
        videoDetailGroupId = jsonObject.optString("group_id")
    }

    fun isCreativeType(): Boolean {
        // Returns true when the inherited isTypeOf matches any one of the four listed strings.
        return isTypeOf("action") || isTypeOf("app") || isTypeOf("form") || isTypeOf("counsel")
    }
}
