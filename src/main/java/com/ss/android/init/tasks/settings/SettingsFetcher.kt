/*
 * Performs one settings request and turns the JSON reply into a c result. When k.a rejects the
 * application, or when the request or parsing throws, it returns a freshly constructed c with no
 * fields set here. Only a reply that parses as JSON fills the fields and sets a to true.
 */
package com.ss.android.init.tasks.settings

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.settings.api.b_2
import com.bytedance.news.common.settings.api.c
import com.bytedance.news.common.settings.api.e
import com.bytedance.news.common.settings.internal.k
import org.json.JSONObject

class SettingsFetcher : b_2 {

    override fun a(): c {
        // Returns early without any network call when k.a returns false for the application.
        if (!k.a(LaunchApplication.sApplication)) {
            return c()
        }

        val context = com.bytedance.news.common.settings.api.a.a_2.a(LaunchApplication.sApplication).a()

        // The request is sent with an empty body.
        val postData = ByteArray(0)
        // The context string from the builder chain is appended unchanged as the ctx_infos query
        // value after the settings base URL.
        val url = com.bytedance.mpaas.utils.MpConfig.getSettingsUrl() + "/service/settings/v3/?ctx_infos=" + context

        try {
            // The response is read as a string; any exception from the call goes to the catch
            // below.
            val httpResult = com.ss.android.common.b.c.a(
                -1, url, postData,
                NetworkUtils.CompressType.GZIP, "text/json"
            )
            // A reply that is not valid JSON makes the JSONObject constructor throw, which ends in
            // the empty result.
            val rootJsonObject = JSONObject(httpResult)
            // When "data" is absent, the safe calls below make settings, vid_info and ctx_infos
            // all null, yet a is still set to true.
            val dataJsonObject = rootJsonObject.optJSONObject("data")
            val data = e(
                dataJsonObject?.optJSONObject("settings"), null
            )

            val settingsResult = c()
            settingsResult.b = data
            settingsResult.c = dataJsonObject?.optJSONObject("vid_info")
            // optString returns an empty string when "data" exists but has no "ctx_infos", and the
            // safe call gives null when "data" itself is missing.
            settingsResult.d = dataJsonObject?.optString("ctx_infos")
            settingsResult.a = true
            return settingsResult
        } catch (e: Exception) {
            // The failure is logged under the tag "settings" with the exception, and then
            // execution falls through to the empty result.
            com.bytedance.mpaas.c.a_2.d("settings", "request:", e)
        }

        return c()
    }
}
