/*
 * Extends the night-mode async image view so that, when clipping is on, the image is drawn inside
 * a rounded rectangle. The rectangle is rebuilt at each draw from the view's current size. Radii
 * come from setmRadius or setRoundRadius, and setClip switches clipping on. Set the radii before
 * enabling clipping, since the clip path is built only from them.
 */
package com.bytedance.article.common.model.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.uiview.R;

public class ClipNightModeAsyncImageView extends NightModeAsyncImageView {

    private Path mPath;
    private float[] mRadius;
    private boolean mClip;
    private RectF mRectF;
    private Paint paint;

    public ClipNightModeAsyncImageView(Context context) {
        super(context);
    }

    public ClipNightModeAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipNightModeAsyncImageView(Context context, TTGenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public ClipNightModeAsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Path and rect are created once here and reused on every draw instead of being allocated
        // in onDraw.
        mPath = new Path();
        mRectF = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(UIUtils.dip2Px(context, 0.5f));
        paint.setColor(getResources().getColor(R.color.ssxinxian10));
    }

    public void setmRadius(float[] mRadius) {
        // Path.addRoundRect takes eight values, an x and y radius for each of the four corners.
        // Any other length is ignored and the earlier radii stay in place.
        if (mRadius == null || mRadius.length != 8) {
            return;
        }
        this.mRadius = mRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilding on each draw keeps the clip in step with size changes, with no need to hook
        // layout.
        if (mClip) {
            mPath.reset();
            mRectF.set(0, 0, getWidth(), getHeight());
            // With no radii set, the reset path stays empty. Clipping to an empty path leaves
            // nothing visible, so enable clipping only after radii are given.
            if (mRadius != null) {
                mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            }
            // Requests anti-aliasing and bitmap filtering for the canvas draws that follow the
            // clip.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }

    public void setRoundRadius(int radius) {
        if (radius > 0) {
            // For example, radius 12 gives eight 12s: the same x and y radius on every corner.
            // Zero or negative values are skipped, so the earlier radii stay.
            float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            setmRadius(outerR);
        }
    }

    public void setClip(boolean clip) {
        mClip = clip;
    }

    public boolean isClip() {
        return mClip;
    }
}
