/*
 * Download button variant of WebViewDownloadProgressView that paints its own layered drawables
 * instead of the standard ProgressBar ones. A solid background layer is drawn first, then a
 * DownloadProgressDrawable showing progress and state text, then a white frame whose rounded inner
 * hole reveals the progress beneath. State changes go through initForState, which sets progress
 * and starts or stops the drawable's animation. onLayout resizes every layer to the view.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.bytedance.common.utility.UIUtils;

import org.json.JSONObject;

public class NewWebViewDownloadProgressView extends WebViewDownloadProgressView {

    private static final int COLOR_BACKGROUND = Color.rgb(244, 245, 246);

    private LayerDrawable mLayerDrawable;
    private ShapeDrawable mBorderDrawable;
    private DownloadProgressDrawable mProgressDrawable;
    private ShapeDrawable mLowestDrawable;

    private float mRootWidth, mRootHeight;
    private float mPaddingTB;
    private float mPaddingLR;
    private float mCornerRadius;

    public NewWebViewDownloadProgressView(Context context) {
        super(context);
    }

    public NewWebViewDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        mContext = context;

        setIndeterminate(false);
        setIndeterminateDrawable(ContextCompat.getDrawable(mContext, android.R.drawable.progress_indeterminate_horizontal));
        setPadding(0, 0, 0, 0);
        setMax(100);

        mPaddingTB = UIUtils.dip2Px(context, 10f);
        mPaddingLR = UIUtils.dip2Px(context, 15f);
        mCornerRadius = UIUtils.dip2Px(context, 6);

        // Square outer corners with an inner cut-out inset 15 dp sideways and 10 dp vertically and
        // rounded by 6 dp. Filled white, this covers the edges and leaves a rounded window.
        float[] outerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        RectF inset = new RectF(mPaddingLR, mPaddingTB, mPaddingLR, mPaddingTB);
        float[] innerRadii = new float[]{mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, inset, innerRadii);

        mBorderDrawable = new ShapeDrawable();
        mBorderDrawable.setShape(roundRectShape);
        mBorderDrawable.getPaint().setColor(Color.WHITE);
        mBorderDrawable.getPaint().setStyle(Paint.Style.FILL);

        mProgressDrawable = new DownloadProgressDrawable(mContext);
        // Redraws the whole view whenever the progress drawable asks to refresh, which keeps its
        // animation on screen.
        mProgressDrawable.setCallback(new DownloadProgressDrawable.Callback() {
            @Override
            public void invalidateSelf() {
                NewWebViewDownloadProgressView.this.invalidate();
            }
        });
        mLowestDrawable = new ShapeDrawable();
        mLowestDrawable.getPaint().setColor(COLOR_BACKGROUND);

        // Progress comes first and the frame second, so the frame is painted over the progress.
        mLayerDrawable = new LayerDrawable(new Drawable[]{mProgressDrawable, mBorderDrawable});

        // Clears the widget's standard background and progress drawables so that only the layers
        // drawn in drawProgressBar appear.
        setBackgroundDrawable(null);
        setProgressDrawable(null);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void drawProgressBar(Canvas canvas) {
        // The background goes under everything, and the canvas and state text are handed to the
        // progress drawable before the layer draws it.
        mLowestDrawable.draw(canvas);
        mProgressDrawable.setCanvas(canvas);
        mProgressDrawable.setText(getText(mState));
        mLayerDrawable.draw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        if (mProgressDrawable != null) {
            // 开头显示满的样式
            mProgressDrawable.setProgress(progress == 0 ? 100 : progress);
            // Reaching the maximum also stops the drawable's animation.
            if (progress == getMax()) {
                mProgressDrawable.stop();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRootWidth = getWidth();
        mRootHeight = getHeight();

        // Layers are sized here rather than in init, because the view's size is known only after
        // layout.
        mBorderDrawable.setBounds(0, 0, (int) mRootWidth, (int) mRootHeight);
        mProgressDrawable.setLocation(mRootWidth, mRootHeight, mPaddingLR, mPaddingTB);
        mLowestDrawable.setBounds(0, 0, (int) mRootWidth, (int) mRootHeight);
    }

    @Override
    public void setState(int state) {
        mState = state;
        initForState(mState);
        invalidate();
    }

    @Override
    public void setStateAndProgress(int state, int progress) {
        mState = state;
        initForState(mState);
        // Bypasses this class's setProgress, so the drawable gets the raw value and initForState's
        // progress is overwritten. For example, IDLE with progress 0 ends with the drawable at 0,
        // while setState(IDLE) leaves it at 100.
        super.setProgress(progress);
        mProgressDrawable.setProgress(progress);
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void initForState(int state) {
        switch (state) {
            case STATE_IDLE:
            case STATE_FAILED:
                // Goes through the overridden setProgress, so the drawable shows 100 for these
                // states.
                setProgress(0);
                mProgressDrawable.stop();
                break;
            case STATE_DOWNLOADING:
                mProgressDrawable.start();
                break;
            case STATE_DOWNLOAD_FINISH:
            case STATE_INSTALL_FINISH:
                // Falls through into the pause case, so finished states also stop the animation.
                setProgress(100);
            case STATE_PAUSE:
                mProgressDrawable.stop();
                break;
            default:
                break;
        }
    }

    public int getState() {
        return mState;
    }

    @Override
    public void setStyle(final JSONObject style) {
        // optInt returns 0 when "breathing" is absent, so a missing key also hides the gradient
        // layer; non-zero values leave it unchanged.
        boolean isHide = style.optInt("breathing") == 0;
        if (isHide && mProgressDrawable != null) {
            mProgressDrawable.showGradientLayer(false);
        }
    }
}
