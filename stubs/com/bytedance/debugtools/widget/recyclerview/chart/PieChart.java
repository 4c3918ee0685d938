// Stand-in for the debug tools SDK's pie chart: one slice per value, its angle the value's share
// of the total, in the slice's colour.
package com.bytedance.debugtools.widget.recyclerview.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<Slice> slices = new ArrayList<>();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<Slice> slices) {
        this.slices = slices;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (Slice slice : slices) {
            total += slice.value;
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        bounds.set(0, 0, size, size);
        float start = -90;
        for (Slice slice : slices) {
            float sweep = 360 * slice.value / total;
            paint.setColor(slice.color);
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }

    public static class Slice {
        final int color;
        final float value;

        public Slice(int color, float value) {
            this.color = color;
            this.value = value;
        }
    }
}
