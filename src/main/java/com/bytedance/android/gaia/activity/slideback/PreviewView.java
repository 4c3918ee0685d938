/*
 * Draws the page lying under a sliding SlideFrameLayout, reading that layout's offset, scale and
 * flags directly from its fields. During a normal slide it scales a host view, or the layout's
 * custom drawable when no host is set, from mActivityScaleProportion up toward full size as the
 * offset grows. It fills the edge margins with black bars and overlays a black mask that fades as
 * the slide goes on. With mForceDrawPreview set it scales by the vertical drag offset instead. On
 * API 21 to 23, TextureViews in the host tree that have no surface are hidden before drawing, and
 * their visibility is remembered for restoreProtectSurface.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * SlideFrameLayout中负责画预览图的view
 */
public class PreviewView extends View {
    // 遮罩层的透明度
    private static final int SHADOW_COLOR_ALPHA = 136;

    /**
     * Held weakly so the preview does not keep the previous page's views alive; cleared whenever
     * no preview is drawn.
     */
    private WeakReference<View> mHostView = new WeakReference<>(null);

    // 遮罩层画笔
    private Paint maskPaint = new Paint();
    private Paint mLinePaint = new Paint();
    /**
     * When false, the mask alpha is 0 and no darkening is drawn.
     */
    boolean enableShadowColor = true;
    /**
     * TextureViews hidden by protectSurface, mapped to the visibility they had before; weak keys
     * let collected views drop out.
     */
    private WeakHashMap<View, Integer> goneViews = new WeakHashMap<>();
    private SlideFrameLayout slideFrameLayout;

    PreviewView(Context context, SlideFrameLayout slideFrameLayout) {
        super(context);
        this.slideFrameLayout = slideFrameLayout;
    }

    /**
     * Setting the same host again is ignored; any other host replaces the old reference after it
     * is cleared.
     */
    public void setHostView(View hostView) {
        if (mHostView.get() == hostView) {
            return;
        }
        mHostView.clear();
        mHostView = new WeakReference<>(hostView);
    }

    public View getHostView() {
        return mHostView.get();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn when the layout is not slid or cannot slide, unless a forced preview is
        // requested; the host reference is also released in that case.
        if ((slideFrameLayout.mSlideOffset <= 0 || !slideFrameLayout.mCanSlide)
                && !slideFrameLayout.mForceDrawPreview) {
            if (mHostView.get() != null) {
                mHostView.clear();
            }
            return;
        }

        try {
            View host = mHostView.get();
            if (host != null) {
                super.draw(canvas);

                protectSurface(host);
                if (!slideFrameLayout.mForceDrawPreview) {
                    // 按滑动进度缩放绘制上一个页面，并叠加渐变的遮罩层
                    float proportion = slideFrameLayout.mActivityScaleProportion
                            + slideFrameLayout.mSlideOffset * (1 - slideFrameLayout.mActivityScaleProportion);
                    int width = getWidth();
                    int height = getHeight();
                    // The scale runs from mActivityScaleProportion at offset 0 to 1 at offset 1;
                    // with 0.98 and an offset of 0.5 it is 0.98 + 0.5 * 0.02 = 0.99.
                    drawScaleRect(canvas, Color.BLACK, proportion);
                    // save and restore limit the scale and shift to the host drawing, so the mask
                    // below covers the whole view unscaled.
                    canvas.save();
                    canvas.scale(proportion, proportion);
                    float delta = (1 - proportion);
                    canvas.translate(width * delta / 2f, height * delta / 2f);
                    host.draw(canvas);
                    canvas.restore();
                    // Mask alpha falls as the slide advances: an offset of 0.5 gives a factor of
                    // 0.5 and an alpha of (int)(0.5 * 136) = 68.
                    int shadowColor = getMaskColor(1 - slideFrameLayout.mSlideOffset);
                    maskPaint.setColor(shadowColor);
                    canvas.drawRect(new Rect(0, 0, width, height), maskPaint);
                } else {
                    // 强制绘制预览时按竖直拖动进度缩放
                    canvas.drawColor(Color.BLACK);

                    // Here the scale follows mVerticalDragOffset, and this path draws no mask.
                    float proportion = slideFrameLayout.mActivityScaleProportion
                            + slideFrameLayout.mVerticalDragOffset * (1 - slideFrameLayout.mActivityScaleProportion);
                    int width = getWidth();
                    int height = getHeight();

                    canvas.scale(proportion, proportion);
                    float delta = (1 - proportion);
                    canvas.translate(width * delta / 2f, height * delta / 2f);

                    host.draw(canvas);
                }
            } else if (slideFrameLayout.mCustomDrawable != null && !slideFrameLayout.mForceDrawPreview) {
                // 按滑动进度缩放绘制自定义预览图，并叠加渐变的遮罩层
                float proportion = slideFrameLayout.mActivityScaleProportion
                        + slideFrameLayout.mSlideOffset * (1 - slideFrameLayout.mActivityScaleProportion);
                int width = getWidth();
                int height = getHeight();
                drawScaleRect(canvas, Color.BLACK, proportion);
                canvas.save();
                canvas.scale(proportion, proportion);
                float delta = (1 - proportion);
                canvas.translate(width * delta / 2f, height * delta / 2f);
                // The drawable is stretched over the whole view before the same scaling as the
                // host view applies.
                slideFrameLayout.mCustomDrawable.setBounds(0, 0, width, height);
                slideFrameLayout.mCustomDrawable.draw(canvas);
                canvas.restore();
                int shadowColor = getMaskColor(1 - slideFrameLayout.mSlideOffset);
                maskPaint.setColor(shadowColor);
                canvas.drawRect(new Rect(0, 0, width, height), maskPaint);
            }
        } catch (Throwable t) {
            // 忽略绘制异常
        }
    }

