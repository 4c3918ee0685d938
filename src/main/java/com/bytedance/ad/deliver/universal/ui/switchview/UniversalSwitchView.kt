/*
 * A custom two-state switch that draws a rounded track and a circular thumb, both driven by one
 * progress value from 0 to 1. Progress sets the thumb's offset along the slide range and blends
 * the track color from unchecked to checked. Touches drag the progress; a quick tap toggles, and a
 * slower release snaps to the nearer side. applyChecked then animates or jumps the progress, plays
 * a click, notifies the listener and only then updates isChecked. When loading is enabled, touches
 * start an endless spinner arc inside the thumb and leave the checked state alone. onSizeChanged
 * must run before drawing, because it lays out the track, thumb and slide rectangles.
 */
package com.bytedance.ad.deliver.universal.ui.switchview

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Checkable

import com.bytedance.ad.deliver.universal.ui.R

class UniversalSwitchView @JvmOverloads constructor(

        context: Context,

        attrs: AttributeSet? = null,

        defStyleAttr: Int = 0,

        defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), Checkable {

    /**
     * These default sizes, 36 by 20 dp, are used when the parent measures with UNSPECIFIED or
     * AT_MOST, and are overwritten by exact specs and by onSizeChanged.
     */
    private var width = dpToPx(36f)
    private var height = dpToPx(20f)

    /**
     * Zero means derive from the size: onSizeChanged sets trackHeight to a quarter of the width
     * and trackRadius to half of trackHeight.
     */
    private var trackHeight = 0
    private var trackRadius = 0
    private var thumbMargin = 0
    /**
     * A non-zero value insets the track, shrinks the thumb and turns on the thumb's shadow layer.
     */
    private var shadowSize = dpToPx(2f)
    private var isChecked = false
    private var enabled = true
    private var animEnabled = true
    private var loadingStrokeWidth = dpToPx(1f)
    /**
     * This is the start angle of the loading arc; the loading animator moves loadingAngle through
     * a full turn from here.
     */
    private var loadingBaseAngle = -60f
    private var loadingAngle = loadingBaseAngle
    private var loadingPadding = dpToPx(4f)
    private var enableLoading = false
    /**
     * The track fill used by onDraw, rewritten by setEnableSwitch and by every setProgress call.
     */
    private var trackColor = 0

    /**
     * The colors are resolved from resources on first use and never change afterwards.
     */
    private val trackCheckColor by lazy {
        context.resources.getColor(R.color.primary_6)
    }

    private val trackUncheckColor by lazy {
        context.resources.getColor(R.color.primary_gray_5)
    }

    private val trackDisableCheckColor by lazy {
        context.resources.getColor(R.color.primary_3)
    }

    private val trackDisableUncheckColor by lazy {
        context.resources.getColor(R.color.primary_gray_3)
    }

    private val thumbColorProvider by lazy {
        context.resources.getColor(R.color.primary_gray_1)
    }

    private val checkedLoadingColor by lazy {
        context.resources.getColor(R.color.primary_6)
    }

    private val uncheckedLoadingColor by lazy {
        context.resources.getColor(R.color.primary_gray_9)
    }

    /**
     * These rectangles are reused by onSizeChanged and onDraw so that drawing allocates nothing.
     */
    private val loadingRectProvider by lazy { RectF() }
    private val trackRectProvider by lazy { RectF() }
    private val thumbRectProvider by lazy { RectF() }
    private val slideRange = RectF()
    private val thumbDrawRect = RectF()
    private val paintProvider by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val thumbPaintProvider by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val loadingPaintProvider by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }
    /**
     * One spinner turn takes a second and repeats until it is cancelled in onDetachedFromWindow.
     */
    private val loadingAnimProvider by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }
    /**
     * The start value is reset by animateSlide to the current progress before each run.
     */
    private val slideAnimatorProvider by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = 0
        }
    }
    private val argbEvaluator = ArgbEvaluator()

    /**
     * At 0 the thumb sits left with the unchecked color; at 1 it sits right with the checked
     * color.
     */
    private var progress = 0f
    private var lastTouchX = 0f
    private var thumbRadius = 0f
    private var isLoading = false
    private var isSlideRunning = false
    /**
     * A press released within this many milliseconds counts as a tap rather than a drag.
     */
    private var tapTimeout = 0

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.UniversalSwitchView)
            trackHeight = ta.getDimensionPixelOffset(R.styleable.UniversalSwitchView_switch_track_height, trackHeight)
            trackRadius = ta.getDimensionPixelOffset(R.styleable.UniversalSwitchView_switch_track_radius, trackRadius)
            thumbMargin = ta.getDimensionPixelOffset(R.styleable.UniversalSwitchView_switch_thumb_margin, thumbMargin)
            shadowSize = ta.getDimensionPixelOffset(R.styleable.UniversalSwitchView_switch_shadow_size, shadowSize)
            enabled = ta.getBoolean(R.styleable.UniversalSwitchView_switch_enable, enabled)
            animEnabled = ta.getBoolean(R.styleable.UniversalSwitchView_switch_enable_anim, animEnabled)
            enableLoading = ta.getBoolean(R.styleable.UniversalSwitchView_switch_enable_loading, enableLoading)
            isChecked = ta.getBoolean(R.styleable.UniversalSwitchView_switch_checked, isChecked)
            ta.recycle()
        }
        trackColor = trackUncheckColor
        // Progress starts at the checked state read from XML, so the thumb is drawn on the right
        // side without animating.
        progress = if (!isChecked) 0f else 1f
        this.updateShadowLayer(shadowSize != 0)
        loadingAnimProvider.addUpdateListener {
            // An animated value of 0.5 gives -60 + 180 = 120 degrees as the arc's start.
            loadingAngle = loadingBaseAngle + (it.animatedValue as Float) * 360
            invalidate()
        }
        loadingAnimProvider.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        // This overrides the plain unchecked color set above with the color matching both the
        // enabled and the checked flags.
        setEnableSwitch(enabled)
        // Each slide frame goes through setProgress, which clamps the value and recolors the
        // track.
        slideAnimatorProvider.addUpdateListener { setProgress(it.animatedValue as Float) }
        tapTimeout = (ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout())
    }

    /**
     * shadow only works in software layer mode
     */
    private fun updateShadowLayer(enable: Boolean) {
        if (enable) {
            val radius = shadowSize.toFloat()
            this.setLayerType(LAYER_TYPE_SOFTWARE, null)
            val color = Color.parseColor("#14000000")
            // The shadow falls downward by half its radius, with no horizontal offset.
            thumbPaintProvider.setShadowLayer(
                    radius,
                    0f,
                    radius / 2,
                    color
            )
        } else {
            thumbPaintProvider.clearShadowLayer()
        }
    }

    /**
     * With wrap_content or no constraint, the view forces an exact spec of the default pixel size;
     * an EXACTLY spec is kept and recorded in width or height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dynamicWidthMeasureSpec = widthMeasureSpec
        val dynamicHeightMeasureSpec = heightMeasureSpec
        val widthMode = MeasureSpec.getMode(dynamicWidthMeasureSpec)
        val heightMode = MeasureSpec.getMode(dynamicHeightMeasureSpec)
        val widthSize = if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        } else {
            width = MeasureSpec.getSize(dynamicWidthMeasureSpec)
            dynamicWidthMeasureSpec
        }
        val heightSize = if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        } else {
            height = MeasureSpec.getSize(dynamicHeightMeasureSpec)
            dynamicHeightMeasureSpec
        }
        super.onMeasure(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        this.width = w
        this.height = h
        // For example, a width of 96 px gives a track height of 24 px and, if unset, a corner
        // radius of 12 px.
        if (trackHeight == 0) {
            trackHeight = w / 4
        }
        if (trackRadius == 0) {
            trackRadius = trackHeight / 2
        }
        // The extra 1 dp keeps the track away from the shadow's edge; shadowSize 4 px with 1 dp =
        // 2 px insets each side by 6 px.
        val shadowSpace = if (shadowSize != 0) shadowSize + dpToPx(1f) else 0
        trackRectProvider.apply {
            left = 0f + shadowSpace
            right = (w - shadowSpace).toFloat()
            // The track is centred vertically, so a thin track runs through the middle of a taller
            // thumb.
            top = ((h - trackHeight) / 2f)
            bottom = top + trackHeight
        }
        // With a height of 40, a margin of 0 and a shadow of 4, the radius is 20 - 0 - 4 = 16 px,
        // giving a thumb 32 px across.
        thumbRadius = h / 2 - thumbMargin - shadowSize.toFloat()
        thumbRectProvider.apply {
            val thumbBoundary = (2 * thumbRadius)
            left = (thumbMargin + shadowSize).toFloat()
            right = left + thumbBoundary
            top = (thumbMargin + shadowSize).toFloat()
            bottom = top + thumbBoundary
        }
        // Only left and right are used; the width is how far the thumb's left edge can travel.
        // With w = 72, that is right = 72 - 32 - 0 - 4 = 36 and left = 4, so the width is 32.
        slideRange.apply {
            left = thumbRectProvider.left
            right = w - thumbRectProvider.width() - thumbMargin - shadowSize.toFloat()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabled || !isEnabled) {
            return false
        }
        // While loading is enabled, every touch is consumed; the first one starts the spinner and
        // notifies the listener, and the checked state never changes here.
        if (enableLoading) {
            if (!isLoading) {
                onLoadingShowListener?.onLoadingShow(this, isChecked)
                loadingAnimProvider.start()
                isLoading = true
            }
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                lastTouchX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                // The pixel movement becomes a fraction of the slide range: 16 px over a 32 px
                // range adds 0.5 to the progress.
                val offsetX = event.x - lastTouchX
                val progressOffset = offsetX / slideRange.width()
                setProgress(progress + progressOffset)
                lastTouchX = event.x
            }
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                // A cancelled gesture returns the thumb to the side matching the current checked
                // state.
                applyChecked(isChecked)
            }
            MotionEvent.ACTION_UP -> {
                if (isPressed) {
                    isPressed = false
                }
                // A release that comes quickly toggles, even after a drag. Otherwise the thumb
                // snaps to the nearer side, so a progress of 0.6 becomes checked.
                if (event.eventTime - event.downTime < tapTimeout) {
                    toggle()
                } else {
                    applyChecked(progress > 0.5)
                }
            }
        }
        return true
    }

    private fun setProgress(target: Float) {
        // Clamping keeps drag overshoot and animator values inside 0..1.
        progress = when {
            target > 1 -> 1f
            target < 0 -> 0f
            else -> target
        }
        updateTrackColor()
        invalidate()
    }

    private fun updateTrackColor() {
        // Only the enabled colors are blended: a progress of 0.5 gives the color halfway between
        // unchecked and checked.
        trackColor =
                argbEvaluator.evaluate(progress, trackUncheckColor, trackCheckColor) as Int
    }

    /**
     * This flag blocks nested notification while the change listener is running.
     */
    private var isNotifyingListener = false
    /**
     * The thumb moves first. The listener receives the new value while isChecked() still reports
     * the old one. A nested call made from inside the listener moves the thumb and clicks, but
     * returns before notifying or storing; the outer call then stores its own value.
     */
    private fun applyChecked(checked: Boolean) {
        if (animEnabled) {
            animateSlide(checked)
        } else {
            setProgress(if (checked) 1f else 0f)
        }
        if (isChecked != checked) {
            playSoundEffect(SoundEffectConstants.CLICK)
            if (isNotifyingListener) {
                return
            }
            isNotifyingListener = true
            onCheckedChangeListener?.onCheckedChanged(this, checked)
            isNotifyingListener = false
            isChecked = checked
        }
    }

    private fun animateSlide(checked: Boolean) {
        // Cancelling first lets a new target interrupt a slide that is still running. The new
        // slide starts from the current progress, so it always lasts 250 ms whatever the distance.
        if (slideAnimatorProvider.isRunning) {
            slideAnimatorProvider.cancel()
        }
        if (checked) {
            slideAnimatorProvider.setFloatValues(progress, 1f)
        } else {
            slideAnimatorProvider.setFloatValues(progress, 0f)
        }
        slideAnimatorProvider.start()
        isSlideRunning = true
    }

    /**
     * The track is drawn first so that the thumb and the spinner paint over it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paintProvider.apply {
            style = Paint.Style.FILL
            color = trackColor
        }
        canvas.drawRoundRect(
                trackRectProvider,
                trackRadius.toFloat(),
                trackRadius.toFloat(),
                paintProvider
        )
        drawThumb(canvas)
    }

    private fun drawThumb(canvas: Canvas) {
        thumbDrawRect.set(thumbRectProvider)
        // With a progress of 0.5 and a 32 px range, the thumb is shifted 16 px to the right.
        thumbDrawRect.offset(progress * slideRange.width(), 0f)
        thumbPaintProvider.apply {
            style = Paint.Style.FILL
            color = thumbColorProvider
        }
        canvas.drawCircle(
                thumbDrawRect.left + thumbRadius,
                thumbDrawRect.top + thumbRadius,
                thumbRadius,
                thumbPaintProvider
        )
        if (isLoading) {
            // The padding plus half the stroke keeps the whole stroke inside the thumb circle.
            val offset = loadingPadding + loadingStrokeWidth.div(2)
            loadingRectProvider.apply {
                left = thumbDrawRect.left + offset
                top = thumbDrawRect.top + offset
                right = thumbDrawRect.right - offset
                bottom = thumbDrawRect.bottom - offset
            }
            loadingPaintProvider.apply {
                strokeWidth = loadingStrokeWidth.toFloat()
                color = if (isChecked) {
                    checkedLoadingColor
                } else {
                    uncheckedLoadingColor
                }
                // A 300 degree sweep leaves a 60 degree gap, which rotates as loadingAngle
                // changes. Its color follows the stored checked state, not the current progress.
                canvas.drawArc(
                        loadingRectProvider,
                        loadingAngle,
                        300f,
                        false,
                        loadingPaintProvider
                )
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // When the superclass has no state, nothing is saved, including the checked flag.
        return if (superState != null) {
            val ss = SavedState(superState)
            ss.isChecked = isChecked
            ss
        } else {
            null
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
        if (state is SavedState) {
            isChecked = state.isChecked
            // After a restore, the thumb jumps to its side without animating, and setEnableSwitch
            // reselects the track color.
            progress = if (isChecked) 1f else 0f
            setEnableSwitch(enabled)
            invalidate()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping both animators keeps their update listeners from invalidating a detached view;
        // the flags are reset so a later attach starts idle.
        if (loadingAnimProvider.isRunning) {
            loadingAnimProvider.cancel()
        }
        if (slideAnimatorProvider.isRunning) {
            slideAnimatorProvider.cancel()
        }
        isSlideRunning = false
        isLoading = false
    }

    override fun setChecked(checked: Boolean) {
        // Setting the current value does nothing, so there is no sound, animation or callback.
        if (isChecked == checked) {
            return
        }
        applyChecked(checked)
    }

    override fun isChecked(): Boolean = isChecked
    /**
     * Toggling goes through setChecked, so a tap follows the same animate-and-notify path.
     */
    override fun toggle() {
        setChecked(!isChecked)
    }

    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = listener
    }

    private var onLoadingShowListener: OnSwitchLoadingShowListener? = null
    fun setOnSwitchLoadingShowListener(listener: OnSwitchLoadingShowListener) {
        this.onLoadingShowListener = listener
    }

    fun setEnableShowSwitchLoading(enable: Boolean) {
        // The change takes effect on the next touch; a spinner that is already running is not
        // stopped.
        this.enableLoading = enable
    }

    /**
     * Only the field changes here. The paint shadow keeps its setting from init, and the insets
     * use the new size on the next onSizeChanged.
     */
    fun setShadowSize(shadow: Int) {
        shadowSize = shadow
    }

    fun setEnableAnim(enableAnim: Boolean) {
        animEnabled = enableAnim
    }

    /**
     * One of four track colors is chosen from the enabled and checked flags, and onTouchEvent
     * ignores input while enabled is false.
     */
    fun setEnableSwitch(enableSwitch: Boolean) {
        enabled = enableSwitch
        trackColor = if (enabled) {
            if (isChecked) {
                trackCheckColor
            } else {
                trackUncheckColor
            }
        } else {
            if (isChecked) {
                trackDisableCheckColor
            } else {
                trackDisableUncheckColor
            }
        }
    }

    /**
     * The result is truncated toward zero, so 1 dp at a density of 2.625 gives 2 px.
     */
    private fun dpToPx(dp: Float): Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
    ).toInt()

    /**
     * This is called with the new value before the view stores it, so isChecked() still returns
     * the previous state during the callback.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChanged(universalSwitchView: UniversalSwitchView, isChecked: Boolean)
    }

    /**
     * This is called once when a touch starts the spinner, with the current, unchanged checked
     * state.
     */
    interface OnSwitchLoadingShowListener {
        fun onLoadingShow(universalSwitchView: UniversalSwitchView, isChecked: Boolean)
    }

    /**
     * The checked flag is saved after the superclass state, as an int: 1 means checked, anything
     * else means unchecked.
     */
    class SavedState : BaseSavedState {
        var isChecked = false

        constructor(superState: Parcelable) : super(superState)
        constructor(source: Parcel) : super(source) {
            isChecked = source.readInt() == 1
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(if (this.isChecked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) =
                    SavedState(source)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
