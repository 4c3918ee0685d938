/*
 * Image view that paints up to two badges over the loaded image. When the number flag is set, it
 * covers the canvas clip bounds with a translucent layer and centers "+N" text on it. When the
 * overlay flag is set and the watermark text is non-empty, ensure() sizes a rounded label from the
 * text width, and onDraw fills it and centers the text near the bottom-right or top-right corner.
 * ensure() rebuilds the label's rectangle only on first use, after a resize recorded by
 * onSizeChanged, or while setMode has flagged a corner change. Both badges are skipped while a GIF
 * is marked as playing; while loading, only the label text is left out.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.uiview.R;

public class WatermarkImageView extends NightModeAsyncImageView {
    public static final String GIF_TAG = "GIF";
    /**
     * Flag values are bits: setWatermarkFlag replaces the whole set, addWatermarkFlag ORs one in,
     * and isGif and isNumberMark test bits 2 and 4, so both badges can be on at once.
     */
    public static final int WATERMARK_FLAG_UNKNOW = 0;
    public static final int WATERMARK_FLAG_OVERLAY = 2;
    public static final int WATERMARK_FLAG_NUMBER = 4;
    public static final int WATERMARK_BOTTOM_CORNER = 0;
    public static final int WATERMARK_TOP_CORNER = 1;
    /**
     * Corner used for the label; any value other than WATERMARK_TOP_CORNER places it at the
     * bottom.
     */
    private int mPostionMode = WATERMARK_BOTTOM_CORNER;
    /**
     * Set by setMode when the corner changes and cleared only by a setMode call with the current
     * corner; while true, ensure rebuilds the rectangle on every draw.
     */
    private boolean mModeChange = false;
    private String mWatermarkText = GIF_TAG;
    private Rect bounds = new Rect();

    protected boolean isGifView = false;
    protected boolean mIsPlaying = false;
    protected boolean mIsLoading = false;
    private Paint mMarkPaint;
    private Paint mBgPaint;
    private int mWatermarkFlag;
    private float mWidth;
    private float mHeight;
    private float mTextWidth;
    private float mMargin;
    private float mRadius;
    private RectF mBgRect;
    private int mCurrentW = 0;
    private int mCurrentH = 0;
    /**
     * Size at the last successful label draw; ensure compares it with mCurrentW/mCurrentH to
     * detect a resize.
     */
    private int mLastDrawW = 0;
    private int mLastDrawH = 0;
    private String numberMarkText;
    private Paint boundsPaint;

    public WatermarkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public WatermarkImageView(Context context) {
        this(context, null);
    }

    public WatermarkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        this.setPlaceHolderImage(this.getResources().getDrawable(R.drawable.simple_image_holder_listpage));
        this.getHierarchy().setBackgroundImage(this.getResources().getDrawable(R.drawable.simple_image_holder_listpage));
        // Inset of the label from the right edge and from the top or bottom edge, in pixels;
        // setMarkMargin replaces it.
        this.mMargin = UIUtils.dip2Px(this.getContext(), 5.0F);
    }

    public void setWatermarkFlag(int flag) {
        this.mWatermarkFlag = flag;
    }

    public void setWatermarkText(String text) {
        this.mWatermarkText = text;
    }

    public void addWatermarkFlag(int watermarkFlag) {
        this.mWatermarkFlag |= watermarkFlag;
    }

    public int getmWatermarkFlag() {
        return this.mWatermarkFlag;
    }

    public boolean isGif() {
        return (this.mWatermarkFlag & 2) != 0;
    }

    private boolean isNumberMark() {
        return (this.mWatermarkFlag & 4) != 0;
    }

    public void setNumberMark(int number) {
        // Example: 3 becomes "+3".
        this.numberMarkText = "+" + number;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mCurrentW = w;
        this.mCurrentH = h;
    }

    public void setMode(int mode) {
        if (this.mPostionMode != mode) {
            this.mModeChange = true;
        } else {
            this.mModeChange = false;
        }

        this.mPostionMode = mode;
    }

    /**
     * Creates the paints lazily with anti-aliasing (flag 1), then computes the label rectangle.
     * Returns false when the overlay bit is off, the text is empty, or the rectangle has no area,
     * as when width and height are still 0.
     */
    private boolean ensure() {
        if (this.isGif() && !StringUtils.isEmpty(this.mWatermarkText)) {
            if (this.mMarkPaint == null) {
                this.mMarkPaint = new Paint(1);
                this.mMarkPaint.setColor(this.getResources().getColor(R.color.ssxinzi12));
                this.mMarkPaint.setTextSize(UIUtils.sp2px(this.getContext(), 10.0F));
            }

            if (this.mBgPaint == null) {
                this.mBgPaint = new Paint(1);
                this.mBgPaint.setColor(this.getResources().getColor(R.color.ssxinmian15));
            }

            this.mTextWidth = this.mMarkPaint.measureText(this.mWatermarkText);
            boolean needUpdate = this.mLastDrawH != this.mCurrentH ||
                    this.mLastDrawW != this.mCurrentW;
            if (this.mBgRect == null || needUpdate || this.mModeChange) {
                this.mRadius = UIUtils.dip2Px(this.getContext(), 10.0F);
                float left;
                float top;
                // The label is 16 dp tall and its width is the text width plus 12 dp, with its
                // right edge mMargin inside the view. Example at density 2, width 300, height 200
                // and text width 30: margin is 10, right is 290 and left is 290 - 30 - 24 = 236.
                // The bottom corner gives top 158 and bottom 190; the top corner gives top 10 and
                // bottom 42.
                if (this.mPostionMode == WATERMARK_TOP_CORNER) {
                    this.mWidth = this.getWidth() - this.mMargin;
                    this.mHeight = this.mMargin + UIUtils.dip2Px(this.getContext(), 16.0F);
                    left = this.mWidth - this.mTextWidth - UIUtils.dip2Px(this.getContext(), 12.0F);
                    top = this.mHeight - UIUtils.dip2Px(this.getContext(), 16.0F);
                    if (this.mBgRect == null) {
                        this.mBgRect = new RectF(left, top, this.mWidth, this.mHeight);
                    } else {
                        this.mBgRect.set(left, top, this.mWidth, this.mHeight);
                    }
                } else {
                    this.mWidth = this.getWidth() - this.mMargin;
                    this.mHeight = this.getHeight() - this.mMargin;
                    left = this.mWidth - this.mTextWidth - UIUtils.dip2Px(this.getContext(), 12.0F);
                    top = this.mHeight - UIUtils.dip2Px(this.getContext(), 16.0F);
                    if (this.mBgRect == null) {
                        this.mBgRect = new RectF(left, top, this.mWidth, this.mHeight);
                    } else {
                        this.mBgRect.set(left, top, this.mWidth, this.mHeight);
                    }
                }
            }

            return this.mBgRect.width() > 0.0F && this.mBgRect.height() > 0.0F;
        } else {
            return false;
        }
    }

    /**
     * Only paints that already exist are recolored; paints created later in ensure or onDraw take
     * the colors set at creation.
     */
    public void onNightModeChanged(boolean mode) {
        super.onNightModeChanged(mode);
        if (this.mMarkPaint != null) {
            this.mMarkPaint.setColor(this.getResources().getColor(R.color.ssxinzi12));
        }

        if (this.mBgPaint != null) {
            this.mBgPaint.setColor(this.getResources().getColor(R.color.ssxinmian9));
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While playing, only the image drawn by super shows, with no badges.
        if (this.mIsPlaying) {
            return;
        }
        try {
            if (this.isNumberMark()) {
                // The number mark fills the current clip bounds, so it covers the whole visible
                // area of the view.
                canvas.getClipBounds(this.bounds);
                if (this.boundsPaint == null) {
                    this.boundsPaint = new Paint(1);
                    this.boundsPaint.setColor(this.getResources().getColor(R.color.trans_30_percent));
                }

                if (this.mMarkPaint == null) {
                    this.mMarkPaint = new Paint(1);
                    this.mMarkPaint.setColor(this.getResources().getColor(R.color.ssxinzi12));
                }

                // mMarkPaint is shared by both badges, so its text size is set before each use: 17
                // sp here and 10 sp for the label below.
                this.mMarkPaint.setTextSize(UIUtils.sp2px(this.getContext(), 17.0F));
                float textWidth = this.mMarkPaint.measureText(this.numberMarkText);
                canvas.drawRect(this.bounds, this.boundsPaint);
                float left = this.bounds.left + (this.bounds.width() - textWidth) * 0.5F;
                // Places the midpoint between ascent and descent on the vertical center. Example:
                // with ascent -10 and descent 3, the baseline sits 3.5 px below the center.
                float bottom = this.bounds.bottom - this.bounds.height() * 0.5F - (this.mMarkPaint.descent() + this.mMarkPaint.ascent()) * 0.5F;
                canvas.drawText(this.numberMarkText, left, bottom, this.mMarkPaint);
                canvas.save(31);
                canvas.restore();
            }

            if (this.ensure()) {
                // Recorded only after ensure succeeds, so a resize is detected on the next draw.
                this.mLastDrawW = this.mCurrentW;
                this.mLastDrawH = this.mCurrentH;
                this.mMarkPaint.setTextSize(UIUtils.sp2px(this.getContext(), 10.0F));
                this.mTextWidth = this.mMarkPaint.measureText(this.mWatermarkText);
                // The corner radius is 10 dp, capped at half the shorter side. With a 54 x 32 px
                // label and a 20 px radius, it becomes 16, which gives fully round ends.
                float xRadius = Math.min(this.mRadius, Math.min(this.mBgRect.width(), this.mBgRect.height()) * 0.5F);
                float yRadius = xRadius;
                canvas.drawRoundRect(this.mBgRect, xRadius, yRadius, this.mBgPaint);
                float left = this.mBgRect.left + (this.mBgRect.width() - this.mTextWidth) * 0.5F;
                float bottom = this.mBgRect.bottom - this.mBgRect.height() * 0.5F - (this.mMarkPaint.descent() + this.mMarkPaint.ascent()) * 0.5F;
                // While loading, the background is still drawn but the text is left out.
                if (!this.mIsLoading) {
                    canvas.drawText(this.mWatermarkText, left, bottom, this.mMarkPaint);
                }

                canvas.save(31);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isIsPlaying() {
        return this.mIsPlaying;
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    public void setIsPlayingGif(boolean isPlayingGif) {
        this.mIsPlaying = isPlayingGif;
        // Invalidates so the badges are redrawn or dropped at once.
        this.invalidate();
    }

    public void setIsLoadingGif(boolean isLoadingGif) {
        this.mIsLoading = isLoadingGif;
        this.invalidate();
    }

    public void setMarkMargin(int markMarginDp) {
        // Takes effect the next time ensure rebuilds the rectangle, not immediately.
        this.mMargin = UIUtils.dip2Px(this.getContext(), markMarginDp);
    }
}
