// A small stand-in replacement for the MPAndroidChart pie-chart library, written for this app.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The slices of a pie with their colours. The label is never drawn by this replacement. */
public class PieDataSet {
    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private final List<Entry> entries;
    private List<Integer> colors = Collections.singletonList(DEFAULT_COLOR);
    private float sliceSpace;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** Gap between neighbouring slices, in degrees. */
    public void setSliceSpace(float degrees) {
        sliceSpace = Math.max(0f, degrees);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * This copies the list and falls back to the default colour on null or empty input, while
     * MPAndroidChart keeps the given list as is.
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors == null || colors.isEmpty()
                ? Collections.singletonList(DEFAULT_COLOR) : new ArrayList<>(colors);
    }

    /** Colour of slice i; the colours repeat when there are fewer colours than slices. */
    public int getColor(int i) {
        return colors.get(i % colors.size());
    }
}
