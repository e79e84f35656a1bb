// Stand-in for the Kakao/Daum map SDK's MapPointBounds (net.daum.mf.map.api), which no registry serves:
// the corners of the area a MapView shows, as MapView.getMapPointBounds() works them out.
package net.daum.mf.map.api;

public class MapPointBounds {

    public final MapPoint bottomLeft;
    public final MapPoint topRight;

    MapPointBounds(MapPoint bottomLeft, MapPoint topRight) {
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
    }
}
