/*
 * Tracks when a view is exposed on screen, reporting the start through mOnShow and the end, with
 * its length in milliseconds, through mOnShowOver. handleImpression registers a pre-draw listener,
 * plus a lifecycle observer when the view's context is a LifecycleOwner, and removeImpression
 * unregisters both. Before each draw the listener compares the view's global visible rect with
 * mCanShownRect. The impression type decides which events end an exposure: leaving the rect, being
 * hidden, a pause or removal. mIsShow holds the reported state, while showTimeStamp, shared by
 * show and showOver, pairs each start with at most one end.
 */
package com.ss.android.vangogh.ttad

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

/**
 * vangogh统一打点逻辑处理类，曝光开始时回调onShow，曝光结束时回调onShowOver并传递曝光时长
 *
 * @param mView 绑定的曝光区域View
 * @param mCanShownRect 可显示的区域，为空时不进行曝光判定
 * @param impressionType 曝光显示类型
 * * @property SEND_EVERY_TIME 模版从显示到不显示，会遍历传递多次
 * * @property SEND_ONCE，模版第一次显示时抛出，后续不再反馈
 * * @property SEND_ON_FRONT_BACKGROUND，模版显示状态和前后台状态有关，切后台为不显示
 * * @property SEND_ON_UNSHOWN，模版不抛无用的显示到隐藏的回调
 * * @property SEND_NEVER，模版不抛曝光
 *
 * @param mOnShow 曝光点
 * @param mOnShowOver 曝光结束点，传递曝光时长
 */
