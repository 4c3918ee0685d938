/*
 * Draws one filled, anti-aliased circle centred in the view, with its colour read from styleable
 * index 0 (default 0xFFFF0000) or set later by one of the two colour setters. onMeasure caches the
 * measured size, and onDraw uses those cached values for the centre and radius, so nothing is
 * drawn larger than zero before the first measure pass. Each method first offers its call to
 * PatchProxy and returns early when the proxy reports the call as supported.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class PointView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by onDraw and the colour setters; the setters change its colour in place.
     */
    private Paint paint;

    private int measuredWidth;

    private int measuredHeight;

    private Context context;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4840).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointView);
        int color = typedArray.getColor(0, 0xFFFF0000);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 4837).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw; they stay 0 until the first measure, which gives a zero radius.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4839).isSupported) {
            return;
        }
        super.onDraw(canvas);
        float cx = measuredWidth / 2f;
        float cy = measuredHeight / 2f;
        // The radius follows the larger side, so for a 20 by 10 view the circle is centred at (10,
        // 5) with radius 10 and reaches 5 pixels past the top and bottom edges.
        float radius = computeRadius(measuredWidth, measuredHeight);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setPointColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 4838).isSupported) {
            return;
        }
        // Takes a colour resource id and resolves it to an ARGB int before applying it.
        int c = context.getResources().getColor(color);
        setPointColorInt(c);
    }

    public void setPointColorInt(int intColor) {
        if (PatchProxy.proxy(new Object[]{intColor}, this, changeQuickRedirect, false, 4836).isSupported) {
            return;
        }
        paint.setColor(intColor);
        // Requests a redraw so the new colour shows without waiting for another layout pass.
        invalidate();
    }

    private float computeRadius(float width, float height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 4841);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Half the larger dimension, for example 30 and 12 give 15.
        float radius = Math.max(width, height) / 2;
        return radius;
    }
}
