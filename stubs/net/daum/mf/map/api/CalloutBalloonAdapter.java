// Stand-in for the Kakao/Daum map SDK's CalloutBalloonAdapter (net.daum.mf.map.api), which no registry
// serves: the app's CustomCalloutBalloonAdapter implements it to build balloon views for POI items.
package net.daum.mf.map.api;

import android.view.View;

public interface CalloutBalloonAdapter {

    /** The balloon shown above a selected item. */
    View getCalloutBalloon(MapPOIItem poiItem);

    /** The balloon shown while the balloon is being pressed. */
    View getPressedCalloutBalloon(MapPOIItem poiItem);
}
