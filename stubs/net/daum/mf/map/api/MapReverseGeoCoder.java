// Stand-in for the Kakao/Daum map SDK's MapReverseGeoCoder (net.daum.mf.map.api), which no registry
// serves: it has no address data, so it reports the point as a formatted coordinate "address".
package net.daum.mf.map.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class MapReverseGeoCoder {

    public interface ReverseGeoCodingResultListener {
        void onReverseGeoCoderFoundAddress(MapReverseGeoCoder mapReverseGeoCoder, String addressString);

        void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder mapReverseGeoCoder);
    }

    private final String appKey;
    private final MapPoint mapPoint;
    private final ReverseGeoCodingResultListener listener;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MapReverseGeoCoder(String appKey, MapPoint mapPoint, ReverseGeoCodingResultListener listener, Activity activity) {
        this.appKey = appKey;
        this.mapPoint = mapPoint;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Answers asynchronously on the main thread, as the SDK does: "위도 37.5665, 경도 126.9780" for a
     * point on the globe, a failure for a missing point or coordinates out of range. Nothing is
     * reported once the host activity is finishing.
     */
    public void startFindingAddress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || (activity != null && activity.isFinishing())) {
                    return;
                }
                if (mapPoint == null) {
                    listener.onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder.this);
                    return;
                }
                MapPoint.GeoCoordinate geo = mapPoint.getMapPointGeoCoord();
                boolean valid = !Double.isNaN(geo.latitude) && !Double.isNaN(geo.longitude)
                        && geo.latitude >= -90 && geo.latitude <= 90
                        && geo.longitude >= -180 && geo.longitude <= 180;
                if (!valid) {
                    listener.onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder.this);
                    return;
                }
                String address = String.format(Locale.US, "위도 %.4f, 경도 %.4f", geo.latitude, geo.longitude);
                listener.onReverseGeoCoderFoundAddress(MapReverseGeoCoder.this, address);
            }
        });
    }
}
