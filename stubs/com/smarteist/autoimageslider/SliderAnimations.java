// Stand-in for autoimageslider's SliderAnimations (com.smarteist.autoimageslider), which no registry
// serves: how SliderView changes pages.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /** The old page slides out and the new one slides in horizontally. */
    SIMPLETRANSFORMATION
}
