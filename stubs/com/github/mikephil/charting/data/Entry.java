// A small stand-in replacement for the MPAndroidChart pie-chart library, written for this app.
package com.github.mikephil.charting.data;

/** One slice: its value and its position in the x labels. */
public class Entry {
    private final float value;
    private final int xIndex;

    public Entry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }
}
