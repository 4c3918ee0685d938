/*
 * Stores color channels and packs red, green and blue into an opaque Android color int.
 */
package com.bytedance.article.common.model.digg

import android.graphics.Color

data class ArgbModel(var alpha: Int = 255, var red: Int, var green: Int, var blue: Int) {

    fun toInt(): Int {
        return Color.argb(255, red, green, blue)
    }
}
