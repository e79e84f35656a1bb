// Stand-in for autoimageslider's DrawController (com.smarteist.autoimageslider.IndicatorView.draw.controller),
// which no registry serves: holds the listener type SliderView calls when a page dot is tapped.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public final class DrawController {

    private DrawController() {
    }

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
