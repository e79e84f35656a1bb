// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), which no registry
// serves: whether PieChart draws the colour key of its entries under the pie.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
