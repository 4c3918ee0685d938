/*
 * Int codes for a topview ad's kind: unknown, video or image.
 */
package com.ss.android.ad.topview

/**
 * 开屏类型
 */
class TopViewAdShowType {
    companion object {
        const val TOPVIEW_AD_VIDEO = 1
        const val TOPVIEW_AD_UNKOWN = 0
        const val TOPVIEW_AD_IMAGE = 2
    }
}
