/*
 * Builds a pull-refresh brand ad from JSON: the base class reads the common fields, the init block
 * reads the scheduling and limit fields, then extractOthers adds a day/night image pair and
 * absolute display and expiry times, and keeps the source JSON. The @Transient fields are derived
 * at parse time and left out of Gson output.
 */
package com.ss.android.ad.brand.pullrefresh

import com.google.gson.annotations.SerializedName
import com.ss.android.ad.model.BaseCommonAd
import com.ss.android.common.KeepClassMembers
import com.ss.android.image.model.ImageInfo
import org.json.JSONObject

@KeepClassMembers
class PullRefreshAd(jsonObject: JSONObject) : BaseCommonAd(jsonObject) {
    @SerializedName("channel_id")
    var channelId: String? = null

    var sourceAdJson: JSONObject? = null

    @SerializedName("predownload")
    var preDownload: Int = 1

    @SerializedName("show_limit")
    var showLimit: Int = DEFAULT_SHOW_LIMIT

    @SerializedName("display_after")
    var displayAfter: Long = 0L

    @SerializedName("expire_seconds")
    var expireSeconds: Long = 0L

    @SerializedName("is_preview")
    var isPreview: Boolean = false

    @Transient
    var expireTime = 0L

    @Transient
    var displayTime = 0L

    @Transient
    var imageArray: Array<ImageInfo?>? = null

    /**
     * These reads replace the property defaults; extractOthers must run after them because it
     * turns displayAfter and expireSeconds into timestamps.
     */
    init {
        channelId = jsonObject.optString("channel_id")
        preDownload = jsonObject.optInt("predownload", 1)
        displayAfter = jsonObject.optLong("display_after")
        expireSeconds = jsonObject.optLong("expire_seconds")
        showLimit = jsonObject.optInt("show_limit", DEFAULT_SHOW_LIMIT)
        isPreview = jsonObject.optBoolean("is_preview")
        extractOthers(jsonObject)
    }

    override fun extractOthers(obj: JSONObject) {
        super.extractOthers(obj)
        parseImageArray(obj)
        // 记录开始展示时间和过期时间
        val now = System.currentTimeMillis()
        // Seconds become milliseconds from now: with now 1,000,000 and expireSeconds 3600,
        // expireTime is 4,600,000; with displayAfter 60, displayTime is 1,060,000.
        expireTime = now + expireSeconds * 1000
        displayTime = now + displayAfter * 1000
        //做备份
        sourceAdJson = obj
    }

    private fun parseImageArray(obj: JSONObject) {
        val imageList = obj.optJSONArray("image_list")
        // Only the first two entries count, and only if at least two exist; day_mode 1 fills the
        // day slot, 0 the night slot, other values are skipped, and a later match overwrites an
        // earlier one.
        if (imageList != null && imageList.length() >= 2) {
            var dayImageInfo: ImageInfo? = null
            var nightImageInfo: ImageInfo? = null
            for (i in 0..1) {
                val imageObj = imageList.optJSONObject(i)
                if (imageObj != null) {
                    if (imageObj.has("day_mode") && imageObj.optInt("day_mode") == 1) {
                        dayImageInfo = ImageInfo.fromJson(imageObj, false)
                    } else if (imageObj.has("day_mode") && imageObj.optInt("day_mode") == 0) {
                        nightImageInfo = ImageInfo.fromJson(imageObj, false)
                    }
                }
            }
            // Slot 0 is day and slot 1 is night, and either may be null; with no match, imageArray
            // keeps its current value.
            if (dayImageInfo != null || nightImageInfo != null) {
                imageArray = arrayOfNulls<ImageInfo>(2).apply {
                    forEachIndexed { index, imageInfo ->
                        set(index, if (index == 0) dayImageInfo else nightImageInfo)
                    }
                }
            }
        }
    }


    companion object {

        /**
         *默认展示次数：4次
         * */
        const val DEFAULT_SHOW_LIMIT = 4
    }
}