    /**
     * Surface protection applies only on API levels 21, 22 and 23.
     */
    protected boolean shouldProtectView() {
        return Build.VERSION.SDK_INT == 21
                || Build.VERSION.SDK_INT == 22
                || Build.VERSION.SDK_INT == 23;
    }

    /**
     * Walks the host tree recursively; a visible TextureView whose SurfaceTexture is null is
     * recorded with its visibility and set to GONE before the host is drawn.
     */
    protected void protectSurface(View view) {

        if (!shouldProtectView() || view == null) {
            return;
        }

        if (view instanceof TextureView) {
            if (view.getVisibility() != View.GONE) {
                TextureView textureView = (TextureView) view;
                if (textureView.getSurfaceTexture() == null) {
                    goneViews.put(view, view.getVisibility());
                    UIUtils.setViewVisibility(view, View.GONE);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                protectSurface(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Restores only views that are still GONE, so a visibility changed elsewhere in the meantime
     * is left alone; entries stay in the map.
     */
    protected void restoreProtectSurface() {
        if (!shouldProtectView()) {
            return;
        }

        for (Map.Entry<View, Integer> goneView : goneViews.entrySet()) {
            View view = goneView.getKey();
            if (view != null && view.getVisibility() == View.GONE) {
                UIUtils.setViewVisibility(view, goneView.getValue());
            }
        }
    }

    /**
     * Strokes black lines along the top, bottom and left edges, with stroke widths taken from
     * mActivityScaleProportion times the view's height or width.
     */
    private void drawScaleRect(Canvas canvas, int color, float scale) {
        float heightLine = slideFrameLayout.mActivityScaleProportion * getHeight();
        float widthLine = slideFrameLayout.mActivityScaleProportion * getWidth();
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(heightLine);
        canvas.drawLine(0, 0, getWidth(), heightLine, mLinePaint);
        canvas.drawLine(0, getHeight() - heightLine, getWidth(), getHeight(), mLinePaint);

        mLinePaint.setStrokeWidth(widthLine);
        canvas.drawLine(0, 0, widthLine, getHeight(), mLinePaint);
    }

    /**
     * Alpha is the offset times 136, so 1 gives 136 and 0 gives fully transparent black; with the
     * shadow disabled it is always 0.
     */
    private int getMaskColor(float offset) {
        int maskAlpha = enableShadowColor ? (int) (offset * SHADOW_COLOR_ALPHA) : 0;
        return Color.argb(maskAlpha, 0, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHostView.get() != null) {
            mHostView.clear();
        }
    }

    /**
     * Turns the fading mask on or off.
     */
    public void setShadowColorAlpha(boolean alpha) {
        enableShadowColor = alpha;
    }
}
