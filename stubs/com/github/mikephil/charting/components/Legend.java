// A small stand-in replacement for the MPAndroidChart pie-chart library, written for this app.
package com.github.mikephil.charting.components;

/** The chart legend. */
public class Legend {

    public void setEnabled(boolean enabled) {
        // This replacement never draws a legend.
    }
}
