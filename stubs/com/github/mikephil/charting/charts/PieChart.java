// Stand-in for MPAndroidChart's ring chart (the library is not served): draws the data set's slices
// as arcs in proportion to their values, the hole with its centre text, the slices' formatted
// labels and the legend's entries beside the ring.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View directly and does all its work in onDraw, unlike MPAndroidChart; usePercentValues,
 * extraOffsets, transparentCircleRadius, rotationEnabled, highlightPerTap, drawEntryLabels and the
 * description are stored but never read when drawing, so values are not turned into percents and
 * taps do nothing.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private CharSequence centerText = "";
    private boolean usePercentValues, drawHole = true, drawCenterText = true, drawEntryLabels = true;
    private boolean rotationEnabled = true, highlightPerTap = true;
    private int holeColor = Color.WHITE, entryLabelColor = Color.WHITE, centerTextColor = Color.BLACK;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
    private float entryLabelTextSize = 13f, centerTextSize = 12f;
    private final float[] extraOffsets = new float[4];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean value) {
        usePercentValues = value;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDrawHoleEnabled(boolean value) {
        drawHole = value;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean value) {
        rotationEnabled = value;
    }

    public void setHighlightPerTapEnabled(boolean value) {
        highlightPerTap = value;
    }

    public void setDrawCenterText(boolean value) {
        drawCenterText = value;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawEntryLabels(boolean value) {
        drawEntryLabels = value;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    /** The text drawn beside each slice, through the data's formatter. */
    public List<String> getSliceLabels() {
        List<String> labels = new ArrayList<>();
        if (data == null) return labels;
        for (PieEntry entry : data.getDataSet().getEntries()) {
            labels.add(data.getValueFormatter().getPieLabel(entry.getValue(), entry));
        }
        return labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // While the legend is enabled, the ring takes the left half of the width and the legend
        // entries go to its right, in fixed black 12 dp text. The library places the legend by its
        // alignment, orientation and text settings, which this stub ignores.
        float size = Math.min(getWidth() * (legend.isEnabled() ? 0.5f : 1f), getHeight());
        float radius = size / 2f - 2 * density;
        if (radius <= 0) return;
        float cx = size / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (data != null) {
            PieDataSet set = data.getDataSet();
            float total = 0f;
            for (PieEntry e : set.getEntries()) total += e.getValue();
            float angle = rotationAngle;
            List<String> labels = getSliceLabels();
            for (int i = 0; i < set.getEntries().size() && total > 0; i++) {
                float sweep = 360f * set.getEntries().get(i).getValue() / total;
                List<Integer> colors = set.getColors();
                paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawArc(oval, angle, sweep, true, paint);
                // Labels are drawn just outside the ring at 1.05 times the radius, even when
                // drawEntryLabels is false.
                if (labels.get(i) != null) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    paint.setColor(entryLabelColor);
                    paint.setTextSize(entryLabelTextSize * density * 0.8f);
                    canvas.drawText(labels.get(i), cx + (float) Math.cos(mid) * radius * 1.05f,
                            cy + (float) Math.sin(mid) * radius * 1.05f, paint);
                }
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText) {
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSize * density);
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * centerTextSize * density * 1.2f, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
        if (legend.isEnabled()) {
            float y = cy - legend.getEntries().size() * 10 * density;
            for (LegendEntry entry : legend.getEntries()) {
                paint.setColor(entry.formColor);
                canvas.drawRect(size, y - 8 * density, size + 8 * density, y, paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(12 * density);
                canvas.drawText(entry.label == null ? "" : entry.label, size + 12 * density, y, paint);
                y += 20 * density;
            }
        }
    }
}
