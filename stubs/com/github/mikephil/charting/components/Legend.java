// Stand-in for MPAndroidChart's legend: where it sits, its text style and its custom entries, which
// PieChart draws beside the ring.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    boolean drawInside;
    float textSize = 10f;
    int textColor = 0xff000000;
    float xOffset;
    final List<LegendEntry> entries = new ArrayList<>();

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    /** draw inside the chart area */
    public void b(boolean inside) {
        drawInside = inside;
    }

    /** text size in sp */
    public void d(float size) {
        textSize = size;
    }

    /** text colour */
    public void b(int color) {
        textColor = color;
    }

    /** horizontal offset in dp */
    public void c(float offset) {
        xOffset = offset;
    }

    /** custom entries shown instead of ones taken from the data */
    public void b(List<LegendEntry> custom) {
        entries.clear();
        entries.addAll(custom);
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }
}
