/*
 * Frame-tick service contract: registered listeners receive frame timestamps in nanoseconds, at a
 * rate set through setFrameRate.
 */
package com.bytedance.sonic.base.service.frame

import com.bytedance.sonic.base.service.SonicService

public interface FrameService : SonicService {

    public fun addCallback(listener: FrameListener)

    public fun removeCallback(listener: FrameListener)

    public fun setFrameRate(rate:Int);

    interface FrameListener {
        fun doFrame(frameTimeNanos: Long)
    }
}
