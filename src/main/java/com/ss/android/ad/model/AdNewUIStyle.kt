/*
 * Reads day and night button color strings from a JSONObject at construction and converts them to
 * color ints on request. It picks the night string when isNight is true, and falls back to a fixed
 * color constant when parsing throws.
 */
package com.ss.android.ad.model

import android.graphics.Color

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

class AdNewUIStyle(json: JSONObject) {

    // 按钮亮色模式下颜色
    @SerializedName("button_color")
    var buttonColor: String? = json.optString("button_color")

    // 按钮暗色模式下颜色
    @SerializedName("button_color_night")
    var buttonColorNight: String? = json.optString("button_color_night")

    /**
     * 获取按钮颜色
     */
    fun getTintButtonColor(isNight: Boolean): Int {
        return if (!isNight) {
            getTintButtonColorDay()
        } else {
            getTintButtonColorNight()
        }
    }

    private fun getTintButtonColorDay(): Int {
        // Catching Exception covers malformed strings and also null, since the var can be
        // reassigned.
        return try {
            Color.parseColor(buttonColor)
        } catch (ex: Exception) {
            Color.parseColor("#FFF85959")
        }
    }

    private fun getTintButtonColorNight(): Int {
        return try {
            Color.parseColor(buttonColorNight)
        } catch (ex: Exception) {
            Color.parseColor("#FF935656")
        }
    }
}
