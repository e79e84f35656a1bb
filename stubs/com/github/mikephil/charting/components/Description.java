// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), which no
// registry serves: the chart's description; it has no text here, so only its on/off state is kept.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
