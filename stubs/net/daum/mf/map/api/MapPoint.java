// Stand-in for the Kakao/Daum map SDK's MapPoint (net.daum.mf.map.api), which no registry serves:
// a WGS84 coordinate, plus the screen position it was picked at when a MapView made it from a touch.
package net.daum.mf.map.api;

import java.util.Locale;

public class MapPoint {

    private final double latitude;
    private final double longitude;
    private final ScreenPoint screenLocation;

    private MapPoint(double latitude, double longitude, ScreenPoint screenLocation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.screenLocation = screenLocation;
    }

    public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
        return new MapPoint(latitude, longitude, null);
    }

    /** Used by MapView for points that come from a position on its screen (taps, drags, centre). */
    static MapPoint mapPointWithGeoCoordAndScreen(double latitude, double longitude, float x, float y) {
        return new MapPoint(latitude, longitude, new ScreenPoint(x, y));
    }

    public GeoCoordinate getMapPointGeoCoord() {
        return new GeoCoordinate(latitude, longitude);
    }

    /**
     * The view position (pixels) this point was taken from, for points a MapView handed out;
     * null for a point built from coordinates alone, which belongs to no screen.
     */
    public ScreenPoint getMapPointScreenLocation() {
        return screenLocation;
    }

    /** Latitude and longitude in degrees. */
    public static class GeoCoordinate {
        public final double latitude;
        public final double longitude;

        GeoCoordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** A position in a MapView, in pixels from its top-left corner. */
    public static class ScreenPoint {
        private final float x;
        private final float y;

        ScreenPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "(%.1f, %.1f)", x, y);
        }
    }
}
