/*
 * Throttles display-frame callbacks down to a chosen frame rate and passes each kept frame to the
 * registered listeners. onInit must run first: it builds the frame callback, takes the
 * Choreographer, creates the listener list and posts the first request. Until then, addCallback,
 * removeCallback, onPause, onResume and onDestroy touch uninitialized lateinit fields and throw.
 * The callback posts itself again on every frame, so it keeps firing until onPause or onDestroy
 * removes it. nextFrameTime holds the schedule between frames, and setFrameRate changes the step
 * it advances by.
 */
package com.bytedance.sonic.base.service.frame

import android.view.Choreographer
import com.bytedance.sonic.base.SonicApp
import java.util.LinkedList

class ChoreographerFrameService : FrameService {

    private lateinit var choreographer:Choreographer;
    private lateinit var callbacks:MutableList<FrameService.FrameListener>;

    private lateinit var frameCallback: Choreographer.FrameCallback;
    private var nextFrameTime: Long = 0; // 下次执行的时间
    private var frameRate: Int =60; // 帧率
    /**
     * At the default rate of 60 this is 16,666,666 ns. It is computed once here, so only
     * setFrameRate changes it afterwards.
     */
    private var frameIntervalNanos: Long = 1000000000L / frameRate; // 帧间隔时间,单位纳秒
    /**
     * When the schedule falls more than this many intervals behind, it is moved up to the current
     * frame instead of catching up one interval per frame.
     */
    private var maxSkippedFrames: Long = 100 ;  // 最大间隔帧数

    override fun addCallback(listener: FrameService.FrameListener) {
        callbacks.add(listener)
    }

    override fun removeCallback(listener: FrameService.FrameListener) {
        callbacks.remove(listener);
    }

    override fun onInit(app: SonicApp) {
        this.frameCallback = object: Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long){
                // Posting again at the top keeps the callback firing on every vsync, whether or
                // not this frame is forwarded.
                choreographer.postFrameCallback(frameCallback)
                // A value of 0 means no frame has been seen yet. The first frame only sets the
                // schedule: t > t + interval is false, so that frame is not forwarded.
                if (nextFrameTime == 0L) {
                    nextFrameTime = frameTimeNanos + frameIntervalNanos;
                }
                // Only frames strictly later than the schedule pass. With a 60 fps target on 8.33
                // ms vsync, the first frame at T sets next = T+16.67 ms. The frames at T+8.33 and
                // T+16.67 fail, T+25 passes and next becomes T+33.33, so about every other frame
                // is forwarded.
                if (frameTimeNanos > nextFrameTime ) {
                    //更新下次执行时间
                    nextFrameTime +=  frameIntervalNanos
                    // 如果待跳过的帧数大于最大间隔帧数,则不跳过,并更新下次执行时间
                    if ((frameTimeNanos - nextFrameTime) / frameIntervalNanos > maxSkippedFrames) {
                        // Example at 60 fps: after a 2 s stall, (t − next) / interval is about
                        // 119, which is above 100. Without this reset, every following frame would
                        // pass until next caught up.
                        nextFrameTime = frameTimeNanos + frameIntervalNanos;
                    }
                    // Listeners receive the real vsync timestamp, not the scheduled time.
                    callbacks.forEach {
                        it.doFrame(frameTimeNanos)
                    }
                }
            }
        }

        // getInstance returns the calling thread's Choreographer, so onInit must run on a Looper
        // thread, and frames are delivered on that thread.
        this.choreographer = Choreographer.getInstance()
        this.callbacks = LinkedList()
        this.choreographer.postFrameCallback(this.frameCallback)
    }

    override fun onPause() {
        this.choreographer.removeFrameCallback(this.frameCallback)
    }

    /**
     * nextFrameTime survives the pause. After a pause of about 1.7 s or more at 60 fps, the first
     * frame triggers the resync above and is forwarded.
     */
    override fun onResume() {
        this.choreographer.postFrameCallback(this.frameCallback)
    }

    override fun onDestroy() {
        this.choreographer.removeFrameCallback(this.frameCallback)
        // Listeners are dropped as well, so a later onResume would tick with no one to notify.
        this.callbacks.clear()
    }

    /**
     * A rate of 0 throws ArithmeticException in the division. The existing schedule is kept, so
     * the new interval applies from the next forwarded frame.
     */
    public override fun setFrameRate(rate:Int){
        this.frameRate = rate;
        this.frameIntervalNanos = 1000000000L / rate; // 帧间隔时间,单位纳秒
    }

}
