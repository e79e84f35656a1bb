// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), which no registry serves:
// the entries of a pie with their colours and drawing options.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    private final List<PieEntry> values;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private boolean drawValues = true;
    private boolean automaticallyDisableSliceSpacing;

    /** Keeps the list itself, so entries added to it later are drawn too. */
    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    /** Colour i is used for entry i; the colours repeat when there are more entries. */
    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Would drop the space between slices too small to hold it; this stand-in keeps no slice space. */
    public void setAutomaticallyDisableSliceSpacing(boolean autoDisable) {
        automaticallyDisableSliceSpacing = autoDisable;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public int getColor(int index) {
        return colors[Math.abs(index) % colors.length];
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
