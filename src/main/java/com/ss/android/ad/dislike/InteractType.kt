/*
 * Lists two dislike interaction styles, each giving an integer code: DISLIKE returns 0 and
 * NO_INTEREST returns 1.
 */
package com.ss.android.ad.dislike

enum class InteractType {

    /** 角标区域的狗腿样式(样式1，扰民等) */
    DISLIKE {
        override fun getType(): Int {
            return 0
        }
    },

    /** icon样式(样式2，屏蔽广告主等) */
    NO_INTEREST {
        override fun getType(): Int {
            return 1
        }
    };

    open fun getType(): Int {
        return 0
    }

}
