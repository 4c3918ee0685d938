// Stand-in for MPAndroidChart's marker view: a layout the chart fills for the highlighted point
// (a(entry, highlight), the refresh) and draws above it, moved by getOffset().
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private LineChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChartView(LineChart chart) {
        this.chart = chart;
    }

    public LineChart getChartView() {
        return chart;
    }

    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    /** Fills the marker for the highlighted entry and lays it out at its measured size. */
    public void a(Entry entry, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker with its offset applied to the point (x, y), kept inside the chart. */
    public void draw(Canvas canvas, float x, float y) {
        MPPointF offset = getOffset();
        float left = Math.max(0, Math.min(x + offset.x, chart.getWidth() - getWidth()));
        float top = Math.max(0, Math.min(y + offset.y, chart.getHeight() - getHeight()));
        int saved = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
