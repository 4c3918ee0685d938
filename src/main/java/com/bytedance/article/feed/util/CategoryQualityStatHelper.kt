/*
 * Reports feed load timing per channel to UserStat, mapping each category name to a user scene.
 * Shared object fields pair the calls. statLoadStart records the category and time and marks a
 * start as pending. statLoadEnd and statEndWithError report only while a start is pending, then
 * mark it ended, so a repeated end is dropped. statError reports on its own and also closes any
 * pending start without sending an end.
 */
package com.bytedance.article.feed.util

import android.text.TextUtils
import com.bytedance.article.common.monitor.TLog
import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.constants.IUserScene
import com.tt.android.qualitystat.constants.UserScene
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object CategoryQualityStatHelper {

    private const val TAG = "ttquality:CategoryQualityStatHelper"
    /**
     * These are the values of lastEventType. Its initial -1 counts as not started, so an end
     * before any start is dropped.
     */
    private const val EVENT_TYPE_START = 0
    private const val EVENT_TYPE_END = 1
    private const val EXTRA_DES_START = "start_des"
    private const val EXTRA_DES_END = "end_des"
    private const val EXTRA_DES_CATEGORY = "category"
    // to記錄上次調用接口時, start to end 之間的event狀態, 避免連續多次調start
    private var lastEventType = -1
    // to記錄上次上報start時的category name與時間點
    // 只有現在狀態距離上次狀態時間過大或者不同狀態時, 才會上報start time
    private var lastStartCategory = Pair("", 0L)

    /**
     * 根據category name獲取對應的用戶場景
     */
    private fun getUserSceneByCategoryName(categoryName: String?) : IUserScene{
        // A null name falls into the generic article scene.
        if (categoryName == null) return UserScene.MainChannel.Other

        // Exact names are checked before the prefix and substring rules. For example, "video"
        // becomes XiguaChannel.Feed, and "ugc_video_subv_1" hits the startsWith rule first,
        // becoming ShortVideoChannel.Other.
        return when{
            categoryName == "__all__" -> UserScene.MainChannel.Feed//推薦
            categoryName == "关注" -> UserScene.MainChannel.Interest//關注
            categoryName == "news_local" -> UserScene.MainChannel.Local//同城
            categoryName == "video" -> UserScene.XiguaChannel.Feed//西瓜
            categoryName == "question_and_answer" -> UserScene.MainChannel.Wenda//問答
            categoryName == "hotsoon_video" -> UserScene.ShortVideoChannel.Feed//小視頻
            categoryName == "news_sports" -> UserScene.MainChannel.Sports//體育
            categoryName.startsWith("ugc_video_") -> UserScene.ShortVideoChannel.Other//其他小視頻分類
            // contains matches "subv_" anywhere in the name, not only at the start.
            categoryName.contains("subv_") -> UserScene.XiguaChannel.Other//其他西瓜分類
            else-> UserScene.MainChannel.Other//其他文章分類
        }
    }

    /**
     * 上報加載的開始狀態
     */
    @JvmStatic
    fun statLoadStart(categoryName: String, action: String) {
        // 同一category在1秒內重複上報start時進行攔截
        if (lastStartCategory.first == categoryName && (System.currentTimeMillis() - lastStartCategory.second) < 1000L) {
            TLog.i(TAG, "距离上次耗时start不足1秒，可认为是同一个事件流程")
            return
        }
        // Only accepted starts update the stored time. With calls at 0, 600 and 1200 ms for one
        // category, the first is accepted, the second is blocked and the third is accepted. A
        // different category is never blocked.
        lastStartCategory = Pair(categoryName, System.currentTimeMillis())
        val extras = JSONObject()
        extras.putOpt(EXTRA_DES_CATEGORY, categoryName)
        // With an empty action, only the category key is sent.
        if (!TextUtils.isEmpty(action)) {
            extras.putOpt(EXTRA_DES_START, action)
            extras.putOpt("up_description", action)
        }
        UserStat.onEventStart(getUserSceneByCategoryName(categoryName), extras)
        // Set even when a start is already pending, since starts never check lastEventType.
        lastEventType = EVENT_TYPE_START
    }

    /**
     * 上報加載的結束狀態
     */
    @JvmStatic
    fun statLoadEnd(categoryName: String, action: String) {
        // 重複上報end時進行攔截
        if (lastEventType != EVENT_TYPE_START) return
        // The end is not matched against the started category, so an end for another channel still
        // closes the pending start.
        val extras = JSONObject()
        extras.putOpt(EXTRA_DES_CATEGORY, categoryName)
        if (!TextUtils.isEmpty(action)) {
            extras.putOpt(EXTRA_DES_END, action)
            extras.putOpt("up_description", action)
        }
        UserStat.onEventEnd(getUserSceneByCategoryName(categoryName), extras)
        lastEventType = EVENT_TYPE_END
    }

    /**
     * 此次加載中發生了錯誤
     */
    @JvmStatic
    fun statEndWithError(categoryName: String, networkError: Boolean, reason: String) {
        if (lastEventType != EVENT_TYPE_START) return
        val extras = JSONObject()
        extras.putOpt(EXTRA_DES_CATEGORY, categoryName)
        // The reason is used both as the end description and as the error reason; no
        // up_description is added.
        extras.putOpt(EXTRA_DES_END, reason)
        UserStat.onEventEndWithError(getUserSceneByCategoryName(categoryName), "Display", networkError, reason, extras)
        lastEventType = EVENT_TYPE_END
    }

    /**
     * 上報一次非致命型錯誤
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun statError(categoryName: String, networkError: Boolean, reason: String) {
        val extras = JSONObject()
        // This literal is the same key as EXTRA_DES_CATEGORY.
        extras.putOpt("category", categoryName)
        UserStat.reportError(getUserSceneByCategoryName(categoryName), "Display", networkError, reason, extras)
        // Marks the flow ended without sending onEventEnd, so a later statLoadEnd or
        // statEndWithError for the pending start is dropped.
        lastEventType = EVENT_TYPE_END
    }
}
