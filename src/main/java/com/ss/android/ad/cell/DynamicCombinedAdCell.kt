/*
 * Feed cell wrapping a combined dynamic ad: parseAdData or parseDynamicAdModels fill its two ad
 * fields from the raw_ad_data.dynamic_ad object, and the key, id and impression overrides are then
 * read from the parsed combined item.
 */
package com.ss.android.ad.cell

import com.bytedance.android.ttdocker.cellref.CellRef
import com.ss.android.ad.model.dynamic.CombinedDynamicAdItem
import com.ss.android.ad.vangogh.VanGoghSDKHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.vangogh.ttad.VanGoghDynamicAdManager
import com.ss.android.vangogh.ttad.data.DynamicAdModel
import org.json.JSONObject

class DynamicCombinedAdCell : CellRef {

    //内嵌的动态广告
    var combinedDynamicAdItem: CombinedDynamicAdItem? = null

    //内嵌的vangogh动态广告
    var dynamicAdModelList: List<DynamicAdModel>? = null

    constructor(type: Int) : super(type) {}
    constructor(type: Int, category: String, behottime: Long) : super(
            type,
            category,
            behottime
    ) {
    }

    override fun viewType(): Int {
        return 504
    }

    override fun getImpressionType(): Int {
        return 2
    }

    override fun getImpressionId(): String {
        // id goes through the getId override below, so this is the last combined item's id as
        // text, or "0" when no valid item is set.
        return id.toString()
    }

    override fun getImpressionExtras(): JSONObject {
        return JSONObject()
    }

    override fun buildKey(): String {
        // Gives an empty key unless a valid combined item with a non-null multiItemId is set.
        if (combinedDynamicAdItem?.isValid() == true) {
            combinedDynamicAdItem?.multiItemId?.let {
                return it
            }
        }

        return ""
    }

    override fun getId(): Long {
        if (combinedDynamicAdItem?.isValid() == true) {
            combinedDynamicAdItem?.mCombinedAdItemList?.last()?.let {
                return it.id
            }
        }
        return 0L
    }

    fun parseAdData(obj: JSONObject): Boolean {
        //广告数据解析
        val rawAdData = obj.optJSONObject("raw_ad_data")
        // Follows raw_ad_data, dynamic_ad, data; if any level is missing it returns false and
        // leaves combinedDynamicAdItem as it was, otherwise it stores the new item with the
        // current time as fetch time and returns its validity.
        rawAdData?.let { jsonObject ->
            jsonObject.optJSONObject("dynamic_ad")?.let {
                it.optJSONObject("data")?.let {jsonObject ->
                    combinedDynamicAdItem = CombinedDynamicAdItem(jsonObject)
                    combinedDynamicAdItem!!.setAdFetchTime(System.currentTimeMillis())
                    return combinedDynamicAdItem!!.isValid()
                }
            }
        }
        return false
    }

    fun parseDynamicAdModels(obj: JSONObject): Boolean {
        //广告数据解析
        val rawAdData = obj.optJSONObject("raw_ad_data")
        rawAdData?.let { jsonObject ->
            jsonObject.optJSONObject("dynamic_ad")?.let {
               VanGoghSDKHelper.init()
                dynamicAdModelList = VanGoghDynamicAdManager.processDataWithPreloadSync(ServiceManager.getService(AppCommonContext::class.java).context, it)
            }
        }
        // If dynamic_ad is missing, this reports whether a list from an earlier call is still
        // held.
        return dynamicAdModelList != null
    }

}
