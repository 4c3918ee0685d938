/*
 * Mutable holder for a text item's layouts, its original and rich content, and a click span; every
 * field starts null and the listener flag starts false.
 */
package com.bytedance.article.common.ui.richtext.model

import android.text.Layout

import com.ss.android.article.base.utils.link.TouchableSpan

open class RichContentItem {
    var layout: Layout? = null
    var fullLayout: Layout? = null
    var originContent: CharSequence? = null
    var richContent: RichContent? = null
    var allClickSpan: TouchableSpan? = null
    /** 标识是否已经添加 setEllipsisTextClickListener() 事件 */
    var hasAddEllipsisTextClickListener: Boolean = false
}
