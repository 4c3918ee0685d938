// Stand-in for the article UI SDK's thumbnail view: measures itself to the size getBoundSize
// works out from the image's own size (setImageSize).
package com.bytedance.article.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseThumbImageView extends ImageView {
    protected int mViewWidth;
    protected int mViewHeight;
    private java.util.List<com.ss.android.image.Image> mThumbList;
    private java.util.List<com.ss.android.image.Image> mLargeList;

    public BaseThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The image's own size (dp); the view takes the size getBoundSize works out. */
    public void setImageSize(int width, int height) {
        getBoundSize(width, height);
        requestLayout();
    }

    /** Shows the first picture's size (its pixels are not fetched here); the large list is kept for the full view. */
    public void setImageList(java.util.List<com.ss.android.image.Image> thumbList, java.util.List<com.ss.android.image.Image> largeList) {
        mThumbList = thumbList;
        mLargeList = largeList;
        if (thumbList != null && !thumbList.isEmpty() && thumbList.get(0) != null) {
            setImageSize(thumbList.get(0).width, thumbList.get(0).height);
        }
    }

    public java.util.List<com.ss.android.image.Image> getLargeImageList() {
        return mLargeList;
    }

    /** No watermark is drawn here. */
    public void hideWaterMark() {
    }

    protected void getBoundSize(int originWidth, int originHeight) {
        mViewWidth = originWidth;
        mViewHeight = originHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mViewWidth > 0 && mViewHeight > 0) {
            setMeasuredDimension(mViewWidth, mViewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
