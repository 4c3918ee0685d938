// Stand-in for MPAndroidChart's pie slice value: its value, a label and attached data.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final String label;
    private final Object data;

    public PieEntry(float value) {
        this(value, null, null);
    }

    public PieEntry(float value, String label, Object data) {
        this.value = value;
        this.label = label;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    /** the slice's label */
    public String h() {
        return label;
    }

    public Object getData() {
        return data;
    }
}
