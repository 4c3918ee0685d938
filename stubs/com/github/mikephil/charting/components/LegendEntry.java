// Stand-in for MPAndroidChart's legend entry: a colour square and its label.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;
}
