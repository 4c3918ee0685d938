/*
 * Builds JSON parameter objects for feed-lead and launch analytics events and sends them through
 * AppLogNewUtils.onEventV3. Both methods add only non-empty string inputs. Any exception raised
 * while building or sending an event is caught and printed, not passed to the caller.
 */
package com.ss.android.article.base.feature.helper

import android.text.TextUtils
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

object FeedLeadEventHelper {
    private var KEY_CATEGORY_NAME = "category_name"
    private var KEY_TO_CATEGORY_NAME = "to_category_name"
    private var KEY_ENTER_FROM = "enter_from"
    private var KEY_POSITION = "position"
    private var KEY_LAUNCH_TYPE = "launch_type"
    private var KEY_TAB_NAME = "tab_name"

    @JvmStatic
    fun onFeedLeadEventV3(eventName: String, enterFrom: String, categoryName: String, toCategoryName: String, position: String) {
        try {
            val params = JSONObject()
            if (!TextUtils.isEmpty(enterFrom)) {
                params.put(KEY_ENTER_FROM, enterFrom)
            }
            if (!TextUtils.isEmpty(categoryName)) {
                params.put(KEY_CATEGORY_NAME, categoryName)
            }
            // The event is sent only when toCategoryName is non-empty. Otherwise nothing is
            // logged, even if enterFrom or categoryName were added. tab_name is always stream, and
            // position is stored as given.
            if (!TextUtils.isEmpty(toCategoryName)) {
                params.put(KEY_TO_CATEGORY_NAME, toCategoryName)
                params.put(KEY_TAB_NAME, "stream")
                params.put(KEY_POSITION, position)
                AppLogNewUtils.onEventV3(eventName, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onLaunchEventV3(tabName: String, categoryName: String, launchType: Int) {
        try {
            val params = JSONObject()
            var tab = tabName
            if (!TextUtils.isEmpty(tabName)) {
                // tab_stream returns without logging anything. tab_video and tab_mine become video
                // and mine, and both video and hotsoon_video also set category_name. For stream,
                // the caller's category is used only if it is non-empty, and other tabs pass
                // through unchanged. For example, tab_video gives tab_name video and category_name
                // video.
                when {
                    tab == "tab_stream" -> return
                    tab == "tab_video" -> {
                        tab = "video"
                        params.put(KEY_CATEGORY_NAME, "video")
                    }
                    tab == "tab_mine" -> tab = "mine"
                    tab == "hotsoon_video" -> {
                        tab = "hotsoon_video"
                        params.put(KEY_CATEGORY_NAME, "hotsoon_video")
                    }
                    tab == "stream" && !TextUtils.isEmpty(categoryName) -> {
                        params.put(KEY_CATEGORY_NAME, categoryName)
                    }
                }
                params.put(KEY_TAB_NAME, tab)
            }
            // launch_type is added even when tabName is empty, so in that case the event carries
            // only launch_type.
            params.put(KEY_LAUNCH_TYPE, launchType)
            AppLogNewUtils.onEventV3("launch_position", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
