// Stand-in for the ad SDK's click monitor contract: where and when the last valid click on a view landed.
package com.bytedance.article.common.monitor.click

import android.view.MotionEvent

interface ClickMonitor {
    val clickTimestamp: Long
    val clickPositionX: Int
    val clickPositionY: Int

    fun handleTouchEvent(ev: MotionEvent)

    fun resetData()
}
