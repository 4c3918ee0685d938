/*
 * Sizes a thumbnail from the image's original dimensions in dp, using three lengths derived once
 * from the screen width. Small images keep their converted size. Larger ones have one side fixed
 * at the standard or minimum length and the other follows the aspect ratio. Both sides are then
 * capped at the maximum, and the image is center-cropped into the resulting mViewWidth and
 * mViewHeight.
 */
package com.bytedance.components.comment.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bytedance.article.common.ui.imageview.BaseThumbImageView
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.util.DeviceUtils

class CommentThumbImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseThumbImageView(context, attrs, defStyleAttr) {

    val rate = 2 / 3f
    val mStandLength: Int


    /**
     * 最大边界
     */
    val mMaxLength: Int


    val mMinLength: Int

    init {
        val mScreenWidth = DeviceUtils.getEquipmentWidth(context)
        // The standard length is half the screen width left after 60dp; for example, 1080px at
        // density 3 gives (1080 - 180) / 2 = 450, so the maximum is 600 and the minimum is 300.
        mStandLength = ((mScreenWidth - UIUtils.dip2Px(context, 60f)) / 2).toInt()
        mMaxLength = mStandLength * 4 / 3
        mMinLength = mStandLength * 2 / 3
    }

    override fun getBoundSize(originWidth: Int, originHeight: Int) {
        var tempWidth = originWidth
        var tempHeight = originHeight

        tempWidth = UIUtils.dip2Px(context, tempWidth.toFloat()).toInt()
        tempHeight = UIUtils.dip2Px(context, tempHeight.toFloat()).toInt()

        // Both sides at or under the standard length are kept unscaled; for example, 400x300px
        // stays 400x300.
        if (tempWidth <= mStandLength && tempHeight <= mStandLength) {
            mViewWidth = tempWidth
            mViewHeight = tempHeight
        } else {
            if (tempWidth < tempHeight) {
                if (tempWidth > tempHeight * rate) {
                    mViewHeight = mStandLength
                    mViewWidth = mViewHeight * tempWidth / tempHeight
                } else {
                    mViewWidth = mMinLength
                    mViewHeight = mViewWidth * tempHeight / tempWidth
                }
            } else {
                // With the example lengths, 200x100dp becomes 600x300px. Since 300 is not above
                // 600 * 2/3, the height becomes 300 and the width becomes 300 * 600 / 300 = 600,
                // which the cap leaves unchanged.
                if (tempHeight > tempWidth * rate) {
                    mViewWidth = mStandLength
                    mViewHeight = mViewWidth * tempHeight / tempWidth
                } else {
                    mViewHeight = mMinLength
                    mViewWidth = mViewHeight * tempWidth / tempHeight
                }
            }
        }

        // The caps apply to each side separately, so a tall image such as 300x900px becomes
        // 300x600. CENTER_CROP then fills that box and crops the overflow.
        if (mViewWidth > mMaxLength) {
            mViewWidth = mMaxLength
        }

        if (mViewHeight > mMaxLength) {
            mViewHeight = mMaxLength
        }
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
