/*
 * Renders a single-line, centered text button whose look follows a three-state download status. In
 * IDLE it shows a bordered rounded background. In DOWNLOADING it drops the background, and onDraw
 * fills two rounded paths split at the progress point. In FINISH it shows a filled rounded
 * background. Color, radius and border setters store values and rebuild the GradientDrawable
 * backgrounds, which setStatus and refreshTheme then apply per status; progress arrives as a
 * fraction or a percentage, possibly off the main thread, and is only accepted while DOWNLOADING.
 */
package com.ss.android.vangogh.views.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;

import com.ss.android.vangogh.BaseContextData;
import com.ss.android.vangogh.VanGoghEventBus;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.views.text.DownloadStatusChangeCallback;
import com.ss.android.vangogh.views.text.VanGoghTextView;

public class VanGoghDownloadProgressView extends VanGoghTextView {

    /**
     * Each value selects a background, text color and progress value in setStatus and
     * refreshTheme; onDraw paints progress only for DOWNLOADING.
     */
    public enum Status {
        IDLE, DOWNLOADING, FINISH
    }

    /**
     * Fill of the left, completed part of the bar in onDraw; setReachedColor also copies it into
     * the downloading background color used on FINISH.
     */
    @ViewDebug.ExportedProperty(category = "vangogh")
    protected int mReachedColor;

    /**
     * Fill of the remaining right part while DOWNLOADING.
     */
    @ViewDebug.ExportedProperty(category = "vangogh")
    protected int mUnreachedColor;

    /**
     * Fill of the bordered idle background drawable.
     */
    @ViewDebug.ExportedProperty(category = "vangogh")
    protected int mIdleBackgroundColor;

    /**
     * Fill of the borderless background shown on FINISH.
     */
    @ViewDebug.ExportedProperty(category = "vangogh")
    protected int mDownloadingBackgroundColor;

    @ViewDebug.ExportedProperty(category = "vangogh")
    protected int mIdleTextColor;

    @ViewDebug.ExportedProperty(category = "vangogh")
    protected int mDownloadingTextColor;

    /**
     * Border color, border width and corner radius are baked into the GradientDrawables by
     * createBackground; mRadius also shapes the corner arcs in onDraw.
     */
    protected int mBorderColor;

    protected int mBorderWidth;

    protected int mRadius;

    /**
     * volatile because progress and status can be written off the main thread, as safeInvalidate
     * allows, and are read by onDraw on it.
     */
    private volatile float mProgress;

    private volatile Status mStatus;

    protected Paint mReachedPaint;

    protected Paint mUnreachedPaint;

    protected Drawable mIdleBackground;

    protected Drawable mDownloadingBackground;

    /**
     * Reused and reset in each onDraw so drawing allocates nothing per frame; mRectF is a scratch
     * rectangle holding each arc's bounding box.
     */
    private Path mReachedPath = new Path();
    private Path mUnreachedPath = new Path();
    private Path mRoundedRectPath = new Path();
    private RectF mRectF = new RectF();

