/*
 * Lays out children like a RelativeLayout but can clip the whole view, background and children
 * included, to a rounded rectangle. Radii are given through setmRadius and clipping is switched on
 * with setClip. The clip is rebuilt from the current width and height at every draw.
 */
package com.bytedance.article.common.model.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.uiview.R;

public class ClipRelativeLayout extends RelativeLayout {
    Path mPath = new Path();
    RectF mRectF = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mClip;
    private float[] mRadius;

    public void setClip(boolean clip) {
        mClip = clip;
    }

    public ClipRelativeLayout(Context context) {
        this(context, null);
    }

    public ClipRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint.setStrokeWidth(UIUtils.dip2Px(context, 0.5f));
        paint.setColor(getResources().getColor(R.color.ssxinjiangexian2));
    }

    /**
     * Only eight-value arrays are kept, one x and y radius per corner as Path.addRoundRect
     * expects; anything else leaves the earlier radii unchanged.
     */
    public void setmRadius(float[] mRadius) {
        if (mRadius == null || mRadius.length != 8) {
            return;
        }
        this.mRadius = mRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mClip) {
            mPath.reset();
            mRectF.set(0, 0, getWidth(), getHeight());
            // If no radii were set, the path is empty after reset and the clip hides the whole
            // layout, so set radii before turning clipping on.
            if (mRadius != null) {
                mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            }
            canvas.clipPath(mPath);
        }
        super.draw(canvas);
    }
}
