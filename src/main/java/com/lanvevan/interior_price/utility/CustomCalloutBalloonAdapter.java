package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.daum.mf.map.api.CalloutBalloonAdapter;
import net.daum.mf.map.api.MapPOIItem;

/**
 * Custom callout for map markers: a text view with the marker's item name. There is no separate
 * pressed look, so the map keeps its default for that.
 */
public class CustomCalloutBalloonAdapter implements CalloutBalloonAdapter {

    private final TextView mCalloutBalloon;

    public CustomCalloutBalloonAdapter(Context context) {
        mCalloutBalloon = new TextView(context);
    }

    @Override
    public View getCalloutBalloon(MapPOIItem poiItem) {
        mCalloutBalloon.setText(poiItem.getItemName());
        return mCalloutBalloon;
    }

    @Override
    public View getPressedCalloutBalloon(MapPOIItem poiItem) {
        return null;
    }
}
