/*
 * Extends DiggLayout so that, while iconResModel is set, the digg icon is a file image shown in
 * diggDraweeView, with model-driven text colors and multi-digg gating; with no model, each
 * overridden method falls back to the superclass. Setting iconResModel swaps which image view sits
 * in the layout, and refreshDiggView then loads the icon file. If that file is missing,
 * displayImage clears the model, which swaps the default view back. setOnTouchListener wraps
 * multi-digg listeners so each call checks the current model.
 */
package com.bytedance.article.common.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.bytedance.common.utility.io.FileUtils
import com.ss.android.article.base.ui.multidigg.OnMultiDiggClickListener
import com.ss.android.image.AsyncImageView
import com.ss.android.night.NightModeManager
import java.io.File
import com.bytedance.article.common.model.digg.DynamicIconResModel

/**
 * 支持动态图标的DiggLayout
 */

open class DraweeDiggLayout : DiggLayout {

    var diggDraweeView: AsyncImageView? = null

    var iconResModel: DynamicIconResModel? = null
        set(iconModel) {
            field = iconModel
            val toShow = if (iconModel != null) animationImageView else diggDraweeView
            val toHide = if (iconModel != null) diggDraweeView else animationImageView

            val idxToShow = indexOfChild(toShow)
            val idxToHide = indexOfChild(toHide)

            // If the outgoing view is not a child, nothing is swapped; only selection and theme
            // are updated. If the incoming view is already a child, the outgoing one is just
            // removed.
            if (idxToShow != -1) {
                removeView(toShow)
                if (idxToHide == -1) {
                    addView(toHide, idxToShow, imageLayoutParams)
                    this.measureDiggView(imageWidth, imageHeight)
                }
            }
            toHide?.isSelected = isSelected
            this.tryRefreshTheme(NightModeManager.isNightMode())
        }
    /**
     * Passed to getIconPath to pick the icon file.
     */
    var size = 48
    /**
     * When set, a selected digg uses the model's img_browser_color regardless of night mode.
     */
    var isThumbPreview: Boolean = false

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    override fun initDiggView(context: Context, isNight: Boolean) {
        super.initDiggView(context, isNight)
        // Only created here; it joins the layout later, when a model is set.
        diggDraweeView = AsyncImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun getDiggView(): ImageView? {
        return if (iconResModel != null) diggDraweeView else super.getDiggView()
    }

    /**
     * 刷新显示的control, 绘制文字的颜色和更新显示的图片，以区分日夜间模式
     *
     * @param isNight 是否是夜间模式
     */
    override fun refreshDiggView(isNight: Boolean) {
        if (iconResModel == null) {
            super.refreshDiggView(isNight)
            return
        }
        // Unselected always uses the day unselected color; selected picks preview, then night,
        // then day model color. A null model color leaves textPaint unchanged.
        val fontColorRes = if (!isSelected) {
            res.getColor(textColorDayUnselected)
        } else if (isThumbPreview) {
            iconResModel?.dynamicDiggModel?.img_browser_color?.toInt()
        } else if (isNight) {
            iconResModel?.dynamicDiggModel?.night_color?.toInt()
        } else {
            iconResModel?.dynamicDiggModel?.day_color?.toInt()
        }
        fontColorRes?.run {
            textPaint.color = this
        }
        displayImage(iconResModel?.getIconPath(isNight, isSelected, size))
    }

    override fun handleClick(refView: View, x: Float, y: Float) {
        if (iconResModel == null) {
            super.handleClick(refView, x, y)
        } else {
            // With a model, only the feedback dialog check runs; the superclass click handling is
            // skipped.
            showFeedbackDialogIfNeed()
        }
    }

    protected fun displayImage(imagePath: String?) {
        // A missing file clears the model, and that setter restores the default view and refreshes
        // the theme.
        if (!FileUtils.exists(imagePath)) {
            this.iconResModel = null
        } else {
            val uri = Uri.fromFile(File(imagePath))
            diggDraweeView?.setImageURI(uri, null)
        }
    }

    override fun setOnTouchListener(onTouchListener: View.OnTouchListener?) {
        // Multi-digg listeners are wrapped first, and the wrapper becomes the touch listener.
        if (onTouchListener is OnMultiDiggClickListener) {
            this.setOnMultiDiggClickListener(onTouchListener as OnMultiDiggClickListener?)
            super.setOnTouchListener(mMultiDiggListener)
        } else {
            super.setOnTouchListener(onTouchListener)
        }

    }

    override fun setOnMultiDiggClickListener(listener: OnMultiDiggClickListener?) {
        // Reads iconResModel on every call, so a later model change takes effect without
        // re-registering. Calls reach the listener only with no model, no dynamic model, or
        // multi_digg other than 0; multi_digg 0 makes all three checks return false. A null
        // listener also yields false.
        mMultiDiggListener = object : OnMultiDiggClickListener {
            override fun clickIntervalEnable(): Boolean {
                val iconResModelTmp = iconResModel
                val dynamicDiggModel = iconResModelTmp?.dynamicDiggModel
                if (iconResModelTmp == null || dynamicDiggModel == null || dynamicDiggModel.multi_digg != 0) {
                    return listener?.clickIntervalEnable() ?: false
                }
                return false
            }

            override fun doClick(v: View?) {
                listener?.doClick(v)
            }


            override fun isMultiDiggEnable(): Boolean {
                val iconResModelTmp = iconResModel
                val dynamicDiggModel = iconResModelTmp?.dynamicDiggModel
                if (iconResModelTmp == null || dynamicDiggModel == null || dynamicDiggModel.multi_digg != 0) {
                    return listener?.isMultiDiggEnable() ?: false
                }
                return false
            }

            override fun onMultiClick(view: View?, event: MotionEvent?): Boolean {
                val iconResModelTmp = iconResModel
                val dynamicDiggModel = iconResModelTmp?.dynamicDiggModel
                if (iconResModelTmp == null || dynamicDiggModel == null || dynamicDiggModel.multi_digg != 0) {
                    return listener?.onMultiClick(view, event) ?: false
                }
                return false
            }

        }
    }

    /**
     * Only stores the size; it is applied when the iconResModel setter re-measures after a swap.
     */
    fun setImageSize(width: Int, height: Int) {
        imageWidth = width
        imageHeight = height
    }

}
