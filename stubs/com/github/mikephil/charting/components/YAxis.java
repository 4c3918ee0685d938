// Stand-in for MPAndroidChart's y axis: where its labels sit and whether the zero line is drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    boolean drawZeroLine;

    public void a(YAxisLabelPosition position) {
        this.position = position;
    }

    /** draw the zero line */
    public void d(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }
}
