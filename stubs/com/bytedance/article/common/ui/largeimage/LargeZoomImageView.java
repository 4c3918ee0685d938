// Stand-in for the image SDK's large-image zoom view: shows the picture that a decoder factory reads
// from a stream, or the one a Fresco controller sets through the page's hierarchy, fitted to the screen
// or to its width; a double tap zooms in (twice the fitted size) and back, a drag scrolls a picture
// larger than the view, a tap calls the click listener and a long press the long-click one.
package com.bytedance.article.common.ui.largeimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bytedance.article.common.ui.largeimage.factory.InputStreamBitmapDecoderFactory;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;

import java.io.IOException;

public class LargeZoomImageView extends ImageView {
    // the largest side a decoded picture keeps (the usual texture limit)
    private static final int MAX_DECODED_SIDE = 2048;

    private final DraweeHolder<SettableDraweeHierarchy> mDraweeHolder;
    private final GestureDetector mGestureDetector;
    private final Matrix mMatrix = new Matrix();
    private OnClickListener mMyOnClickListener;
    private boolean mFitToWidth;
    private float mZoom = 1f;
    // where the picture's left and top edges stand in the view, and its size there
    private float mLeft;
    private float mTop;
    private float mShownWidth;
    private float mShownHeight;

    public LargeZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mDraweeHolder = DraweeHolder.create(null, context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mMyOnClickListener != null) {
                    mMyOnClickListener.onClick(LargeZoomImageView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float ratio = mZoom == 1f ? 2f : 0.5f;
                mZoom *= ratio;
                mLeft = e.getX() - (e.getX() - mLeft) * ratio;
                mTop = e.getY() - (e.getY() - mTop) * ratio;
                updateMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mLeft -= distanceX;
                mTop -= distanceY;
                updateMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setImageFactory(InputStreamBitmapDecoderFactory factory) {
        try {
            setImageBitmap(factory.decode(MAX_DECODED_SIDE));
        } catch (IOException e) {
            setImageDrawable(null);
        }
    }

    public void setFitToWidth(boolean fitToWidth) {
        mFitToWidth = fitToWidth;
        updateMatrix();
    }

    public void setFitToScreen(boolean fitToScreen) {
        setFitToWidth(!fitToScreen);
    }

    public void setMyOnClickListener(OnClickListener listener) {
        mMyOnClickListener = listener;
    }

    public boolean isOfOriginalSize() {
        return mZoom == 1f;
    }

    /** Whether a drag towards the bottom still moves the picture (its top edge is above the view's). */
    public boolean isEnableTowardBottomScroll() {
        return mTop < -0.5f;
    }

    /** Whether a drag towards the top still moves the picture (its bottom edge is below the view's). */
    public boolean isEnableTowardTopScroll() {
        return mTop + mShownHeight > getHeight() + 0.5f;
    }

    public void setHierarchy(SettableDraweeHierarchy hierarchy) {
        mDraweeHolder.setHierarchy(hierarchy);
    }

    public DraweeController getController() {
        return mDraweeHolder.getController();
    }

    public void setController(DraweeController controller) {
        mDraweeHolder.setController(controller);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mZoom = 1f;
        mLeft = 0;
        mTop = 0;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDraweeHolder.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDraweeHolder.onDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /** Scales the picture to its fit and zoom; an axis it does not fill is centred, one it overfills is kept on screen. */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // the ImageView constructor may set a drawable before this view's fields are made
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float fit = mFitToWidth ? getWidth() / width : Math.min(getWidth() / width, getHeight() / height);
        float scale = fit * mZoom;
        mShownWidth = width * scale;
        mShownHeight = height * scale;
        mLeft = mShownWidth <= getWidth() ? (getWidth() - mShownWidth) / 2
                : Math.max(getWidth() - mShownWidth, Math.min(0, mLeft));
        mTop = mShownHeight <= getHeight() ? (getHeight() - mShownHeight) / 2
                : Math.max(getHeight() - mShownHeight, Math.min(0, mTop));
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mLeft, mTop);
        setImageMatrix(mMatrix);
    }
}
