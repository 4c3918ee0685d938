// Stand-in for MPAndroidChart's line chart (the library is not served), under the short member
// names the sales-data chart calls: draws the grid and labels of its axes, the data set's line
// through its points and the marker of the highlighted point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Extends View directly, unlike MPAndroidChart, whose charts build on a ViewGroup base; the zoom,
 * drag, scale, touch, grid-background and highlight-distance setters below only store flags that
 * no code here reads, so the chart has no gestures and no tap highlighting.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private Highlight[] highlights;
    private boolean doubleTapToZoom = true, drag = true, scaleX = true, scaleY = true, pinchZoom;
    private boolean touchEnabled = true, drawGridBackground;
    private float maxHighlightDistance = 500f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        drag = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleX = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleY = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMaxHighlightDistance(float distance) {
        maxHighlightDistance = distance;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlights = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Clears the data and the highlight. */
    public void k() {
        data = null;
        highlights = null;
        invalidate();
    }

    /** Highlights the given points; the marker shows the first. */
    public void a(Highlight[] highlights) {
        this.highlights = highlights;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlights;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = 36 * density, top = 12 * density;
        float right = getWidth() - 12 * density, bottom = getHeight() - 20 * density;
        if (right <= left || bottom <= top) return;
        // The value scale runs from zero to the left axis maximum, or to 1 when none is set; the
        // library takes axis bounds from the data, and this stub also never draws the right axis,
        // legend or description.
        float max = Float.isNaN(axisLeft.getAxisMaximum()) ? 1f : Math.max(axisLeft.getAxisMaximum(), 1f);
        // Only the first data set is drawn, where the library draws every set.
        List<Entry> entries = data == null || data.getDataSets().isEmpty()
                ? java.util.Collections.emptyList() : data.getDataSets().get(0).getEntries();
        float span = Math.max(entries.size() - 1, 1);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density / 2);
        paint.setTextSize(9 * density);
        int lines = Math.max(axisLeft.getLabelCount(), 1);
        for (int i = 0; i <= lines; i++) {
            float value = max * i / lines;
            float y = bottom - (bottom - top) * i / lines;
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value), 2 * density, y, paint);
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            // x is the entry's x value over entry count minus one, not over the data's x range as
            // in the library: with 5 entries, an x value of 2 lands at the middle.
            float x = left + (right - left) * entry.i() / span;
            float y = bottom - (bottom - top) * entry.b() / max;
            if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.i()), x - 10 * density,
                    getHeight() - 4 * density, paint);
        }
        paint.setColor(data == null ? Color.BLUE : data.getDataSets().get(0).getColor());
        paint.setStrokeWidth(2 * density);
        canvas.drawPath(line, paint);
        if (marker != null && highlights != null && highlights.length > 0 && !entries.isEmpty()) {
            Highlight h = highlights[0];
            Entry shown = new Entry(h.getX(), h.getY());
            for (Entry entry : entries) {
                if (entry.i() == h.getX()) shown = entry;
            }
            marker.a(shown, h);
            marker.draw(canvas, left + (right - left) * h.getX() / span, bottom - (bottom - top) * h.getY() / max);
        }
    }
}
