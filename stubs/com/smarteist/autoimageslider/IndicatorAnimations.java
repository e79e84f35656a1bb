// Stand-in for autoimageslider's IndicatorAnimations (com.smarteist.autoimageslider), which no registry
// serves: how SliderView's page dots move to a new page.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    /** The selected dot slides over to the new page's dot. */
    WORM,
    /** The selected dot jumps to the new page's dot. */
    NONE
}
