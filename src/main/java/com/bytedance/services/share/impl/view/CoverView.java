/*
 * Shows a horizontal row of circular avatars that overlap by a configured width, built from a list
 * of image URLs. setImageData replaces the children with one avatar view per URL and requests
 * layout. onMeasure sizes the row from the avatar count, radius and overlap, and onLayout places
 * each child and binds it to the URL at the same index, so children and list must stay the same
 * length.
 */
package com.bytedance.services.share.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.services.share.R;
import com.ss.android.article.base.feature.feed.activity.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

public class CoverView extends ViewGroup {
    /**
     * Holds a color resource id rather than a color value, defaulting to trans_white.
     */
    @ColorRes
    private int mImageBorderColor;
    private int mImageRadius;
    private int mCoverWidth;
    private int mImageBorderWidth;
    private int mImagePadding;
    @ColorRes
    private static final int mDefaultBorderColor = R.color.trans_white;

    private List<String> mImageData = new ArrayList<>();

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverView);
        mImageBorderColor = a.getResourceId(R.styleable.CoverView_imageBorderColor,
                mDefaultBorderColor);
        mCoverWidth = a.getDimensionPixelSize(R.styleable.CoverView_coverWidth, 0);
        mImageRadius = a.getDimensionPixelSize(R.styleable.CoverView_imageRadius, 0);
        mImageBorderWidth = a.getDimensionPixelSize(R.styleable.CoverView_imageBorderWidth, 0);
        mImagePadding = a.getDimensionPixelSize(R.styleable.CoverView_imagePadding, 0);

        a.recycle();

        // The overlap between neighbouring avatars cannot exceed an avatar's diameter.
        if (mCoverWidth > 2 * mImageRadius) {
            // For example, radius 20 with overlap 50 exceeds the 40 px diameter, so the overlap
            // drops to 0 and avatars sit edge to edge.
            mCoverWidth = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With no data the spec sizes are used as given; otherwise radius 20, overlap 10 and 3
        // avatars give a width of 30 * 3 + 10 = 100 plus padding.
        if (CollectionUtils.isEmpty(mImageData)) {
            setMeasuredDimension(width, height);
            return;
        }

        // Each avatar is shifted by its diameter minus the overlap; the last one is shown in full.
        setMeasuredDimension(getPaddingLeft()
                        + getPaddingRight() + (2 * mImageRadius - mCoverWidth) * mImageData.size() + mCoverWidth,
                getPaddingTop() + getPaddingBottom() + 2 * mImageRadius);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (CollectionUtils.isEmpty(mImageData)) {
            return;
        }

        int childStart = getPaddingLeft();

        for (int i = 0; i < getChildCount(); i++) {
            AvatarImageView image = (AvatarImageView) getChildAt(i);
            // Every layout pass rebinds each child to the URL at its index.
            image.bindAvatar(mImageData.get(i));

            // Left edges step by diameter minus overlap, so each avatar partly covers the one
            // before it.
            childStart = getPaddingLeft() + (2 * mImageRadius - mCoverWidth) * i;
            image.layout(childStart, getPaddingTop(), childStart + 2 * mImageRadius,
                    getPaddingTop() + 2 * mImageRadius);
        }
    }

    public void setImageData(List<String> imageData) {
        // A null or empty list is ignored and the previous avatars remain.
        if (CollectionUtils.isEmpty(imageData)) {
            return;
        }

        mImageData = imageData;
        removeAllViews();

        for (String url:mImageData) {
            AvatarImageView image = new AvatarImageView(getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(2 * mImageRadius, 2 * mImageRadius));
            // The placeholder icon shows until onLayout binds the URL.
            image.setAvatarInfo(AvatarImageView.AvatarInfo.newCircleAvatarInfoWithPadding(R.drawable.icon_avatar_personal, 0, mImageBorderWidth, mImageBorderColor, mImagePadding));
            addView(image);
        }

        // Triggers onMeasure and onLayout, which resize the row and bind the new URLs.
        requestLayout();
    }
}
