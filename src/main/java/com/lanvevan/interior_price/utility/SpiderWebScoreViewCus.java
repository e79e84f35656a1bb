package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.util.AttributeSet;

import me.panpf.swsv.SpiderWebScoreView;

/**
 * The score web used in the detail and summary layouts. Callers use only SpiderWebScoreView's own
 * setters.
 */
public class SpiderWebScoreViewCus extends SpiderWebScoreView {

    public SpiderWebScoreViewCus(Context context) {
        super(context);
    }

    public SpiderWebScoreViewCus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
