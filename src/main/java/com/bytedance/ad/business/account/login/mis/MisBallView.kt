/*
 * Floats a draggable circle with two text lines over an activity's content view. A tap opens the
 * misUserInfo route through ARouter, and a drag moves the ball and then snaps it to the nearer
 * side. attach and detach find the ball by its view tag, so attach adds at most one ball per
 * content root. onTouchEvent passes raw screen coordinates to onDown, onMove or onUp, which share
 * the tapPending flag to decide between a click and a drag. Most methods first ask the hotfix
 * proxy and return early when it reports the call as supported.
 */
package com.bytedance.ad.business.account.login.mis

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.math.abs

/**
 * Draggable floating ball that opens the MIS user info page when tapped.
 */
class MisBallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {

        fun attach(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity),
                    this,
                    quickRedirect,
                    false,
                    623).isSupported) return
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            // The tag check stops repeated attach calls from stacking a second ball on the same
            // root.
            if (root.findViewWithTag<View>("mis_ball_view") != null) return
            root.addView(MisBallView(activity).apply {
                tag = "mis_ball_view"
            })
        }

        fun detach(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity),
                    this,
                    quickRedirect,
                    false,
                    624).isSupported) return
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            // When no tagged ball is present, the elvis return leaves the root untouched.
            return root.removeView(root.findViewWithTag<View>("mis_ball_view") ?: return)
        }

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    val radius = ScreenUtils.dpToPx(24)

    init {
        // Anchors the ball to the bottom-right of a FrameLayout parent, with a bottom margin four
        // times the side margins. Dragging later changes only translation, not these params.
        layoutParams = FrameLayout.LayoutParams(2 * radius, 2 * radius, Gravity.BOTTOM or Gravity.RIGHT)
            .apply {
                val margin = ScreenUtils.dpToPx(16)
                setMargins(margin, margin, margin, margin * 4)
            }
    }

    private val pathLazy = lazy {
        Path().apply {
            addCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), Path.Direction.CCW)
        }
    }

    private val path: Path
        get() {
            val result = PatchProxy.proxy(emptyArray<Any>(),
                this,
                quickRedirect,
                false,
                631)
            if (result.isSupported) return result.result as Path
            return pathLazy.value
        }

    private val circlePaintLazy = lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 8.0f
            color = Color.DKGRAY
        }
    }

    private val circlePaint: Paint
        get() {
            val result = PatchProxy.proxy(emptyArray<Any>(),
                this,
                quickRedirect,
                false,
                635)
            if (result.isSupported) return result.result as Paint
            return circlePaintLazy.value
        }

    private val textPaintLazy = lazy {
        Paint().apply {
            textSize = 40f
            textAlign = Paint.Align.CENTER
        }
    }

    private val textPaint: Paint
        get() {
            val result = PatchProxy.proxy(emptyArray<Any>(),
                this,
                quickRedirect,
                false,
                636)
            if (result.isSupported) return result.result as Paint
            return textPaintLazy.value
        }

    override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas),
                this,
                quickRedirect,
                false,
                637).isSupported) return
        // The stroke is centred on the radius, so this clip cuts off its outer half and keeps all
        // drawing inside the round shape.
        canvas?.clipPath(path)
        canvas?.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), circlePaint)
        // The labels sit on baselines at radius and 1.5 * radius and are centred horizontally by
        // the CENTER alignment.
        canvas?.drawText("附身", radius.toFloat(), 1.0f * radius.toFloat(), textPaint)
        canvas?.drawText("登录", radius.toFloat(), 1.5f * radius.toFloat(), textPaint)
        super.onDraw(canvas)
    }

    private var lastRawX = 0f

    private var lastRawY = 0f

    private var downX = 0f

    private var downY = 0f

    private var tapPending = false

    private var touchSlop: Int = 0

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun performClick(): Boolean {
        val result = PatchProxy.proxy(emptyArray<Any>(),
            this,
            quickRedirect,
            false,
            628)
        if (result.isSupported) return result.result as Boolean
        // Opens the route, then lets View.performClick run any click listener and return its
        // result.
        ARouter.getInstance().build("/account/login/mis/misUserInfo").navigation()
        return super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(event),
            this,
            quickRedirect,
            false,
            630)
        if (result.isSupported) return result.result as Boolean
        // Raw coordinates are used because moving the view shifts its local coordinates under the
        // finger.
        event ?: return false
        val rawX = event.rawX
        val rawY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onDown(rawX, rawY)
            MotionEvent.ACTION_MOVE -> onMove(rawX, rawY)
            MotionEvent.ACTION_UP -> onUp(rawX, rawY)
        }
        // These are stored after dispatch, so onMove measures the step from the previous event,
        // while downX and downY keep the press origin.
        lastRawX = rawX
        lastRawY = rawY
        // Consuming every event, including the down, keeps the following move and up events coming
        // to this view.
        return true
    }

    private fun onDown(x: Float, y: Float) {
        downX = x
        downY = y
        tapPending = true
    }

    private fun onMove(x: Float, y: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(x, y),
                this,
                quickRedirect,
                false,
                633).isSupported) return
        val deltaDownX = x - downX
        val deltaDownY = y - downY
        // The step since the last event drives dragging, while the delta from the press is only
        // compared with the slop.
        val deltaX = x - lastRawX
        val deltaY = y - lastRawY
        // Moving beyond the touch slop turns the gesture from a tap into a drag
        if (tapPending && abs(deltaDownX) > touchSlop || abs(deltaDownY) > touchSlop) {
            tapPending = false
        }
        // Once the flag is cleared, the ball follows each step until the next down sets it again.
        if (!tapPending) {
            moveBy(deltaX, deltaY)
        }
    }

    private fun onUp(x: Float, y: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(x, y),
                this,
                quickRedirect,
                false,
                629).isSupported) return
        // A gesture that stayed within the slop becomes a click, and a drag ends by snapping.
        if (tapPending) {
            performClick()
        } else {
            snapToEdge()
        }
    }

    private fun moveBy(x: Float, y: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(x, y),
                this,
                quickRedirect,
                false,
                632).isSupported) return
        // Offsets add up in translation, so the layout params from init stay unchanged.
        translationX += x
        translationY += y
    }

    private fun snapToEdge() {
        if (PatchProxy.proxy(emptyArray<Any>(),
                this,
                quickRedirect,
                false,
                634).isSupported) return
        val parent = parent as ViewGroup
        val half = parent.width / 2
        // x includes translation. For example, with parent width 1080, width 144 and x 600, the
        // centre is 672, past the half at 540, so toX is 1080 - 144 - 30 = 906. Otherwise the ball
        // goes 30 px from the left.
        val toX = if ((x + width / 2) > half) parent.width - width - 30 else 30
        // Clamped between radius and parent height minus four radii: with radius 72 and height
        // 1920, the range is 72 to 1632.
        val toY = y.coerceIn(radius.toFloat(), (parent.height - radius * 4).toFloat())

        // Passing the gap as a delta puts x and y on the targets at once, without animation.
        moveBy(toX - x, toY - y)
    }
}
