/*
 * Draws a horizontal download progress bar with centered status text and an optional icon, layered
 * inside a host view's bounds. setLocation fixes the bar's geometry from the host size and
 * padding, setProgress and setText change what is shown, and draw paints the white track, the
 * filled bar, an animated gradient strip and the text. The text and icon are drawn with an XOR
 * transfer mode inside a saved layer, so where they overlap the filled bar it is cut out and shows
 * through. start and stop drive an alpha animator on the gradient, and the Callback is asked to
 * redraw on every animation frame and on each progress change.
 */
package com.bytedance.article.common.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.webview.R;

public class DownloadProgressDrawable extends Drawable implements Animatable {

    /**
     * COLOR_START colors the solid bar and the text and begins the gradient; COLOR_END ends the
     * gradient.
     */
    public static final int COLOR_START = Color.rgb(42, 144, 215);
    public static final int COLOR_END = Color.rgb(34, 180, 236);
    private static final float TEXT_SIZE_SP = 16f;
    private final GradientDrawable mGradientDrawable;
    private final ShapeDrawable mBaseDrawable;
    private final ShapeDrawable mBgDrawable;
    private final BitmapDrawable mIconDrawable;
    private Paint mTextPaint;
    private Callback mCallback;
    private ObjectAnimator mAlphaAnimator;
    private int mProgress;
    private float mProgressTotalWidth;
    private float mProgressHeight;
    private String mText;
    /**
     * When non-null, draw paints here instead of onto the canvas it is given.
     */
    private Canvas mCanvas;
    private boolean mShowGradientLayer = true;
    private float mRootWidth;
    private float mRootHeight;
    private float mRootPaddingLR;
    private float mRootPaddingTB;
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    private Rect mTextRect = new Rect();
    /**
     * Width in pixels of the moving gradient strip (120dp); the bar must be at least this long
     * before the strip stops covering it fully.
     */
    private float mGradientLayerWidth;
    private float mImgWidth;
    private float mImgHeight;
    private float mTextAndImgGapWidth;

    public DownloadProgressDrawable(Context context) {
        mGradientLayerWidth = UIUtils.dip2Px(context, 120);
        mTextAndImgGapWidth = UIUtils.dip2Px(context, 4);
        mTextPaint = new Paint();
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        mTextPaint.setTypeface(Typeface.MONOSPACE);
        // XOR makes text pixels that overlap already-drawn bar pixels in the same layer
        // transparent, so text reads as a cut-out over the filled part and as solid COLOR_START
        // over the empty part.
        mTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        mTextPaint.setColor(COLOR_START);

        mBaseDrawable = new ShapeDrawable();
        mBaseDrawable.getPaint().setColor(COLOR_START);

        mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{COLOR_START, COLOR_END});
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        mBgDrawable = new ShapeDrawable();
        mBgDrawable.getPaint().setColor(Color.WHITE);


