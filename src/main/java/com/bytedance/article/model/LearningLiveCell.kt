/*
 * Feed cell built from server JSON: extract stashes the first preload entry and decodes the
 * raw_data string into the LearningLiveEntity kept in live. The entity's itemId then supplies the
 * id, impression id and key, while the full source JSON kept in cellData later yields log_pb for
 * impressions. A dislike sets the inherited dislike flag, which makes removed drop the cell.
 */
package com.bytedance.article.model

import android.content.Context

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.feed.DislikeResult
import com.bytedance.article.common.model.feed.live.LearningLiveEntity
import com.bytedance.serilization.JSONConverter
import com.bytedance.ugc.ugcapi.model.feed.PreloadInfo

import org.json.JSONException
import org.json.JSONObject

class LearningLiveCell : CellRef {

    var live: LearningLiveEntity? = null

    override fun getId(): Long = live?.itemId?.toLong() ?: 0L

    override fun getImpressionType(): Int = 48

    override fun getImpressionId(): String = live?.itemId ?: ""

    constructor(type: Int) : super(type)

    constructor(type: Int, category: String, behotTime: Long) : super(type, category, behotTime)

    override fun extract(jsonObject: JSONObject, isRemote: Boolean): Boolean {
        var extractResult: Boolean

        // Only the first element is stashed, and any failure here is swallowed so parsing
        // continues.
        val preloadArray = jsonObject.optJSONArray("preload_info")
        if (preloadArray != null && preloadArray.length() > 0) {
            try {
                stash(PreloadInfo::class.java, PreloadInfo(preloadArray[0] as JSONObject))
            } catch (e: Exception) {
            }
        }

        if (jsonObject.has("raw_data")) {

            val rawDataStr = jsonObject.optString("raw_data")
            val data = JSONConverter.fromJson(rawDataStr.toString(), LearningLiveEntity::class.java)
            // Returns false when raw_data is absent or fails to convert; on success the whole
            // incoming object, not just raw_data, becomes cellData.
            if (data != null) {
                extractResult = true
                live = data
                cellData = jsonObject.toString()
            } else {
                extractResult = false
            }

        } else {
            extractResult = false
        }
        return extractResult
    }

    override fun buildKey(): String = live?.itemId ?: ""

    override fun getImpressionExtras(): JSONObject {
        val extra = JSONObject()
        // Reads cellData, so it needs a prior successful extract; a missing log_pb leaves extra
        // empty.
        val json = JSONObject(cellData)
        try {
            if (live != null) {
                extra.put("log_pb", json.getJSONObject("log_pb"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return extra
    }

    override fun viewType(): Int = 401

    override fun <R> removed(it: MutableIterator<out CellRef>, context: Context, removeDislike: Boolean, body: (CellRef, Boolean) -> R): Boolean {
        // A disliked cell is removed directly, without calling body.
        if (dislike) {
            it.remove()
            return true
        }
        return super.removed(it, context, removeDislike, body)
    }

    override fun consumeDislike(context: Context): DislikeResult {
        dislike = true
        // With an entity present this returns its own result; the base method runs only when live
        // is null.
        live?.apply {
            val params = JSONObject()
            try {
                params.put("stat", liveStatus)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return DislikeResult(true, dislike, null)
        }

        return super.consumeDislike(context)
    }
}
