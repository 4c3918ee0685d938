/*
 * Builds an icon-only button from an inflated layout, driven by an integer status (0 clickable, 1
 * disabled, 2 loading, 3 pressed), a hollow flag and a square flag that picks a rounded rectangle
 * or an oval. Init inflates the layout, reads XML attributes and calls refresh, which repaints the
 * background, sets the icon image and starts or stops the loading spin on the icon view. Every
 * setter writes its field and calls refresh at once. onMeasure centres the icon by padding the
 * container evenly from its measured height.
 */
package com.bytedance.ad.deliver.universal.ui.button

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.ad.deliver.universal.ui.dimen.DpConverter
import com.bytedance.ad.deliver.universal.ui.dimen.RadiusHelper

class UniversalImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     *  按钮状态：0 可点击，1 不可点击，2 加载中，3 按下
     */
    private var status: Int = 0
    /**
     *  是否为空心
     */
    private var hollow: Boolean = false

    private var drawable: Drawable? = null

    /**
     * Must be an ImageView, since refresh casts it.
     */
    private var iconView: View? = null

    private var animator: ObjectAnimator? = null

    /**
     * Defaults to true, giving a rounded rectangle unless XML or setIsSquare turns it off.
     */
    private var square = true

    init {
        initViews(context, attrs)
        refresh(context)
    }

    /**
     *  初始化view
     */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Inflation comes before the attrs check so the icon child exists even when the button is
        // built in code without attributes.
        LayoutInflater.from(context).inflate(R.layout.button_image_layout, this)
        iconView = findViewById<View>(R.id.icon)
        if (attrs == null) {
            return
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UniversalImageButton)
        val count = typedArray.indexCount
        for (i in 0 until count) {
            val index = typedArray.getIndex(i)
            when (index) {
                R.styleable.UniversalImageButton_image_button_status -> {
                    status = typedArray.getInt(index, 0)
                }
                R.styleable.UniversalImageButton_image_button_is_hollow -> {
                    hollow = typedArray.getBoolean(index, false)
                }
                R.styleable.UniversalImageButton_image_button_is_square -> {
                    square = typedArray.getBoolean(index, true)
                }
                R.styleable.UniversalImageButton_image_button_drawable -> {
                    drawable = typedArray.getDrawable(index)
                }
                else -> {
                }
            }
        }
        typedArray.recycle()
        // Only reached when attrs is non-null, so a button created in code keeps the default
        // gravity.
        gravity = Gravity.CENTER
    }

    /**
     *  刷新按钮状态
     */
    private fun refresh(context: Context) {
        val color = resolveColor(context)
        applyBackground(context, color)

        // The cast throws unless the inflated R.id.icon view is an ImageView.
        val imageView = iconView as ImageView
        imageView.setImageDrawable(drawable)
        // The rotation runs on the icon view itself, from 0 to 359 degrees every 2000 ms without
        // end; each refresh while loading replaces the previous animator, and leaving loading
        // snaps the icon back to 0 degrees.
        if (status == 2) {
            animator?.cancel()
            animator =
                ObjectAnimator.ofFloat(iconView, "rotation", 0f, 359f).apply {
                    this.repeatCount = ObjectAnimator.INFINITE
                    this.duration = 2000
                    this.interpolator = LinearInterpolator()
                    start()
                }
        } else {
            imageView.rotation = 0f
            animator?.cancel()
            animator = null
        }

        // Only status 0 enables the view, so the pressed state 3 is reported as disabled too.
        isEnabled = status == 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Padding is computed only while the top padding is 0, so a nonzero result is never
        // recomputed. Example: measuredHeight 96 with a drawable size of 39 gives (96 - 39) / 2 =
        // 28 on every side by integer division.
        if (paddingTop == 0) {
            val padding = (measuredHeight - getDrawableSize()) / 2
            setPadding(padding, padding, padding, padding)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Only a clickable button enters the pressed state; returning true consumes
                    // every event, even for disabled or loading buttons.
                    if (status == 0) {
                        status = 3
                        refresh(context)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Up and cancel both restore status 0, but only up fires performClick.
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

    /**
     *  按钮状态解析
     */
    private fun resolveColor(context: Context): Int {
        // Status 2 hits the else branch and shares primary_6 with the clickable state.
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

        // The corner radius only matters for rectangles, so ovals skip it.
        if (square) {
            bg.shape = GradientDrawable.RECTANGLE
            bg.cornerRadius = RadiusHelper.getRadius(context, 3).toFloat()
        } else {
            bg.shape = GradientDrawable.OVAL
        }

        // Hollow buttons get a stroke in the status color with a primary_1 fill while pressed and
        // white otherwise; solid buttons are filled with the status color.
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
    }

    /**
     * Buckets on measuredHeight against button_height_medium and button_height_extreme_small,
     * giving the 15, 13 or 11 value through DpConverter.dpToPx; without layout params the 13 value
     * is used.
     */
    private fun getDrawableSize(): Int {
        return if (layoutParams == null) {
            DpConverter.dpToPx(context, 13)
        } else {
            val height = measuredHeight
            val resources = context.resources
            if (height >= resources.getDimension(R.dimen.button_height_medium).toInt()) {
                DpConverter.dpToPx(context, 15)
            } else if (height >= resources.getDimension(R.dimen.button_height_extreme_small)
                    .toInt()
            ) {
                DpConverter.dpToPx(context, 13)
            } else {
                DpConverter.dpToPx(context, 11)
            }
        }
    }

    fun setStatus(status: Int) {
        // Any integer is accepted here; values other than 0 to 3 get primary_6, a disabled view
        // and no spin.
        this.status = status
        refresh(context)
    }

    fun setIsHollow(isHollow: Boolean) {
        hollow = isHollow
        refresh(context)
    }

    fun setIsSquare(isSquare: Boolean) {
        square = isSquare
        refresh(context)
    }

    /**
     * refresh pushes the drawable into the icon view at once, so no layout pass is requested and
     * padding already set in onMeasure stays as it was.
     */
    fun setDrawable(icon: Drawable) {
        drawable = icon
        refresh(context)
    }
}
