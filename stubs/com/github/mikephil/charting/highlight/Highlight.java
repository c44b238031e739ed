// A small stand-in replacement for the MPAndroidChart pie-chart library, written for this app.
package com.github.mikephil.charting.highlight;

/** Which entry of which data set was selected. */
public class Highlight {
    /**
     * Nothing reads these indices, as no getters exist, unlike MPAndroidChart.
     */
    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }
}
