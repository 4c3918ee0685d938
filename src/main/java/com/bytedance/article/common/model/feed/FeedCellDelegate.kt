/*
 * Holds two source-icon string key constants and has no behavior.
 */
package com.bytedance.article.common.model.feed

object FeedCellDelegate {
    const val SOURCE_ICON = "sourceicon"
    const val SOURCE_ICON_NIGHT = "sourceiconnight"
}