class VanGoghImpressionHelper(
    private val mView: View,
    private val mCanShownRect: Rect?,
    private val impressionType: VanGoghImpressionType = VanGoghImpressionType.SEND_EVERY_TIME,
    private val mOnShow: () -> Unit = {},
    private val mOnShowOver: (duration: Long) -> Unit = {}
) {
    /** 页面生命周期，判定前后台处理 */
    private val mLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // Pausing ends an open exposure only for SEND_EVERY_TIME and SEND_ON_FRONT_BACKGROUND,
            // and for the other types leaves it open.
            if (impressionType == VanGoghImpressionType.SEND_EVERY_TIME || impressionType == VanGoghImpressionType.SEND_ON_FRONT_BACKGROUND) {
                if (mIsShow) {
                    showOver(mOnShowOver)
                }
                mIsShow = false
            }
            // This is set for every type, so while paused onPreDraw returns early and neither
            // starts nor ends exposures until ON_RESUME.
            mIsActivityActive = false
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            mIsActivityActive = true
        }
    }
    /** 生命周期的附着对象 */
    private var mLifecycle: Lifecycle? = null
    /** 生命周期的状态记录变量 */
    private var mIsActivityActive = true
    /** 曝光处理Handler，前后台、绑定区域有效处理 */
    private val mImpressionHandler : ViewTreeObserver.OnPreDrawListener =
            object : ViewTreeObserver.OnPreDrawListener {
                /**
                 * Called when a new draw is about to be performed.
                 *
                 * @return True if the current draw should proceed, false if it should be canceled.
                 */
                override fun onPreDraw(): Boolean {
                    // This stays true when the context is not a LifecycleOwner, because no
                    // observer is registered then.
                    if (!mIsActivityActive) {
                        return true
                    }
                    // 用两个属性判定View区域是否是被绘制出来的
                    mCanShownRect?.let { canShowRect ->
                        val viewTreeObserver = mView.viewTreeObserver
                        if (viewTreeObserver.isAlive) {
                            // [条件一]基类判定
                            if (mView.isShown && mView.alpha != 0f) {
                                // [条件二]区域检测
                                val rect = Rect()
                                // This fills rect with the view's visible part in global
                                // coordinates. intersect then returns whether it overlaps
                                // canShowRect: for example, a view at (0,900)-(1080,1200) against
                                // a rect of (0,0)-(1080,1000) overlaps, so exposure starts.
                                mView.getGlobalVisibleRect(rect)
                                // 进入可显示区域时开始曝光
                                if (rect.intersect(canShowRect) && !mIsShow) {
                                    // mIsShow keeps this branch from firing on every frame while
                                    // the view stays inside the rect.
                                    show(mOnShow)
                                    mIsShow = true
                                }
                                // 离开可显示区域时，仅部分类型结束曝光
                                if (!rect.intersect(canShowRect) && mIsShow) {
                                    // SEND_ON_FRONT_BACKGROUND keeps the exposure open when the
                                    // view leaves the rect, and ends it only on pause or when the
                                    // view is hidden.
                                    if (impressionType == VanGoghImpressionType.SEND_EVERY_TIME
                                            || impressionType == VanGoghImpressionType.SEND_ON_UNSHOWN) {
                                        showOver(mOnShowOver)
                                        mIsShow = false
                                    }
                                }
                                return true
                            }
                            // A hidden or fully transparent view ends the exposure for every type
                            // except SEND_ONCE, which reports its exposure only once.
                            if (impressionType != VanGoghImpressionType.SEND_ONCE) {
                                if (mIsShow) {
                                    showOver(mOnShowOver)
                                }
                                mIsShow = false
                            }
                            return true
                        }
                    }
                    // This is reached when mCanShownRect is null, so no exposure is judged; every
                    // path returns true, so drawing is never cancelled.
                    return true
                }
            }
    /** 曝光时长依赖变量 */
    private var showTimeStamp = 0L
    /** 曝光状态记录变量 */
    private var mIsShow = false

    /** 曝光处理 */
    fun handleImpression() {
        // SEND_NEVER registers nothing, so neither callback is ever made.
        if (impressionType == VanGoghImpressionType.SEND_NEVER) {
            return
        }
        // 第一步处理生命周期
        if (mView.context is LifecycleOwner) {
            mLifecycle = (mView.context as LifecycleOwner).lifecycle
            mLifecycle?.addObserver(mLifecycleObserver)
        }
        // Exposure checks begin with the next draw, and removeImpression undoes both
        // registrations.
        mView.viewTreeObserver.addOnPreDrawListener(mImpressionHandler)
    }

    /** 曝光移除 */
    fun removeImpression() {
        if (impressionType == VanGoghImpressionType.SEND_NEVER) {
            return
        }
        mLifecycle?.removeObserver(mLifecycleObserver)
        mLifecycle = null
        mView.viewTreeObserver.removeOnPreDrawListener(mImpressionHandler)
        // Only these two types report an open exposure on removal; for the others it is left
        // without an end report.
        if (impressionType == VanGoghImpressionType.SEND_EVERY_TIME || impressionType == VanGoghImpressionType.SEND_ON_UNSHOWN) {
            if (mIsShow) {
                showOver(mOnShowOver)
            }
            mIsShow = false
        }
    }

    /**
     * 开始曝光，记录曝光开始时间
     *
     * @param onShow 模版组进行的曝光点逻辑抛出
     */
    private fun show(onShow : () -> Unit) {
        // A zero timestamp means no exposure is open, so repeated calls start and report only
        // once.
        if (showTimeStamp == 0L) {
            // elapsedRealtime counts from boot, including sleep, so changes to the wall clock
            // don't distort the duration.
            showTimeStamp = SystemClock.elapsedRealtime()
            onShow.invoke()
        }
    }

    /**
     * 结束上报
     *
     * @param onShowOver 模版组进行的曝光点逻辑抛出
     */
    private fun showOver(onShowOver : (Long) -> Unit) {
        if (showTimeStamp != 0L) {
            // For example, show at 10,000 ms and showOver at 13,500 ms give a duration of 3,500.
            val duration = SystemClock.elapsedRealtime() - showTimeStamp
            // The timestamp is cleared before the callback, so a second showOver reports nothing
            // and the next show can open a new exposure.
            showTimeStamp = 0L
            onShowOver.invoke(duration)
        }
    }
}
