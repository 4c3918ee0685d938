// Stand-in for MPAndroidChart's line data set: the points and how the line is drawn, under the
// short member names the sales-data chart calls (named beside each).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    final List<Entry> entries;
    final String label;
    Mode mode = Mode.LINEAR;
    float lineWidth = 1f;
    int color = Color.rgb(140, 234, 255);
    boolean drawCircles = true;
    int circleColor = Color.rgb(140, 234, 255);
    float circleRadius = 4f;
    boolean drawCircleHole = true;
    boolean drawValues = true;
    boolean highlightEnabled = true;
    int highlightColor = Color.rgb(255, 187, 115);
    boolean drawFilled;
    int fillAlpha = 85;
    Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** drawing mode */
    public void a(Mode mode) {
        this.mode = mode;
    }

    /** line width in dp */
    public void d(float width) {
        lineWidth = width;
    }

    /** line colour */
    public void d(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** draw a circle on each point */
    public void c(boolean enabled) {
        drawCircles = enabled;
    }

    public void i(int color) {
        circleColor = color;
    }

    /** circle radius in dp */
    public void c(float radius) {
        circleRadius = radius;
    }

    /** draw the circles' holes */
    public void d(boolean enabled) {
        drawCircleHole = enabled;
    }

    /** draw each point's value */
    public void b(boolean enabled) {
        drawValues = enabled;
    }

    public void a(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    /** colour of the highlight lines */
    public void a(int color) {
        highlightColor = color;
    }

    /** fill the area under the line */
    public void e(boolean filled) {
        drawFilled = filled;
    }

    /** fill alpha, 0-255 */
    public void j(int alpha) {
        fillAlpha = alpha;
    }

    /** the fill, drawn instead of the line colour */
    public void a(Drawable drawable) {
        fillDrawable = drawable;
    }
}
