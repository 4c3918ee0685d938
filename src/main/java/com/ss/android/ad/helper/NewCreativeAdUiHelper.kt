/*
 * Applies a creative ad's new UI style to ad views: label text and border, button text and icon
 * tint, download button state backgrounds, and outlined button layouts. Each method passes its
 * nullable view and ad through safeLet, whose block receives both as non-null, and does nothing
 * unless the ad has a newUiStyle. Every method except the label one takes its color from
 * getTintButtonColor(nightMode) and treats a transparent result as no tint, leaving the view
 * unchanged. The object holds no state, so calls may come in any order, but a later call
 * overwrites what an earlier one set on the same view.
 */
package com.ss.android.ad.helper

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.annotation.DrawableRes
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.ss.android.ad.R
import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.safeLet
import com.ss.android.ad.util.ImageUtils
import com.ss.android.article.base.feature.download.downloadmanage.DownloadProgressView

object NewCreativeAdUiHelper {

    /**
     * nightMode is never read here, so the label gets the same ssxinzi2 text color and ssxinxian7
     * border in both modes.
     */
    fun refreshLabelStyle(
        labelView: TextView?,
        creativeAd: CreativeAd?,
        nightMode: Boolean
    ) {
        safeLet(labelView, creativeAd) { view, ad ->
            val newUiStyle = ad.newUiStyle
            if (newUiStyle != null) {
                view.setTextColor(view.resources.getColor(R.color.ssxinzi2))
                // Only a GradientDrawable background gets a new stroke, and it is changed in
                // place; any other background keeps its border. At density 3.0, 0.5 dp is 1.5 px,
                // which toInt truncates to 1.
                view.background?.let {
                    if (it is GradientDrawable) {
                        it.setStroke(
                            UIUtils.dip2Px(view.context, 0.5f).toInt(),
                            view.resources.getColor(R.color.ssxinxian7)
                        )
                    }
                }
            }
        }
    }

    /**
     * 给TextView左侧设置按新样式着色的矢量图标
     */
    fun refreshSmallButtonIcon(
        buttonView: TextView?,
        creativeAd: CreativeAd?,
        @DrawableRes vectorDrawableRes: Int,
        nightMode: Boolean
    ) {
        // A resource id of 0 means no icon, so the method returns before touching the view.
        if (vectorDrawableRes == 0) {
            return
        }
        safeLet(buttonView, creativeAd) { view, ad ->
            val newUiStyle = ad.newUiStyle
            if (newUiStyle != null) {
                val tintButtonColor = newUiStyle.getTintButtonColor(nightMode)
                // A transparent tint counts as no style color, so the current icon and color stay.
                if (tintButtonColor != Color.TRANSPARENT) {
                    val drawableLeft = ImageUtils.createDrawableFromVector(
                        view.context,
                        vectorDrawableRes,
                        tintButtonColor
                    )
                    // Sets the left drawable and clears the top, right and bottom compound
                    // drawables.
                    view.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
                }
            }
        }
    }

    /**
     * 给ImageView设置按新样式着色的矢量图标
     */
    fun refreshSmallButtonIcon(
        imageView: ImageView?,
        creativeAd: CreativeAd?,
        @DrawableRes vectorDrawableRes: Int,
        nightMode: Boolean
    ) {
        if (vectorDrawableRes == 0) {
            return
        }
        safeLet(imageView, creativeAd) { view, ad ->
            val newUiStyle = ad.newUiStyle
            if (newUiStyle != null) {
                val tintButtonColor = newUiStyle.getTintButtonColor(nightMode)
                if (tintButtonColor != Color.TRANSPARENT) {
                    val drawableLeft = ImageUtils.createDrawableFromVector(
                        view.context,
                        vectorDrawableRes,
                        tintButtonColor
                    )
                    // Replaces the whole image, unlike the TextView overload, which sets only the
                    // left slot.
                    view.setImageDrawable(drawableLeft)
                }
            }
        }
    }

