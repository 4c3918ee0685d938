/*
 * Holds a category's red-tip state: a category name, a count text and a display type taken from
 * the constants below. The state can be set, copied or cleared.
 */
package com.bytedance.article.common.model

import com.bytedance.common.utility.StringUtils

class CategoryRedTip {

    var categoryName: String? = null

    var tipCount: String? = null

    var tipType: Int? = null

    constructor()

    constructor(category: String?, count: String?, type: Int?) {
        this.categoryName = category
        this.tipCount = count
        this.tipType = type
    }

    /**
     * Copies the argument, not the receiver, into a new instance.
     */
    fun clone(categoryRedTip: CategoryRedTip): CategoryRedTip {
        return CategoryRedTip(categoryRedTip.categoryName, categoryRedTip.tipCount,
                categoryRedTip.tipType)
    }

    fun reset() {
        this.tipCount = null
        this.categoryName = null
        this.tipType = null
    }

    fun update(categoryName: String?, count: String?, type: Int) {
        this.categoryName = categoryName
        tipCount = count
        tipType = type
    }

    /**
     * True only when the name and count are non-empty and the type is set and positive.
     */
    private val isValidTip: Boolean
        get() = !StringUtils.isEmpty(categoryName) && !StringUtils.isEmpty(tipCount) && tipType != null && tipType!! > 0

    private fun isValidProperty(categoryName: String, count: String, type: Int): Boolean {
        return !StringUtils.isEmpty(categoryName) && !StringUtils.isEmpty(count) && type > 0
    }

    companion object {

        /**
         * Values for tipType; the validity checks only require a type above zero.
         */
        const val TYPE_RED_DOT = 1

        const val TYPE_NUM_COUNT = 2

        const val TYPE_LIVE_TIP = 3

        const val TYPE_TXT_TIP = 4
    }
}
