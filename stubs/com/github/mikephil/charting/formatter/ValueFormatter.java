// Stand-in for MPAndroidChart's value formatter: turns a slice into the text drawn beside it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }

    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
