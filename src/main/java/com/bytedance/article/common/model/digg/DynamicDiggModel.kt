/*
 * Describes one dynamic digg style: key, text, multi-digg value, and ArgbModel colors for day,
 * night, image browser and article borders.
 */
package com.bytedance.article.common.model.digg

data class DynamicDiggModel(
    var key: String,
    var text: String,
    var multi_digg: Int,
    var day_color: ArgbModel,
    var night_color: ArgbModel,
    var img_browser_color: ArgbModel,
    var article_border_color_day: ArgbModel,
    var article_border_color_night: ArgbModel
)
