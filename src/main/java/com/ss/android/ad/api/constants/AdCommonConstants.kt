/*
 * Shared ad constants: a margin in seconds applied to landing-page video ad stay time, and the key
 * and value for auto-following in the profile panel.
 */
package com.ss.android.ad.api.constants

class AdCommonConstants {
    companion object {
        /**
         * 落地页视频广告停留时间的偏移，单位：秒
         */
        const val AD_LARGE_VIDEO_TIME_MARGIN_VALUE = 4 //S

        /**
         * 落地页视频广告，详情页Profile面板自动加关注
         */
        const val AUTO_ADD_FOLLOW_IN_PROFLIE = "auto_add_follow"

        const val AUTO_ADD_FOLLOW_TYPE = "1"
    }
}
