// Stand-in for MPAndroidChart's pie data set: the slices, their colours and how labels are placed.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    final List<PieEntry> entries;
    final String label;
    final List<Integer> colors = new ArrayList<>();
    float sliceSpace;
    float selectionShift = 18f;
    ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    float linePart1Offset = 75f;
    float linePart1Length = 0.3f;
    float linePart2Length = 0.4f;
    boolean sliceColorLines;
    boolean drawValues = true;
    boolean drawIcons = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** space between slices in dp */
    public void c(float space) {
        sliceSpace = space;
    }

    /** how far a highlighted slice moves out, in dp */
    public void d(float shift) {
        selectionShift = shift;
    }

    /** slice colours, used in turn */
    public void a(List<Integer> list) {
        colors.clear();
        colors.addAll(list);
    }

    /** where the entry label goes */
    public void a(ValuePosition position) {
        xValuePosition = position;
    }

    /** where the value goes */
    public void b(ValuePosition position) {
        yValuePosition = position;
    }

    /** where the value line starts, percent of the radius */
    public void e(float percent) {
        linePart1Offset = percent;
    }

    public void f(float length) {
        linePart1Length = length;
    }

    public void g(float length) {
        linePart2Length = length;
    }

    /** value lines take the slice colour */
    public void c(boolean value) {
        sliceColorLines = value;
    }

    /** draw the values */
    public void b(boolean value) {
        drawValues = value;
    }

    /** draw the icons */
    public void a(boolean value) {
        drawIcons = value;
    }
}
