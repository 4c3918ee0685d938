/*
 * Renders a text button whose colors, enabled flag and optional spinning left icon all follow an
 * integer status (0 clickable, 1 disabled, 2 loading, 3 pressed) and a hollow flag. Init reads XML
 * attributes into those fields, then refresh repaints the background and text color. Icon and text
 * sizing happen in onMeasure, which picks sizes from the layout height and starts or stops the
 * loading rotation, so setStatus and setDrawable request a layout instead of drawing. Touch
 * handling moves status between 0 and 3, repainting on each change.
 */
package com.bytedance.ad.deliver.universal.ui.button

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.ad.deliver.universal.ui.dimen.DpConverter
import com.bytedance.ad.deliver.universal.ui.dimen.RadiusHelper

class UniversalButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     *  按钮状态：0 可点击，1 不可点击，2 加载中，3 按下
     */
    private var status: Int = 0
    /**
     *  是否为空心
     */
    private var hollow: Boolean = false
    /**
     *  drawable资源
     */
    private var drawable: Drawable? = null

    private var animator: ObjectAnimator? = null

    private var interpolator: LinearInterpolator = LinearInterpolator()

    /**
     * Wraps the icon so it can spin: RotateDrawable maps its level range 0 to 10000 onto
     * fromDegrees to toDegrees around the centre, so level 5000 draws the icon at about 179.5
     * degrees.
     */
    private val rotateDrawable = RotateDrawable().apply {
        this.fromDegrees = 0f
        this.pivotX = 0.5f
        this.pivotY = 0.5f
        this.toDegrees = 359f
    }

    /**
     * Attributes must be read first, because refresh derives every color and the enabled flag from
     * status and hollow.
     */
    init {
        initAttributes(context, attrs)
        refresh(context)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UniversalButton)
        val count = typedArray.indexCount
        // Only attributes actually set in XML are visited; unset ones keep the defaults of status
        // 0, solid and no icon.
        for (i in 0 until count) {
            val index = typedArray.getIndex(i)
            when (index) {
                R.styleable.UniversalButton_button_status -> {
                    status = typedArray.getInt(index, 0)
                }
                R.styleable.UniversalButton_button_is_hollow -> {
                    hollow = typedArray.getBoolean(index, false)
                }
                R.styleable.UniversalButton_button_drawable -> {
                    drawable = typedArray.getDrawable(index)
                }
                else -> {
                }
            }
        }
        typedArray.recycle()
    }

    /**
     *  刷新按钮状态
     */
    private fun refresh(context: Context) {
        val color = resolveColor(context)
        applyBackground(context, color)
        setBtnTextColor(color)

        // Only status 0 enables the view, so disabled, loading and the pressed state all leave
        // isEnabled false.
        isEnabled = status == 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator is only built in onMeasure, so this restarts the one cancelled when the
        // view last left the window.
        if (status == 2) {
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Runs on every measure pass; setTextSize(float) takes sp, so the 16, 14 or 12 from
        // getTextSizeByHeight is applied as sp.
        setTextSize(getTextSizeByHeight().toFloat())

        val d = drawable
        includeFontPadding = d == null

        if (null != d) {
            val drawableBound = getDrawableBound()
            rotateDrawable.drawable = d
            rotateDrawable.setBounds(0, 0, drawableBound, drawableBound)
            setCompoundDrawables(rotateDrawable, null, null, null)
            compoundDrawablePadding = DpConverter.dpToPx(context, 5f)

            // While loading, each measure pass cancels any running animator and starts a fresh one
            // that takes the level from 0 to 10000 every 2000 ms without end; any other status
            // stops and drops it.
            if (status == 2) {
                animator?.cancel()
                animator =
                    ObjectAnimator.ofInt(rotateDrawable, "level", 0, 10000).apply {
                        this.repeatCount = ObjectAnimator.INFINITE
                        this.duration = 2000
                        this.interpolator = this@UniversalButton.interpolator
                        start()
                    }
            } else {
                animator?.cancel()
                animator = null
            }
        }
    }

    /**
     *  按钮状态解析
     */
    private fun resolveColor(context: Context): Int {
        // Status 2 falls to the else branch, so loading uses the same primary_6 color as the
        // clickable state.
        return when (status) {
            0 -> ContextCompat.getColor(context, R.color.primary_6)
            1 -> ContextCompat.getColor(context, R.color.primary_3)
            3 -> ContextCompat.getColor(context, R.color.primary_7)
            else -> ContextCompat.getColor(context, R.color.primary_6)
        }
    }

    /**
     *  背景样式
     */
    private fun applyBackground(context: Context, color: Int) {
        val bg = GradientDrawable()
        bg.shape = GradientDrawable.RECTANGLE
        bg.cornerRadius = RadiusHelper.getRadius(context, 3).toFloat()

        // Hollow buttons show the status color only as the stroke, filled with primary_1 while
        // pressed and white otherwise; solid buttons are filled with the status color.
        if (hollow) {
            bg.setStroke(DpConverter.dpToPx(context, 1f), color)
            if (status == 3) {
                bg.setColor(ContextCompat.getColor(context, R.color.primary_1))
            } else {
                bg.setColor(ContextCompat.getColor(context, R.color.white))
            }
        } else {
            bg.setColor(color)
        }
        background = bg
        gravity = Gravity.CENTER

        // Vertical padding is reset to 0 on every refresh, overriding any set in XML; only
        // horizontal padding comes from button_default_padding.
        val padding = context.resources.getDimension(R.dimen.button_default_padding).toInt()
        setPadding(padding, 0, padding, 0)
    }

    /**
     *  按钮文本样式
     */
    private fun setBtnTextColor(color: Int) {
        // Pairs with applyBackground: hollow buttons draw text in the status color on a light
        // fill, solid ones draw white text on the status color.
        setTextColor(if (hollow) color else Color.WHITE)
    }

    /**
     *  drawable 大小
     */
    private fun getDrawableBound(): Int {
        // Buckets on the declared layout height: at least button_height_medium gives the 15 size,
        // at least button_height_extreme_small gives 13, lower gives 11, and no layout params
        // gives 13. wrap_content and match_parent are negative constants, so they fall into the 11
        // bucket.
        return if (layoutParams == null) {
            DpConverter.dpToPx(context, 13f)
        } else {
            val height = layoutParams.height
            val resources = context.resources
            if (height >= resources.getDimension(R.dimen.button_height_medium).toInt()) {
                DpConverter.dpToPx(context, 15f)
            } else if (height >= resources.getDimension(R.dimen.button_height_extreme_small)
                    .toInt()
            ) {
                DpConverter.dpToPx(context, 13f)
            } else {
                DpConverter.dpToPx(context, 11f)
            }
        }
    }

    /**
     *  文字大小
     */
    private fun getTextSizeByHeight(): Int {
        // Uses the same thresholds as getDrawableBound, yielding 16, 14 or 12, and 14 without
        // layout params; a wrap_content height of -2 therefore gets 12.
        return if (layoutParams == null) {
            14
        } else {
            val height = layoutParams.height
            val resources = context.resources
            if (height >= resources.getDimension(R.dimen.button_height_medium).toInt()) {
                16
            } else if (height >= resources.getDimension(R.dimen.button_height_extreme_small)
                    .toInt()
            ) {
                14
            } else {
                12
            }
        }
    }

    /**
     * Always returns true, so every event is consumed here. ACTION_CANCEL resets the pressed
     * state like ACTION_UP, but only ACTION_UP calls performClick.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Only a clickable button enters the pressed state, so touches on disabled or
                    // loading buttons have no visible effect.
                    if (status == 0) {
                        status = 3
                        refresh(context)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Up and cancel both restore status 0 from 3, so a gesture taken over by a
                    // parent still brings back the clickable look.
                    if (status == 3) {
                        if (it.actionMasked == MotionEvent.ACTION_UP) performClick()
                        status = 0
                        refresh(context)
                    }
                }
                else -> {
                }
            }
        }
        return true
    }

    fun setStatus(status: Int) {
        // Status 3 is reserved for touch handling, so only 0 to 2 are accepted; requestLayout lets
        // onMeasure start or stop the loading rotation for the new status.
        if (status in 0..2) {
            this.status = status
            refresh(context)
            requestLayout()
        }
    }

    fun setIsHollow(isHollow: Boolean) {
        hollow = isHollow
        refresh(context)
    }

    fun setDrawable(draw: Drawable?) {
        drawable = draw
        // The icon is only attached in onMeasure, so a layout pass is requested rather than a
        // repaint.
        requestLayout()
    }
}
