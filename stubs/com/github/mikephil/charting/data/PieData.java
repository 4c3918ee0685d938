// Stand-in for MPAndroidChart's pie data: one data set, with the formatter and style of its values.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
    private final PieDataSet dataSet;
    ValueFormatter formatter = new ValueFormatter();
    float valueTextSize = 13f;
    int valueTextColor = 0xff000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    /** value text size in sp */
    public void a(float size) {
        valueTextSize = size;
    }

    /** value text colour */
    public void b(int color) {
        valueTextColor = color;
    }
}
