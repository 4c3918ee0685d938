/*
 * Enumerates ad kinds. Each constant overrides getType to return its own integer code, from 1 for
 * AD_TYPE_MASTER to 7 for AD_TYPE_INTERACT_AD, in declaration order.
 */
package com.ss.android.vangogh.ttad.model

/**
 * 广告类型
 */
enum class AdType {
    AD_TYPE_MASTER {
        override fun getType() = 1
    },
    AD_TYPE_OVERLAY {
        override fun getType() = 2
    },
    AD_TYPE_POST_ROLL {
        override fun getType() = 3
    },
    AD_TYPE_TILE {
        override fun getType() = 4
    },
    AD_TYPE_STICKER {
        override fun getType() = 5
    },
    AD_TYPE_VIDEO_CARD {
        override fun getType() = 6
    },
    AD_TYPE_INTERACT_AD {
        override fun getType() = 7
    };

    open fun getType() = 1
}
