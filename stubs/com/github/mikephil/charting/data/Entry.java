// Stand-in for MPAndroidChart's chart point (x position, y value), under the short member names the
// sales-data chart calls: i() the x position, b() the y value.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float i() {
        return x;
    }

    public float b() {
        return y;
    }
}
