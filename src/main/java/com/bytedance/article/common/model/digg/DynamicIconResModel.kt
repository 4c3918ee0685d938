/*
 * Links a digg style to an icon directory and builds icon file paths from it.
 */
package com.bytedance.article.common.model.digg

data class DynamicIconResModel(var key: String, var dirPath: String, var dynamicDiggModel: DynamicDiggModel) {

    /**
     * Joins dirPath and key with no separator, then adds the digg state, night suffix and size;
     * for example "/i/", "heart", night, undigg, 24 gives "/i/heart_undigg_night_24.png".
     */
    fun getIconPath(isNight: Boolean, digg: Boolean, size: Int): String {
        val nightStr = if (isNight) {
            "_night"
        } else {
            ""
        }
        val diggStr = if (digg) {
            "_digg"
        } else {
            "_undigg"
        }
        return "$dirPath$key$diggStr$nightStr" + "_$size.png"
    }
}
