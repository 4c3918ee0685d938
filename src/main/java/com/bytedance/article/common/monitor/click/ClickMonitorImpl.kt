/*
 * Detects single taps from raw touch events. A down event records its position and elapsed time,
 * and the next up event decides whether the gesture was a click. A valid click stores the up
 * coordinates and a wall-clock timestamp; a failed one clears the timestamp and coordinates.
 * Callers pass DOWN and then UP events through handleTouchEvent, then read the click properties.
 */
package com.bytedance.article.common.monitor.click

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration

class ClickMonitorImpl(context: Context) : ClickMonitor {
    /**
     * Wall-clock milliseconds of the last valid click; 0 means no click since creation or the last
     * reset.
     */
    override var clickTimestamp: Long = 0
        private set
    /**
     * @return: 点击事件触发时，手指抬起的x坐标
     */
    override val clickPositionX: Int
        get() = mClickPositionX
    /**
     * @return: 点击事件触发时，手指抬起的y坐标
     */
    override val clickPositionY: Int
        get() = mClickPositionY

    //计算一个Click事件是否有效，用两次Touch事件的坐标作为输入判断
    private val mTouchSlop: Int

    private var mClickDownPositionX: Int = 0
    private var mClickDownPositionY: Int = 0
    private var mClickDownPositionTime: Long = 0
    private var mClickPositionX: Int = 0
    private var mClickPositionY: Int = 0

    init {
        val configuration = ViewConfiguration.get(context)
        // Touch slop in pixels, scaled for screen density; a click must move less than this on
        // each axis.
        mTouchSlop = configuration.scaledTouchSlop
    }

    override fun handleTouchEvent(ev: MotionEvent) {
        // Only DOWN and UP are handled; MOVE, CANCEL and other actions leave the state unchanged.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mClickDownPositionX = ev.x.toInt()
                mClickDownPositionY = ev.y.toInt()
                mClickDownPositionTime = SystemClock.elapsedRealtime()
            }
            MotionEvent.ACTION_UP -> {
                mClickPositionX = ev.x.toInt()
                mClickPositionY = ev.y.toInt()
                // Example with slop 16: a down at (100,200) and an up at (110,215) after 250 ms
                // gives 10<16, 15<16 and 250<=300, so this is a click.
                if (isClickEvent(
                                mClickDownPositionX, mClickDownPositionY,
                                mClickPositionX, mClickPositionY,
                                mTouchSlop,
                                mClickDownPositionTime, SystemClock.elapsedRealtime())) {
                    clickTimestamp = System.currentTimeMillis()
                } else {
                    // The up coordinates just stored are zeroed again, while the down data stays
                    // as it is.
                    resetData()
                }
            }
        }

    }

    private fun isClickEvent(
            clickDownX: Int, clickDownY: Int,
            clickUpX: Int, clickUpY: Int,
            criticalValue: Int,
            downPositionTime: Long, upPositionTime: Long
    ): Boolean {
        return (Math.abs(clickUpX - clickDownX) < criticalValue && Math.abs(clickUpY - clickDownY) < criticalValue
                && upPositionTime - downPositionTime <= 300)
    }

    override fun resetData() {
        clickTimestamp = 0
        mClickPositionX = 0
        mClickPositionY = 0
    }

}
