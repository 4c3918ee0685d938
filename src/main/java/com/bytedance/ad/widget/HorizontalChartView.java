/*
 * Draws a stack of horizontal bars, one row per item. Each row has a full-width rounded track, a
 * bar anchored to the right edge and sized by the item's share of the total, a bold label with its
 * formatted percent on the left, and the raw value on or beside the bar. setData computes every
 * item's share and the largest share, then asks for a redraw, or for a new layout when the height
 * wraps the content. onMeasure records the width, picks a height and sets the widest bar to two
 * thirds of the width. draw then walks the rows from top to bottom using those measured sizes, so
 * it needs a measure pass to have run first.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.FormatUtils;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * Each method below first asks PatchProxy; when it reports the call as supported, the method
 * returns at once, with the proxy's result where a value is needed, and the body below is skipped.
 */
public class HorizontalChartView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private Paint barPaint;
    private Paint textPaint;
    /**
     * Set by setData, which also fills in each item's share; while it is null, draw shows one
     * empty track.
     */
    private ArrayList<ChartItem> items;
    private int barColor;
    private int trackColor;
    private int accentColor;
    private float valueTextSize;

    /**
     * Read from attributes here but replaced by two thirds of the measured width on every
     * onMeasure.
     */
    private float maxBarWidth;
    private float spacing;

    private int labelColor;
    private int percentColor;
    private float labelTextSize;
    private float percentTextSize;
    private float cornerRadius;
    private float barHeight;
    /**
     * Largest share among the items; bar widths are scaled against it, so the biggest item always
     * fills maxBarWidth.
     */
    private float maxShare;
    private int padding;
    private float minBarWidth;

    private int viewHeight;
    private int viewWidth;
    /**
     * True when the last measure pass sized the height to the content, so new data needs
     * requestLayout instead of a plain redraw.
     */
    private boolean wrapContent = false;

    public HorizontalChartView(Context context) {
        this(context, null);
    }

    public HorizontalChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Each color and size falls back to the default given as the second argument when the
        // attribute is absent.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.HorizontalChartView);
        barColor = styledAttributes.getColor(1,
                resolveColor(R.color.blue_1));
        trackColor = styledAttributes.getColor(9,
                resolveColor(R.color.gray_5));
        accentColor = styledAttributes.getColor(4,
                resolveColor(R.color.blue_1));
        valueTextSize = styledAttributes.getDimension(
                5,
                ScreenUtils.spToPx(14.0F));
        maxBarWidth = styledAttributes.getDimension(8, 0);
        spacing = styledAttributes.getDimension(3,
                ScreenUtils.dpToPx(2));
        labelColor = styledAttributes.getColor(6,
                resolveColor(R.color.black_1));
        percentColor = styledAttributes.getColor(
                10, resolveColor(R.color.gray_4));
        labelTextSize = styledAttributes.getDimension(
                7, ScreenUtils.spToPx(14.0F));
        percentTextSize = styledAttributes.getDimension(
                11, ScreenUtils.spToPx(10.0F));
        cornerRadius = styledAttributes.getDimension(0,
                ScreenUtils.dpToPx(3));
        barHeight = styledAttributes.getDimension(2,
                ScreenUtils.dpToPx(48));
        // The TypedArray must be recycled once all values are read; no attribute can be read from
        // it after this line.
        styledAttributes.recycle();

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Fixed inner padding for text and the width given to zero-value bars, both converted from
        // dp.
        padding = ScreenUtils.dpToPx(8);
        minBarWidth = ScreenUtils.dpToPx(3);
    }

    public void setData(ArrayList<ChartItem> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4766).isSupported) {
            return;
        }
        // Sums all values, so data must be non-null; values 3 and 1 give a total of 4.
        int total = 0;
        for (int i = 0; i < data.size(); i++) {
            ChartItem item = data.get(i);
            total += item.value;
        }

        // With nothing to show, the view hides itself and keeps its previous items and maxShare.
        if (total == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        float maxShare = 0;
        for (int i = 0; i < data.size(); i++) {
            ChartItem item = data.get(i);
            // Continuing the example, the shares are 0.75 and 0.25 and maxShare becomes 0.75; each
            // share is written into the caller's own item.
            item.share = item.value / (float) total;
            maxShare = Math.max(item.share, maxShare);
        }
        this.maxShare = maxShare;
        this.items = data;

        // A wrapping height depends on the item count, so it needs a new layout pass; a fixed
        // height only needs a redraw.
        if (wrapContent) {
            requestLayout();
        } else {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 4768).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                wrapContent = false;
                viewHeight = heightSize;
                break;
            // Unspecified and at-most heights fall through to the same branch and size the view to
            // fit every row.
            case MeasureSpec.UNSPECIFIED:
                // 如果没有指定宽高，那就把所有items弄出来
            case MeasureSpec.AT_MOST:
                wrapContent = true;
                viewHeight = (int) computeTotalHeight();
                break;
            // Any mode other than the three above leaves the height at zero.
            default:
                break;
        }

        // The widest bar takes two thirds of the width, leaving the left third for the label and
        // percent; a width of 900 gives 600.
        maxBarWidth = viewWidth * 2.0F / 3.0F;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private float computeTotalHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4764);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // With no items or a single item the height is one row, matching the single track that
        // draw shows when there are no items.
        if (items == null || items.isEmpty() || items.size() == 1) {
            return barHeight;
        }
        int size = items.size();
        // Rows plus the gaps between them: three items with barHeight 144 and spacing 6 give 3*144
        // + 2*6 = 444.
        return size * barHeight + (size - 1) * spacing;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4770).isSupported) {
            return;
        }
        super.draw(canvas);

        if (items != null && !items.isEmpty()) {
            // Rows start at the top; each next row begins spacing below the previous bottom,
            // truncated to whole pixels.
            int bottom = (int) barHeight;
            int top = 0;
            for (int i = 0; i < items.size(); i++) {
                ChartItem item = items.get(i);

                // The order matters: the track comes first, the bar is drawn over it, and the text
                // goes on top; the bar's width is passed on so the value text can choose where to
                // sit.
                drawTrack(canvas, top, bottom);
                float barWidth = drawBar(canvas, item, top, bottom);
                drawLabels(canvas, top, item); //左侧数字
                drawBarValue(canvas, barWidth, top, bottom, item); //bar上数字

                top = (int) (bottom + spacing);
                bottom = (int) (top + barHeight);
            }
        } else {
            drawTrack(canvas, 0, (int) barHeight);
        }
    }

    private void drawTrack(Canvas canvas, int top, int bottom) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(top), new Integer(bottom)}, this, changeQuickRedirect, false, 4771).isSupported) {
            return;
        }
        barPaint.setColor(trackColor);
        // The track spans the whole measured width of the row.
        RectF bg = new RectF(0, top, viewWidth, bottom);
        canvas.drawRoundRect(bg, cornerRadius, cornerRadius, barPaint);
    }

    private float drawBar(Canvas canvas, ChartItem item, int top, int bottom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, item, new Integer(top), new Integer(bottom)}, this, changeQuickRedirect, false, 4772);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The width is proportional to the share relative to the largest one: with maxBarWidth 600
        // and shares 0.25 and 0.75, the bar is 600 * (0.25 / 0.75) = 200, drawn from 700 to 900 on
        // a view 900 wide.
        float barWidth = maxBarWidth * (item.share / maxShare);
        // A zero value would give zero width, so it gets the minimum width and a gray color to
        // stay visible.
        if (item.value == 0) {
            barWidth = minBarWidth;
            barPaint.setColor(resolveColor(R.color.gray_3));
        } else {
            barPaint.setColor(barColor);
        }

        RectF bar = new RectF();
        // Bars grow leftward from the right edge.
        bar.left = viewWidth - barWidth;
        bar.top = top;
        bar.right = viewWidth;
        bar.bottom = bottom;

        canvas.drawRoundRect(bar, cornerRadius, cornerRadius, barPaint);
        return barWidth;
    }

    public void drawBarValue(Canvas canvas, float barWidth, int top, int bottom, ChartItem item) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(barWidth), new Integer(top), new Integer(bottom), item}, this, changeQuickRedirect, false, 4765).isSupported) {
            return;
        }
        String valueStr = String.valueOf(item.value);
        textPaint.setColor(resolveColor(R.color.color_white));
        textPaint.setTextSize(valueTextSize);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        Rect rect = new Rect();
        textPaint.getTextBounds(valueStr, 0, valueStr.length(), rect);

        // If the value text plus padding on both sides does not fit inside the bar, it is drawn to
        // the left of the bar in the label color; otherwise it is white and right-aligned inside
        // the bar.
        boolean isSelfBigger = rect.right - rect.left + padding * 2 > barWidth;
        if (isSelfBigger) {
            textPaint.setColor(labelColor);
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Offset from the row's vertical center to the baseline that centers the font box on that
        // center.
        float dy = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
        canvas.drawText(valueStr,
                isSelfBigger ? (viewWidth - barWidth - padding) : (viewWidth - padding),
                dy + (top + bottom) / 2f, textPaint);
    }

    public void drawLabels(Canvas canvas, int top, ChartItem item) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(top), item}, this, changeQuickRedirect, false, 4769).isSupported) {
            return;
        }
        textPaint.setColor(labelColor);
        // The label size is truncated to a whole number before use.
        textPaint.setTextSize((int) labelTextSize);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = padding;
        Paint.FontMetrics labelMetrics = textPaint.getFontMetrics();
        // The label's baseline sits one ascent below the padded row top, so the top of the text
        // lines up with the padding.
        float y = padding + top + Math.abs(labelMetrics.ascent);
        canvas.drawText(item.label, x, y, textPaint);
        float labelHeight = labelMetrics.bottom - labelMetrics.top;

        textPaint.setColor(percentColor);
        textPaint.setTextSize(percentTextSize);
        textPaint.setFakeBoldText(false);
        textPaint.setTextAlign(Paint.Align.LEFT);
        x = padding;
        // The percent line sits below the full label font height plus a 2dp gap, and uses the
        // ascent of the smaller percent font.
        y = top + padding + labelHeight + Math.abs(textPaint.getFontMetrics().ascent) + ScreenUtils.dpToPx(2);
        canvas.drawText(FormatUtils.formatPercent(item.share), x, y, textPaint);
    }

    private int resolveColor(int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 4767);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Looks up the color resource through the stored context.
        return context.getResources().getColor(colorId);
    }

    /**
     * One row of the chart: its label, its raw value, and its share of the total, which setData
     * fills in.
     */
    public static class ChartItem {

        private String label;
        private int value;
        private float share;

        public ChartItem(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }

}
