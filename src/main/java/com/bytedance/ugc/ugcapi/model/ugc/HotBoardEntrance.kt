/*
 * Models a hot-board card entrance that can be filled in two ways: by Gson through the annotated
 * fields, or by hand through extract, which reads the same keys from an org.json object. extract
 * always overwrites the scalar fields. It replaces itemList and clickInsertPos only when their
 * arrays are present, so earlier values survive a response that lacks them. extract never touches
 * showNextPadding or preloadFakeArticles, so other code must set them.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.android.ttdocker.article.Article
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

open class HotBoardEntrance {

    @SerializedName("hot_card_id")
    var hotCardId = 0L

    @SerializedName("sub_desc2")
    var subDesc2: String? = null

    @SerializedName("hot_board_card_style")
    var hotBoardCardStyle = 0L

    @SerializedName("view_more_desc")
    var viewMoreDesc: String? = null

    @SerializedName("sub_desc")
    var subDesc: String? = null

    @SerializedName("item_list")
    var itemList: MutableList<HotBoardItem>? = null

    @SerializedName("gd_json")
    var gdJson: String? = null

    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("schema")
    var schema: String? = null

    @SerializedName("timestamp")
    var timeStamp: Long = 0

    var showNextPadding = false

    @SerializedName("click_insert_pos")
    var clickInsertPos: ArrayList<Long>? = null

    var preloadFakeArticles: List<Article>? = null

    open fun extract(obj: JSONObject) {
        // optLong and optString fall back to 0 and an empty string for missing keys, so the
        // nullable string fields end up as "" rather than null.
        hotCardId = obj.optLong("hot_card_id")
        hotBoardCardStyle = obj.optLong("hot_board_card_style")
        subDesc = obj.optString("sub_desc")
        subDesc2 = obj.optString("sub_desc2")
        obj.optJSONArray("item_list")?.let { array ->
            val itemList = ArrayList<HotBoardItem>()
            for (i in 0 until array.length()) {
                (array[i] as? JSONObject)?.let {
                    // Entries that are not JSON objects, or that HotBoardItem.extract turns into
                    // null, are dropped, so the list can be shorter than the array.
                    val hotBoardItem = HotBoardItem.extract(it)
                    if (hotBoardItem != null) {
                        itemList.add(hotBoardItem)
                    }
                }
            }
            this.itemList = itemList
        }

        gdJson = obj.optString("gd_json")
        extra = obj.optString("extra")
        viewMoreDesc = obj.optString("view_more_desc")
        schema = obj.optString("schema")
        timeStamp = obj.optLong("timestamp")
        obj.optJSONArray("click_insert_pos")?.let { array ->
            val clickInsertPos = arrayListOf<Long>()
            for (i in 0 until array.length()) {
                // org.json parses small numbers as Integer, so accept any Number
                (array[i] as? Number)?.let {
                    clickInsertPos.add(it.toLong())
                }
            }
            this.clickInsertPos = clickInsertPos
        }
    }
}
