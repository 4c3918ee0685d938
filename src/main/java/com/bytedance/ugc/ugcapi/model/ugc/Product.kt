/*
 * Holds product card data. It is either created empty or read from a JSONObject whose keys match
 * the field names.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.utils.commonutils.keep.SerializableCompat
import org.json.JSONObject

class Product : SerializableCompat {
    constructor()

    /**
     * A null object keeps every default, including the preset skip label.
     */
    constructor(jsonObject: JSONObject?) {
        if (jsonObject != null) {
            // optLong gives 0 for a missing or unparsable id.
            promotion_id = jsonObject.optLong("promotion_id")
            product_id = jsonObject.optLong("product_id")
            title = jsonObject.optString("title")
            cover = jsonObject.optString("cover")
            price = jsonObject.optLong("price")
            detail_url = jsonObject.optString("detail_url")
            sales = jsonObject.optInt("sales", 0)
            // A missing key yields an empty string, which overwrites the "看一看" default. That
            // default therefore survives only when no JSON object is given.
            skip_label = jsonObject.optString("skip_label")
            price_label = jsonObject.optString("price_label")
            sales_label = jsonObject.optString("sales_label")
            item_type = jsonObject.optInt("item_type", 0)
        }
    }

    var promotion_id: Long = 0
    var product_id: Long = 0
    var title = ""
    var cover = ""
    var price: Long = 0
    var detail_url = ""
    var sales = 0
    var skip_label = "看一看"
    var price_label = ""
    var sales_label = ""
    var item_type = 0
}
