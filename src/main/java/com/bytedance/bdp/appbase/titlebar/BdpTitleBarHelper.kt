/*
 * Computes title bar and status bar heights in pixels and adjusts the title bar container and its
 * status bar placeholder view. The title bar height is a base height from a dimension resource
 * plus a status bar part that depends on orientation. configTitleBarWithHeight shows the
 * placeholder at that status bar height, and configTitleBarWithOriHeight hides it; both set the
 * title bar top margin to 0. isTouchPointInView hit-tests a raw touch point against a view's
 * rectangle on screen, and animatorScenes is a fixed lookup table.
 */
package com.bytedance.bdp.appbase.titlebar

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.bdpbase.util.DensityUtil
import com.bytedance.bdp.bdpbase.util.DevicesUtil
import com.bytedance.bdp.bdpbase.util.UIUtils
import com.bytedance.bdp.pluginapp.R

object BdpTitleBarHelper {

    /**
     * Shows the status bar placeholder with the current status bar height and resets the title bar top margin.
     * The relayout runs on the main thread and once more through View.post.
     */
    fun configTitleBarWithHeight(ctx: Context?, titleBarContainer: View?, statusBarContainer: View?) {
        if (ctx == null) return
        if (titleBarContainer == null || statusBarContainer == null) {
            return
        }
        val runnable = Runnable {
            // Both views must have MarginLayoutParams, because the Kotlin as cast throws on any
            // other type.
            val titleBarLayoutParams = titleBarContainer.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarlayoutParams = statusBarContainer.layoutParams as ViewGroup.MarginLayoutParams
            // The views are changed only when the placeholder is not yet visible or the margin is
            // not yet 0, so a repeated run makes no change. The height is recomputed only when
            // this check passes.
            if (statusBarContainer.visibility != View.VISIBLE || titleBarLayoutParams.topMargin != 0) {
                statusBarContainer.visibility = View.VISIBLE
                statusBarlayoutParams.height = getStatusBarHeight(ctx)
                statusBarContainer.requestLayout()
                titleBarLayoutParams.topMargin = 0
                titleBarContainer.requestLayout()
            }
        }
        // The same runnable runs twice, once through BdpPool.runOnMain and once from the title bar
        // view's message queue. The check above lets whichever run comes second pass without
        // changes.
        BdpPool.runOnMain(runnable)
        titleBarContainer.post(runnable)
    }

    /**
     * Hides the status bar placeholder and resets the title bar top margin.
     */
    fun configTitleBarWithOriHeight(ctx: Context?, titleBarContainer: View?, statusBarContainer: View?) {
        if (ctx == null) return
        if (titleBarContainer == null || statusBarContainer == null) {
            return
        }
        // The views are changed directly on the calling thread, with no main-thread hop as in
        // configTitleBarWithHeight. The placeholder height is left as it was.
        val titleBarLayoutParams = titleBarContainer.layoutParams as ViewGroup.MarginLayoutParams
        if (statusBarContainer.visibility != View.GONE || titleBarLayoutParams.topMargin != 0) {
            statusBarContainer.visibility = View.GONE
            titleBarLayoutParams.topMargin = 0
            titleBarContainer.requestLayout()
        }
    }

    /**
     * Both values are in dp and are converted to pixels with DensityUtil.dip2px. A value of 0
     * means portrait gets no extra space.
     */
    private const val PORTRAIT_EXTRA_MARGIN_TOP = 0f
    private const val LANDSCAPE_EXTRA_MARGIN_TOP = 14f

    /**
     * @return titlebar height without statusbar
     */
    private fun getOriginTitleBarHeight(ctx: Context): Int {
        // If the dimension is missing, the height falls back to 44dp, for example 132px at density
        // 3.
        return try {
            ctx.resources.getDimension(R.dimen.microapp_m_titlebar_height).toInt()
        } catch (t: Resources.NotFoundException) {
            UIUtils.dip2Px(ctx, 44F).toInt()
        }
    }


	/**
	 * @return titlebar height with statusbar for the given orientation
	 */

    fun getTitleBarHeight(ctx: Context, orientationLandscape: Boolean): Int {
        // At density 3 with the 44dp fallback in landscape, this gives 132 + 42 = 174px.
        val statusBarHeight = getStatusBarHeight(ctx, orientationLandscape)
        return getOriginTitleBarHeight(ctx) + statusBarHeight
    }

	/**
	 * @return titlebar height with statusbar
	 */
	private fun getTitleBarHeight(ctx: Context): Int = getOriginTitleBarHeight(ctx) + getStatusBarHeight(ctx)

    private fun getStatusBarHeight(ctx: Context): Int {
        // The orientation is read from the current resources configuration, not passed in by the
        // caller.
        val orientationLandscape = ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return getStatusBarHeight(ctx, orientationLandscape)
    }

	/**
	 * Landscape uses only the extra top margin; portrait adds the device status bar height.
	 */
    private fun getStatusBarHeight(ctx: Context, orientationLandscape: Boolean): Int {
        // In landscape the device status bar height is ignored: 14dp becomes 28px at density 2. In
        // portrait the extra margin is 0dp, so the result equals the device status bar height.
        return if (orientationLandscape) {
            DensityUtil.dip2px(ctx, LANDSCAPE_EXTRA_MARGIN_TOP)
        } else {
            DevicesUtil.getStatusBarHeight(ctx) + DensityUtil.dip2px(ctx, PORTRAIT_EXTRA_MARGIN_TOP)
        }
    }

	/**
	 * 判断一个点是否在某个View内
	 */
	fun isTouchPointInView(v: View?, event: MotionEvent): Boolean {
		if (v == null)
			return false
		val location = IntArray(2)
		// Screen coordinates are used so they can be compared with rawX and rawY. Those are also
		// screen-relative, unlike x and y.
		v.getLocationOnScreen(location)
		val left = location[0]
		val top = location[1]
		// The rectangle uses the measured size rather than the laid-out width and height.
		val right = left + v.measuredWidth
		val bottom = top + v.measuredHeight
		val x = event.rawX.toInt()
		val y = event.rawY.toInt()
		// Both ranges are inclusive, so a point exactly on the right or bottom edge still counts
		// as inside. The raw float coordinates are truncated toward zero first.
		return y in top..bottom && x in left..right
	}

    /**
     * This is a read-only map from scene names to fixed code strings. Looking up a name that is
     * not present returns null.
     */
    val animatorScenes = mapOf("POI_DETAIL" to "023005", "POI_MODAL_VIEW" to "023020", "POI_DETAIL_LITE" to "103020",
            "LIFE_LIVE" to "027010", "LIFE_LIVE_2" to "027011")
}