        // The decoded bitmap's width is used as a divisor below, so the resource must decode to a
        // non-empty bitmap.
        Bitmap iconBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ad_download_detail_progress_icon, null);
        mImgWidth = UIUtils.dip2Px(context, 16);
        // Keeps the icon's aspect ratio at a fixed 16dp width; for example, a 32x48 bitmap with a
        // width of 48px gives a height of 48 * 48 / 32 = 72px.
        mImgHeight = mImgWidth * iconBm.getHeight() / iconBm.getWidth();
        mIconDrawable = new BitmapDrawable(iconBm);
        mIconDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        Interpolator discreetInterpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f);
        // Fades the gradient layer's alpha from 0 to 255 over 700ms, then back again, repeating
        // with no end while running.
        mAlphaAnimator = ObjectAnimator.ofInt(mGradientDrawable, "alpha", 0, 255);
        mAlphaAnimator.setDuration(700);
        mAlphaAnimator.setInterpolator(discreetInterpolator);
        mAlphaAnimator.setRepeatCount(-1);
        mAlphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Each frame changes only the gradient's alpha, so the host must redraw through the
        // callback for the pulse to show.
        mAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (mCallback != null) {
                    mCallback.invalidateSelf();
                }
            }
        });
    }


    /**
     * 在draw前必须设置
     *
     * @param rootWidth      root view宽度
     * @param rootHeight     root view高度
     * @param rootPaddingLR  蓝色进度条到root view的水平padding
     * @param rootPaddingTB  蓝色进度条到root view的垂直padding
     */
    public void setLocation(float rootWidth, float rootHeight, float rootPaddingLR, float rootPaddingTB) {
        // Must run before the first draw; otherwise every bound is zero and nothing visible is
        // painted.
        mRootWidth = rootWidth;
        mRootHeight = rootHeight;
        mRootPaddingLR = rootPaddingLR;
        mRootPaddingTB = rootPaddingTB;
        // The added 0.5f rounds the later int conversions to the nearest pixel instead of
        // truncating them.
        mProgressTotalWidth = rootWidth - 2 * rootPaddingLR + 0.5f;
        mProgressHeight = rootHeight - 2 * rootPaddingTB + 0.5f;
        mLeft = (int) mRootPaddingLR;
        mTop = (int) mRootPaddingTB;
        mBottom = (int) (mRootPaddingTB + mProgressHeight);
    }

    @Override

    public void draw(@NonNull Canvas canvas) {
        // Progress is read as a percentage; with progress 40 and a 300px track the fill is 120px
        // wide, so mRight becomes paddingLR + 120.
        float progressWidth = mProgress * mProgressTotalWidth / 100f;
        mRight = (int) (mRootPaddingLR + progressWidth);

        mBaseDrawable.setBounds(mLeft, mTop, mRight, mBottom);

        GradientDrawable grad = mGradientDrawable;
        // Compares against the gradient bounds set by the previous draw, which start at zero:
        // while that right edge is left of paddingLR + strip width the strip covers the whole
        // fill, and after that it is a strip-wide band ending at the fill's right edge.
        if ((float) (grad.getBounds().right) < mRootPaddingLR + mGradientLayerWidth) {
            grad.setBounds(mLeft, mTop, mRight, mBottom);
        } else {
            //play gradient
            grad.setBounds((int) (mRight - mGradientLayerWidth), mTop, mRight, mBottom);
        }

        mBgDrawable.setBounds(mLeft, mTop, mRight, mBottom);

        // The override canvas must be set before draw when it is used, because all later steps
        // draw onto whichever canvas is chosen here.
        canvas = mCanvas != null ? mCanvas : canvas;

        mBgDrawable.draw(canvas);

        // The layer spans the whole track, not just the fill, so the XOR text and icon combine
        // only with the bar drawn inside it and not with the white track drawn below.
        canvas.saveLayer(mLeft, mTop, (int) (mRootPaddingLR + mProgressTotalWidth), mBottom, null, Canvas.ALL_SAVE_FLAG);

        // At zero progress no bar is drawn, so the text appears fully in COLOR_START.
        if (mProgress > 0) {
            mBaseDrawable.draw(canvas);

            // The gradient is drawn only while the animator runs; stop therefore also removes the
            // pulsing layer.
            if (mShowGradientLayer && mAlphaAnimator.isRunning()) {
                grad.draw(canvas);
            }
        }
        // Text and icon must be drawn after the bar and before restore so that XOR acts against
        // the bar pixels in the same layer.
        drawTextAndImg(canvas, mText);
        canvas.restore();
    }

    /**
     * 是否支持流光覆盖在蓝色进度条上
     *
     * @param show
     */
    public void showGradientLayer(boolean show) {
        mShowGradientLayer = show;
    }

    /**
     * Redirects all later draws to this canvas; pass null to draw onto the canvas handed to draw
     * again.
     */
    public void setCanvas(Canvas canvas) {
        mCanvas = canvas;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * Guarding on isRunning keeps a second start from restarting the fade at alpha 0.
     */
    @Override
    public void start() {
        if (!mAlphaAnimator.isRunning()) {
            mAlphaAnimator.start();
        }
    }

    /**
     * After this, draw skips the gradient layer and the icon is hidden unless progress is zero.
     */
    @Override
    public void stop() {
        if (mAlphaAnimator.isRunning()) {
            mAlphaAnimator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return mAlphaAnimator.isRunning();
    }

    /**
     * No range check is made; values above 100 make the fill wider than the track, but the fill is
     * still clipped to the saved layer.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        if (mCallback != null) {
            mCallback.invalidateSelf();
        }
    }

    private void drawTextAndImg(Canvas canvas, String text) {

        // Null or empty text draws neither the text nor the icon.
        if (text == null || text.length() == 0) {
            return;
        }

        mTextRect.set(0, 0, 0, 0);
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);

        // The icon is shown while the animation runs or before any progress; otherwise only the
        // text is drawn.
        boolean drawImg = mAlphaAnimator.isRunning() || mProgress == 0;
        float textLeft;
        if (drawImg) {
            // Centers text plus icon as one unit. For a 300px host, a 48px icon, a 12px gap and
            // text bounds centered at x=60: textLeft = 150 + 30 - 60 = 120, the icon spans
            // 60..108, and the pair spans 60..240, centered on 150.
            textLeft = ((int) mRootWidth >> 1) + (mImgWidth + mTextAndImgGapWidth) / 2 - (mTextRect.centerX());
        } else {
            textLeft = ((int) mRootWidth >> 1) + mTextAndImgGapWidth - (mTextRect.centerX());
        }
        // Subtracting the bounds' centerY from half the height moves the baseline so the glyphs'
        // visual center sits at mid-height.
        canvas.drawText(text, textLeft, ((int) mRootHeight >> 1) - (mTextRect.centerY()), mTextPaint);

        // The icon sits one gap to the left of the text and is centered vertically on the host.
        float iconLeft = textLeft - mTextAndImgGapWidth - mImgWidth;
        float iconTop = ((int) mRootHeight >> 1) - ((int) (mImgHeight) >> 1);

        if (drawImg) {
            mIconDrawable.setBounds((int) iconLeft, (int) iconTop, (int) (iconLeft + mImgWidth), (int) (iconTop + mImgHeight));
            mIconDrawable.draw(canvas);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    @SuppressLint("WrongConstant")
    public int getOpacity() {
        return 1;
    }

    /**
     * Supplied by the host so the drawable can request a redraw from the animator and from
     * setProgress.
     */
    public interface Callback {
        void invalidateSelf();
    }
}
