// Stand-in for MPAndroidChart's axis base, under the short member names the sales-data chart calls
// (named beside each): label style, grid and axis lines, granularity, label count, maximum and the
// label formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    int textColor = Color.BLACK;
    float textSize = 10f;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    int gridColor = Color.GRAY;
    int axisLineColor = Color.GRAY;
    float axisLineWidth = 1f;
    float gridLineWidth = 1f;
    float granularity = 1f;
    boolean granularityEnabled;
    int labelCount = 6;
    float axisMaximum = Float.NaN;
    boolean gridDashed;
    ValueFormatter valueFormatter = new ValueFormatter();

    /** label colour */
    public void e(int color) {
        textColor = color;
    }

    /** label size in dp */
    public void h(float size) {
        textSize = size;
    }

    public void a(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void b(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void a(int gridColor) {
        this.gridColor = gridColor;
    }

    public void b(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void a(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public void b(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void c(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void c(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    /** how many labels (and grid lines) the axis shows */
    public void c(int labelCount) {
        this.labelCount = labelCount;
    }

    /** the axis's largest value */
    public void d(float maximum) {
        axisMaximum = maximum;
    }

    /** dashed grid lines: line length, space, phase */
    public void a(float lineLength, float spaceLength, float phase) {
        gridDashed = lineLength > 0;
    }

    public void a(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