    public VanGoghDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Status starts IDLE, and mProgress stays at its default 0.
        mStatus = Status.IDLE;
        init(context, attrs);
    }

    public VanGoghDownloadProgressView(Context context) {
        this(context, null);
    }

    /**
     * Fixes the text to one centered line and builds the two fill paints; the paints take the
     * color fields' current values, so later color changes must also update the paints, as
     * setReachedColor and setUnreachedColor do.
     */
    private void init(Context context, AttributeSet attrs) {
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        setTextColor(mIdleTextColor);
        setBackgroundDrawable(mDownloadingBackground);
        mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mReachedPaint.setColor(mReachedColor);
        mReachedPaint.setStyle(Paint.Style.FILL);
        mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mUnreachedPaint.setColor(mUnreachedColor);
        mUnreachedPaint.setStyle(Paint.Style.FILL);
    }

    public void setDownloadingBackgroundColor(int downloadingBackgroundColor) {
        mDownloadingBackgroundColor = downloadingBackgroundColor;
        createBackground();
    }

    public void setIdleBackroundColor(int idleBackroundColor) {
        mIdleBackgroundColor = idleBackroundColor;
        createBackground();
    }

    /**
     * Besides the progress fill, the reached color becomes the downloading background color, so
     * the FINISH background matches a full bar.
     */
    public void setReachedColor(int reachedColor) {
        mReachedColor = reachedColor;
        mReachedPaint.setColor(reachedColor);

        setDownloadingBackgroundColor(reachedColor);
    }

    public void setUnreachedColor(int unreachedColor) {
        mUnreachedColor = unreachedColor;
        mUnreachedPaint.setColor(unreachedColor);
    }

    /**
     * Applied at once only when IDLE; otherwise it is kept until setStatus(IDLE) or refreshTheme
     * uses it.
     */
    public void setIdleTextColor(int idleTextColor) {
        mIdleTextColor = idleTextColor;

        if (mStatus == Status.IDLE) {
            setTextColor(idleTextColor);
        }
    }

    public void setDownloadingTextColor(int downloadingTextColor) {
        mDownloadingTextColor = downloadingTextColor;

        if (mStatus == Status.DOWNLOADING) {
            setTextColor(mDownloadingTextColor);
        }
    }

    /**
     * Builds a rounded rectangle; with fill false it also gets a stroke of mBorderWidth and
     * mBorderColor, so only the idle background carries the border.
     */
    private Drawable createDrawable(int color, int radius, boolean fill) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);

        if (!fill) {
            gradientDrawable.setStroke(mBorderWidth, mBorderColor);
        }

        gradientDrawable.setColor(color);

        return gradientDrawable;
    }

    /**
     * Rebuilds both backgrounds from the current fields, since a GradientDrawable holds the
     * radius, stroke and color it was built with. Only the idle one is applied here, and only when
     * IDLE; the downloading one waits for setStatus(FINISH) or refreshTheme.
     */
    private void createBackground() {
        mDownloadingBackground = createDrawable(mDownloadingBackgroundColor, mRadius, true);
        mIdleBackground = createDrawable(mIdleBackgroundColor, mRadius, false);

        if (mStatus == Status.IDLE) {
            setBackgroundDrawable(mIdleBackground);
        }
    }

    /**
     * Radius and border changes rebuild the backgrounds and redraw, because onDraw's arcs also
     * read mRadius.
     */
    public void setRadius(int radius) {
        mRadius = radius;
        createBackground();
        safeInvalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        createBackground();
        safeInvalidate();
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        createBackground();
        safeInvalidate();
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Progress is a fraction of the width, expected in 0..1; calls outside DOWNLOADING are
     * dropped, so setStatus(DOWNLOADING) must come first.
     */
    public void setProgressFloat(float progress) {
        if (mStatus == Status.DOWNLOADING) {
            this.mProgress = progress;
            safeInvalidate();
        }
    }

    public void setProgressInt(int progress) {
        if (mStatus == Status.DOWNLOADING) {
            // Percentage to fraction: 45 becomes 0.45.
            this.mProgress = progress / 100f;
            safeInvalidate();
        }
    }

    /**
     * invalidate may only run on the main thread; from any other thread, postInvalidate queues the
     * redraw instead.
     */
    private void safeInvalidate() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStatus == Status.DOWNLOADING) {
            // Split point in pixels, truncated: progress 0.5 on a view 300 wide gives 150.
            int reachedWidth = (int) (mProgress * getWidth());
            mUnreachedPath.reset();
            mReachedPath.reset();

            // Three cases by where the split falls: in the straight middle, inside the left
            // corner, or inside the right corner. Each path traces its share of the rounded
            // outline and is closed by the fill, so the boundary between the two parts is a
            // straight vertical line at reachedWidth.
            if (reachedWidth >= mRadius && reachedWidth <= getWidth() - mRadius) {
                // Reached part runs from the split along the bottom, round the bottom-left and
                // top-left corners and back along the top; the unreached part mirrors it round the
                // right corners.
                mReachedPath.moveTo(reachedWidth, getHeight());
                mReachedPath.lineTo(mRadius, getHeight());
                mRectF.set(0, getHeight() - 2 * mRadius, 2 * mRadius, getHeight());
                mReachedPath.arcTo(mRectF, 90, 90, false);
                mReachedPath.lineTo(0, mRadius);
                mRectF.set(0, 0, 2 * mRadius, 2 * mRadius);
                mReachedPath.arcTo(mRectF, 180, 90, false);
                mReachedPath.lineTo(reachedWidth, 0);

                mUnreachedPath.moveTo(reachedWidth, 0);
                mUnreachedPath.lineTo(getWidth() - mRadius, 0);
                mRectF.set(getWidth() - 2 * mRadius, 0, getWidth(), 2 * mRadius);
                mUnreachedPath.arcTo(mRectF, 270, 90, false);
                mUnreachedPath.lineTo(getWidth(), getHeight() - mRadius);
                mRectF.set(getWidth() - 2 * mRadius, getHeight() - 2 * mRadius, getWidth(), getHeight());
                mUnreachedPath.arcTo(mRectF, 0, 90, false);
                mUnreachedPath.lineTo(reachedWidth, getHeight());
            } else if (reachedWidth < mRadius) {
                // The split cuts the left corner circle, centered at x = mRadius, and angle is the
                // arc distance from the leftmost point to that cut. Example: mRadius 20,
                // reachedWidth 10 gives acos(10/20) = 60 degrees, and the arc point at 180 - 60 =
                // 120 degrees has x = 20 + 20·cos 120 = 10, the split.
                float angle = (float) (180 * Math.acos((mRadius - reachedWidth) * 1.0f / mRadius) / Math.PI);
                mRectF.set(0, getHeight() - 2 * mRadius, 2 * mRadius, getHeight());
                // Reached: lower-left arc from the split to the leftmost point, up the left edge,
                // then the upper-left arc from 180 for angle degrees back to the split.
                mReachedPath.addArc(mRectF, 180 - angle, angle);
                mReachedPath.lineTo(0, mRadius);
                mRectF.set(0, 0, 2 * mRadius, 2 * mRadius);
                mReachedPath.arcTo(mRectF, 180, angle, false);

                mRectF.set(0, 0, 2 * mRadius, 2 * mRadius);
                // Unreached: the rest of the upper-left corner, the whole right side, and the
                // lower-left corner back to 180 - angle.
                mUnreachedPath.addArc(mRectF, 180 + angle, 90 - angle);

                mUnreachedPath.lineTo(getWidth() - mRadius, 0);
                mRectF.set(getWidth() - 2 * mRadius, 0, getWidth(), 2 * mRadius);
                mUnreachedPath.arcTo(mRectF, 270, 90, false);
                mUnreachedPath.lineTo(getWidth(), getHeight() - mRadius);
                mRectF.set(getWidth() - 2 * mRadius, getHeight() - 2 * mRadius, getWidth(), getHeight());
                mUnreachedPath.arcTo(mRectF, 0, 90, false);
                mUnreachedPath.lineTo(mRadius, getHeight());
                mRectF.set(0, getHeight() - 2 * mRadius, 2 * mRadius, getHeight());
                mUnreachedPath.arcTo(mRectF, 90, 90 - angle, false);
            } else if (reachedWidth > getWidth() - mRadius) {
                // Mirror of the left case on the right corner circle, centered at x = width -
                // mRadius. Example: width 200, mRadius 20, reachedWidth 190 gives acos(10/20) = 60
                // degrees, and the point at 60 degrees has x = 180 + 20·cos 60 = 190. The acos
                // argument stays within 1 only while reachedWidth <= width, that is, progress <=
                // 1.
                float angle = (float) (180 * Math.acos((mRadius + reachedWidth - getWidth()) * 1.0f / mRadius) / Math.PI);
                mRectF.set(getWidth() - 2 * mRadius, getHeight() - 2 * mRadius, getWidth(), getHeight());
                // Reached: lower-right arc from the split to the bottom, round the whole left
                // side, then the upper-right arc from -90 up to -angle.
                mReachedPath.addArc(mRectF, angle, 90 - angle);
                mReachedPath.lineTo(mRadius, getHeight());
                mRectF.set(0, getHeight() - 2 * mRadius, 2 * mRadius, getHeight());
                mReachedPath.arcTo(mRectF, 90, 90, false);
                mReachedPath.lineTo(0, mRadius);
                mRectF.set(0, 0, 2 * mRadius, 2 * mRadius);
                mReachedPath.arcTo(mRectF, 180, 90, false);
                mReachedPath.lineTo(getWidth() - mRadius, 0);
                mRectF.set(getWidth() - 2 * mRadius, 0, getWidth(), 2 * mRadius);
                mReachedPath.arcTo(mRectF, -90, 90 - angle, false);

                mRectF.set(getWidth() - 2 * mRadius, 0, getWidth(), 2 * mRadius);
                // Unreached: only the sliver from -angle to 0, the right edge, and 0 to angle on
                // the lower-right corner.
                mUnreachedPath.addArc(mRectF, -angle, angle);
                mUnreachedPath.lineTo(getWidth(), getHeight() - mRadius);
                mRectF.set(getWidth() - 2 * mRadius, getHeight() - 2 * mRadius, getWidth(), getHeight());
                mUnreachedPath.arcTo(mRectF, 0, angle, false);
            }

            // Unreached is painted first and reached over it; super.onDraw runs last so the text
            // sits on top of both fills.
            canvas.drawPath(mUnreachedPath, mUnreachedPaint);
            canvas.drawPath(mReachedPath, mReachedPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero-sized layouts are skipped; the path outlines the full bounds with corners of the
        // current mRadius.
        if (w != 0 && h != 0) {
            mRoundedRectPath.reset();
            mRectF.set(0, 0, w, h);
            mRoundedRectPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
        }
    }

    /**
     * mStatus is written only after the switch, so the DOWNLOADING branch compares against the
     * previous status.
     */
    public void setStatus(Status status) {
        switch (status) {
            case IDLE:
                // Idle: bordered background, and progress back to 0.
                setBackgroundDrawable(mIdleBackground);
                setTextColor(mIdleTextColor);
                mProgress = 0;
                break;
            case DOWNLOADING:
            	// No background while downloading, so the onDraw fills form the whole button face.
            	setBackgroundDrawable(null);
                setTextColor(mDownloadingTextColor);
                // Progress resets only on entering DOWNLOADING; repeated calls while downloading
                // keep the current progress.
                if (mStatus != Status.DOWNLOADING) {                	
                    mProgress = 0;
                }
                
                break;
            case FINISH:
                // Finish: the filled background in the reached color, and progress set to a full
                // bar.
                setBackgroundDrawable(mDownloadingBackground);
                setTextColor(mDownloadingTextColor);
                mProgress = 1;
                break;
            default:
                break;
        }

        mStatus = status;
    }

    @Override
    protected void registeDownloadStatus() {
        VanGoghEventBus eventBus;
        BaseContextData contextData = VanGoghViewUtils.getVanGoghSectionContextData(this);
        if (contextData != null) {
            eventBus = contextData.bus();
        } else {
            eventBus = VanGoghViewUtils.getVanGoghEventBus(this);
        }

        removeOnAttachStateChangeListener(mDownloadStatusListener);
        // With status text present, events go through DownloadStatusChangeCallback together with
        // that text; otherwise DefaultDownloadProgressCallback gets only the view.
        if (mDownloadStatusText != null) {
            mDownloadStatusText.initOthers();

            if (eventBus != null) {
                final VanGoghEventBus bus = eventBus;
                addOnAttachStateChangeListener(mDownloadStatusListener = new OnAttachStateChangeListener() {
                    // Created once per listener, so attach and detach hand the same instance to
                    // the bus.
                    DownloadStatusChangeCallback callback = new DownloadStatusChangeCallback(
                            VanGoghDownloadProgressView.this, mDownloadStatusText);

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        bus.registerVanGoghCallback(callback);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        bus.unregisterVanGoghCallback(callback);
                    }
                });
            }
        } else {
            if (eventBus != null) {
                final VanGoghEventBus bus = eventBus;
                addOnAttachStateChangeListener(mDownloadStatusListener = new OnAttachStateChangeListener() {
                    DefaultDownloadProgressCallback callback = new DefaultDownloadProgressCallback(
                            VanGoghDownloadProgressView.this);

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        bus.registerVanGoghCallback(callback);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        bus.unregisterVanGoghCallback(callback);
                    }
                });
            }
        }
    }

    /**
     * Re-applies the paints, background and text color for the current status without changing
     * progress; it calls invalidate directly, so it needs the main thread.
     */
    public void refreshTheme() {
        mReachedPaint.setColor(mReachedColor);
        mUnreachedPaint.setColor(mUnreachedColor);

        switch (mStatus) {
            case IDLE:
                setBackgroundDrawable(mIdleBackground);
                setTextColor(mIdleTextColor);
                break;
            case DOWNLOADING:
                setBackgroundDrawable(null);
                setTextColor(mDownloadingTextColor);
                break;
            case FINISH:
                setBackgroundDrawable(mDownloadingBackground);
                setTextColor(mDownloadingTextColor);
                break;
            default:
                break;
        }
        invalidate();
    }
}
