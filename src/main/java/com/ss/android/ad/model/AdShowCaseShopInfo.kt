/*
 * Copies the watch count, start time and stock object from a JSONObject. It then flattens the
 * stock's current and total values into their own fields.
 */
package com.ss.android.ad.model

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

open class AdShowCaseShopInfo(jsonObject: JSONObject) {
    /**
     * 观看人数
     */
    @SerializedName("watch_count")
    var watchCount: Long = jsonObject.optLong("watch_count")

    /**
     * 开播时间
     */
    @SerializedName("begin_time")
    var beginTime: Long = jsonObject.optLong("begin_time")

    /**
     * 商品库存信息
     */
    @SerializedName("stock_info")
    var stockInfo: JSONObject? = jsonObject.optJSONObject("stock_info")

    /*
    * 当前库存
    * */
    var current: Long = 0

    /*
    * 总库存
    * */
    var total: Long = 0

    /**
     * Runs after the property initializers above, so stockInfo is already set. With no stock
     * object, current and total stay 0.
     */
    init {
        stockInfo?.let {
            current = it.optLong("current")
            total = it.optLong("total")
        }
    }
}