    /**
     * 按新样式设置按钮文字颜色
     */
    fun refreshButtonText(
        buttonView: TextView?,
        creativeAd: CreativeAd?,
        nightMode: Boolean
    ) {
        safeLet(buttonView, creativeAd) { view, ad ->
            val newUiStyle = ad.newUiStyle
            if (newUiStyle != null) {
                val tintButtonColor = newUiStyle.getTintButtonColor(nightMode)
                if (tintButtonColor != Color.TRANSPARENT) {
                    view.setTextColor(tintButtonColor)
                }
            }
        }
    }

    fun refreshSmallButtonStyle(
        buttonView: TextView?,
        creativeAd: CreativeAd?,
        @DrawableRes vectorDrawableRes: Int,
        nightMode: Boolean
    ) {
        // Text is tinted first, then the icon. Both read the same tint, so with a vector resource
        // of 0 only the text color changes.
        refreshButtonText(buttonView, creativeAd, nightMode)
        refreshSmallButtonIcon(buttonView, creativeAd, vectorDrawableRes, nightMode)
    }

    /**
     * 按新样式设置下载按钮的背景和文字颜色
     */
    @JvmOverloads
    fun refreshDownloadButton(
        downloadButton: DownloadProgressView?,
        creativeAd: CreativeAd?,
        nightMode: Boolean,
        isBackgroundTransparent: Boolean = true
    ) {
        safeLet(downloadButton, creativeAd) { view, ad ->
            val newUiStyle = ad.newUiStyle
            if (newUiStyle != null) {
                val tintButtonColor = newUiStyle.getTintButtonColor(nightMode)
                if (tintButtonColor != Color.TRANSPARENT) {

                    // The reached part of the progress bar is drawn in the tint color.
                    view.setReachedPaintColor(tintButtonColor)
                    //idle
                    val idle = GradientDrawable()
                    idle.setStroke(UIUtils.dip2Px(view.context, 1f).toInt(), tintButtonColor)
                    // A transparent background leaves an outline only. Otherwise the idle state is
                    // filled with the tint.
                    if (isBackgroundTransparent) {
                        idle.color = Color.TRANSPARENT
                    } else {
                        idle.color = tintButtonColor
                    }
                    // The idle and finished shapes both use 4 dp corners, so the button keeps its
                    // outline when it changes state.
                    idle.cornerRadius = UIUtils.dip2Px(view.context, 4f)
                    view.setIdleBackgroundDrawable(idle)
                    //finished
                    val finish = GradientDrawable()
                    finish.color = tintButtonColor
                    finish.cornerRadius = UIUtils.dip2Px(view.context, 4f)
                    // The finished state is always filled with the tint, whatever
                    // isBackgroundTransparent says.
                    view.setFinishBackgroundDrawable(finish)
                    //text color
                    if (isBackgroundTransparent) {//背景透明时单独设置文字颜色
                        view.setIdleTextColorNotRes(tintButtonColor)
                    } else {
                        //覆写
                        view.setIdleTextColor(R.color.ssxinzi7)
                    }
                }
            }
        }
    }

    /**
     * 按新样式设置按钮布局的描边背景
     */
    fun refreshNormalButtonLayout(
        layout: ViewGroup?,
        creativeAd: CreativeAd?,
        nightMode: Boolean
    ) {
        safeLet(layout, creativeAd) { view, ad ->
            val newUiStyle = ad.newUiStyle
            if (newUiStyle != null) {
                val tintButtonColor = newUiStyle.getTintButtonColor(nightMode)
                if (tintButtonColor != Color.TRANSPARENT) {
                    val finish = GradientDrawable()
                    // The old background is replaced by a 1 dp outline in the tint, with 4 dp
                    // corners and a transparent fill.
                    finish.setStroke(UIUtils.dip2Px(view.context, 1f).toInt(), tintButtonColor)
                    finish.cornerRadius = UIUtils.dip2Px(view.context, 4f)
                    finish.color = Color.TRANSPARENT
                    view.setBackgroundDrawable(finish)
                }
            }
        }
    }


}
