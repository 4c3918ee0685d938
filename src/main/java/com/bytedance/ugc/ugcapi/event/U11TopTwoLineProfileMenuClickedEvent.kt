/*
 * Mutable event for a profile menu click on a two-line top layout; @JvmOverloads lets Java callers
 * omit trailing defaulted arguments.
 */
package com.bytedance.ugc.ugcapi.event

data class U11TopTwoLineProfileMenuClickedEvent @JvmOverloads constructor(
    var userId: Long,
    var id: Long,
    var isOriginPost: Boolean = false,
    var isStick: Boolean = false,
    var itemType: Int = 0,
    var categoryName: String = "",
    var itemData: Any? = null,
    var hashcode: Int = 0,
    var isQuestionPayMode: Boolean = false
)
