// Stand-in for the mini-app SDK's title bar widget: a back (or no) button on the left, a title,
// and the capsule and feedback buttons, which this host does not show.
package com.bytedance.bdp.appbase.titlebar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.bdp.bdpbase.util.DensityUtil

class BdpTitleBar private constructor(context: Context, config: TitleBarConfig) : FrameLayout(context) {
    private val backView = ImageView(context)
    private val titleView = TextView(context)
    val drawableStyle = DrawableStyle()

    init {
        val height = DensityUtil.dip2px(context, 44f)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER))
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 17f
        addView(backView, LayoutParams(height, height, Gravity.START or Gravity.CENTER_VERTICAL))
        backView.setOnClickListener { config.backClickListener?.invoke() }
    }

    fun setTitle(title: String, bold: Boolean) {
        titleView.text = title
        titleView.paint.isFakeBoldText = bold
    }

    fun setLeftViewState(state: LeftViewState) {
        backView.visibility = if (state == LeftViewState.BACK) View.VISIBLE else View.GONE
    }

    fun setCapsuleContainerVisibility(visible: Boolean) {
        // this host has no capsule (more/close) buttons
    }

    fun setFeedbackIconVisibility(visible: Boolean) {
        // this host has no feedback button
    }

    inner class DrawableStyle {
        fun setBackIconDrawable(drawable: Drawable?) {
            backView.setImageDrawable(drawable)
        }
    }

    enum class LeftViewState { BACK, NONE }

    class TitleBarConfig(val backClickListener: (() -> Unit)? = null)

    companion object {
        fun create(context: Context, config: () -> TitleBarConfig): BdpTitleBar = BdpTitleBar(context, config())
    }
}
