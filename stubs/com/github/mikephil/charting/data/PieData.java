// A small stand-in replacement for the MPAndroidChart pie-chart library, written for this app.
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a pie chart: one data set. The x labels are never drawn by this replacement. */
public class PieData {
    private final PieDataSet dataSet;

    /**
     * xVals is discarded; MPAndroidChart stores the labels.
     */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        // Values are never drawn by this replacement.
    }
}
