/*
 * A TextureView that resizes itself to the video's aspect ratio. setVideoSize stores a positive
 * width and height and requests layout. onMeasure then resolves the parent's constraints and,
 * unless the scale type is FILL_PARENT or no size is known, scales one side to keep the video's
 * ratio. CENTER_CROP can overflow the bounds; any other type fits inside them.
 */
package com.bytedance.livesdk.xtapi.preview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureRenderView extends TextureView implements IRenderView {
    /**
     * Defaults to CENTER_CROP; setScaleType does not request layout, so a change shows on the next
     * measure.
     */
    private int textureLayout = IRenderView.CENTER_CROP;
    private int mVideoWidth;
    private int mVideoHeight;

    public TextureRenderView(Context context)
    {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from minimum size plus padding, takes the spec size for EXACTLY, is capped by it
        // for AT_MOST and is kept for UNSPECIFIED.
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int height = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSpecSize);
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSpecSize);
        }

        // With FILL_PARENT or no valid video size, the constrained size is used unchanged.
        if ((textureLayout == FILL_PARENT) || (mVideoWidth <= 0) || (mVideoHeight <= 0)) {
            setMeasuredDimension(width, height);
            return;
        }

        int widthNew = width;
        int heightNew = height;

        // Example: a 1000x1000 view with 1280x720 video gives ratios 0.5625 and 1, so the width
        // becomes 1000 / 720 * 1280 = 1777 and the height stays 1000.
        if (textureLayout == CENTER_CROP) {
            float vh = 1.0f * mVideoHeight / mVideoWidth;
            float vth = 1.0f * height / width;
            if (vh > vth) {
                heightNew = (int)(width * 1.0f / mVideoWidth * mVideoHeight);
            } else {
                widthNew = (int)(height * 1.0f / mVideoHeight * mVideoWidth);
            }
        } else {
            // Same inputs: the height becomes 1000 / 1280 * 720 = 562, which fits, giving
            // 1000x562; a taller result would be refit to the full height.
            widthNew = width;
            heightNew = (int)(width * 1.0f / mVideoWidth * mVideoHeight);
            if (heightNew > height) {
                widthNew = (int)(height * 1.0f / mVideoHeight * mVideoWidth);
                heightNew = height;
            }
        }

        setMeasuredDimension(widthNew, heightNew);
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Non-positive sizes are ignored, keeping the last valid size.
        if (width > 0 && height > 0) {
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        textureLayout = scaleType;
    }
}
