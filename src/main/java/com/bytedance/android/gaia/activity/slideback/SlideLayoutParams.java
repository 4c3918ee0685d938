/*
 * Layout parameters for the slide layout's children. They carry margins plus a weight read from
 * android:layout_weight when inflated from XML, and package-level fields for dimming and
 * slideability.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 主要负责Slide的Layout信息
 */
class SlideLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * The array has one entry, so index 0 in the TypedArray is layout_weight.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.layout_weight
    };
    Paint dimPaint;
    boolean dimWhenOffset;
    boolean slideable;
    public float weight = 0;

    SlideLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    SlideLayoutParams(int width, int height) {
        super(width, height);
    }

    SlideLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);

        final TypedArray a = c.obtainStyledAttributes(attrs, ATTRS);
        // Weight defaults to 0 when the attribute is absent; the TypedArray is recycled right
        // after reading.
        weight = a.getFloat(0, 0);
        a.recycle();
    }

    SlideLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    SlideLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    /**
     * Copies the margins and also carries the weight over.
     */
    SlideLayoutParams(SlideLayoutParams source) {
        super(source);
        this.weight = source.weight;
    }
}
