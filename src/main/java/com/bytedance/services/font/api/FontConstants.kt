/*
 * Font size preference codes run from 0 to 3.
 */
package com.bytedance.services.font.api

object FontConstants {

    /**
     * Equals FONT_SIZE_EXTRA_LARGE, the highest code.
     */
    val MAX_FONT_SIZE_PREF = 3

    //字体常量
    val FONT_SIZE_NORMAL = 0

    val FONT_SIZE_SMALL = 1

    val FONT_SIZE_LARGE = 2

    val FONT_SIZE_EXTRA_LARGE = 3

}
