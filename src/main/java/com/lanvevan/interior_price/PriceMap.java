/*
 * Shows a map inside map_panel, with a title and one of three info cards chosen by the view_type
 * intent extra. onCreate creates the MapView and sets the start point. UI_UPDATE attaches the view
 * and registers this activity as its listener, and once the map reports it is initialized it is
 * centred on the selected point. In the my_2 or my_4 mode each single tap moves one blue pin and
 * starts a reverse geocode; in any other mode a red marker is drawn at the start point. Both paths
 * deliver the found address to onReverseGeoCoderFoundAddress, which stores and toasts it.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapReverseGeoCoder;
import net.daum.mf.map.api.MapView;

public class PriceMap extends Activity
        implements MapView.MapViewEventListener, MapView.POIItemEventListener, MapReverseGeoCoder.ReverseGeoCodingResultListener {
    MyApplication myapplication;
    MapView mapView;
    RelativeLayout map_panel;

    /**
     * my_2 or my_4 enables tap-to-pick; any other value draws the fixed marker instead.
     */
    public String TYPE = "my_2"; //my, other

    /**
     * Field defaults only; onCreate replaces both before the map is initialized.
     */
    double Select_Point_latitude = 37.578064;
    double Select_Point_longitude = 127.009469;
    private String name;
    public String address;
    /**
     * The pin placed by the last tap, kept so the next tap can remove it first.
     */
    MapPOIItem Select_item = null;

    public String view_type = "";

    CardView item_type_sigong_content, item_type_sigong_customer, item_type_bdng_in;
    TextView title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_map);

        myapplication = ((MyApplication) this.getApplication());

        map_panel = findViewById(R.id.mapview_panel);

        item_type_sigong_content = (CardView)findViewById(R.id.item_type_sigong_content);
        item_type_sigong_customer = (CardView)findViewById(R.id.item_type_sigong_customer);
        item_type_bdng_in = (CardView)findViewById(R.id.item_type_bdng_in);

        title_name = (TextView)findViewById(R.id.title_name);

        mapView = new MapView(this);
        // The key comes from string resources and is used again for reverse geocoding.
        mapView.setDaumMapApiKey(getResources().getString(R.string.kakao_app_key));

        Select_Point_latitude = 34.803292;
        Select_Point_longitude = 126.397541;

        Intent intent = getIntent();
        // Must be present: UI_UPDATE calls equals on it, so a missing extra throws there.
        view_type = intent.getStringExtra("view_type");

        UI_UPDATE();
        CLICK_EVENT();
    }

    //UI 정의
    public void UI_UPDATE(){
        mapView.setMapType(MapView.MapType.Standard);
        // The MapView is added in code; the back button and onBackPressed remove it again before
        // finishing.
        map_panel.addView(mapView);

        // The Handler is a field initializer run while UI_UPDATE is on the main thread, so it is
        // bound to that looper and the worker thread only posts the listener registration back to
        // it.
        Thread t = new Thread(new Runnable() {
            Handler h = new Handler();
            @Override
            public void run() {
                //작업
                //UI에 표시해야할 작업이 있으면 아래와 같이 Handler를 이용.
                try {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            //UI처리
                            mapView.setMapViewEventListener(PriceMap.this);
                            mapView.setPOIItemEventListener(PriceMap.this);
                        }
                    });
                }catch (Exception e){
                    Log.e("error",e.toString());
                }
            }
        });
        t.start();

        // An unmatched view_type leaves title_name and all three cards as the layout set them.
        if(view_type.equals("sigong_content")){
            title_name.setText("시공사례");
            item_type_sigong_content.setVisibility(View.VISIBLE);
        }else if(view_type.equals("sigong_customer")){
            title_name.setText("시공업체");
            item_type_sigong_customer.setVisibility(View.VISIBLE);
        }else if(view_type.equals("bdng_in")){
            title_name.setText("공개입찰현황");
            item_type_bdng_in.setVisibility(View.VISIBLE);
        }
    }

    //클릭 이벤트 제어
    public void CLICK_EVENT(){
        ImageView back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map_panel.removeAllViews();
                finish();
            }
        });
    }

    //여기서 맵 지정
    @Override
    public void onMapViewInitialized(MapView mapView) {
        // Both branches centre on the selected point at zoom level 3 with animation; only the
        // other-company branch adds a marker.
        if ( TYPE.equals("my_2") || TYPE.equals("my_4")){
            //내 업체
            //그리기 전에 위치 선택

            mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(Select_Point_latitude, Select_Point_longitude), 3, true);

        }else{
            //다른 업체
            mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(Select_Point_latitude, Select_Point_longitude), 3, true);
            //업체 그리기
            DrawMarker();
        }
    }

    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

        if ( TYPE.equals("my_2") || TYPE.equals("my_4") ){
            MapPoint.GeoCoordinate geoCoordinate = mapPoint.getMapPointGeoCoord();
            MapPoint.ScreenPoint screenPoint = mapPoint.getMapPointScreenLocation();
            // The tapped coordinate becomes the selected point used for the pin and the address
            // lookup.
            Select_Point_latitude = geoCoordinate.latitude ;
            Select_Point_longitude = geoCoordinate.longitude ;

            MapPOIItem marker = new MapPOIItem();
            //마커 초기화
            if ( Select_item != null ){
                mapView.removePOIItem(Select_item);
                Select_item = null;
            }

            marker.setItemName("여기");
            // Tag 1 marks a tapped pin; DrawMarker uses tag 0.
            marker.setTag(1);
            marker.setMapPoint(MapPoint.mapPointWithGeoCoord(Select_Point_latitude, Select_Point_longitude));
            marker.setMarkerType(MapPOIItem.MarkerType.BluePin);
            marker.setSelectedMarkerType(MapPOIItem.MarkerType.CustomImage);
            marker.setCustomImageAutoscale(false);

            // The lookup is asynchronous; its result arrives later in one of the reverse geocoder
            // callbacks.
            Find_domicile_start(Select_Point_latitude, Select_Point_longitude);

            Select_item = marker;
            mapView.addPOIItem(Select_item);
        }

    }

    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int i) {

    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {

    }


    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

    }

    // 선택된 마커
    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {


    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {

    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {

    }

    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {

    }

    @Override
    public void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder mapReverseGeoCoder) {
        // Shown when the geocoder finds no address for the point.
        Toast.makeText(this, "실패", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReverseGeoCoderFoundAddress(MapReverseGeoCoder mapReverseGeoCoder, String addr) {
        // Kept in the public field, replacing any earlier address, then shown as a toast.
        address = addr.toString();
        myapplication.MakeToast(this, address).show();
    }

    public void Find_domicile_start( double mapPoint_latitude, double mapPoint_longitude ){
        MapPoint mapPointGeo = MapPoint.mapPointWithGeoCoord(mapPoint_latitude, mapPoint_longitude);
        //속성 ( 웹 API 키, 지도상의 좌표, 인터페이스 객체, 액티비티 )
        MapReverseGeoCoder rGeoCoder = new MapReverseGeoCoder(getResources().getString(R.string.kakao_app_key), mapPointGeo, this, this);
        rGeoCoder.startFindingAddress();
    }

    /**
     * Called from onMapViewInitialized in the other-company mode; places a red pin at the selected
     * point and looks up its address.
     */
    public void DrawMarker() {
        MapPOIItem marker = new MapPOIItem();
        marker.setItemName("업체 위치");
        marker.setTag(0);
        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(Select_Point_latitude, Select_Point_longitude));
        marker.setMarkerType(MapPOIItem.MarkerType.RedPin);
        marker.setSelectedMarkerType(MapPOIItem.MarkerType.CustomImage);

        Find_domicile_start(Select_Point_latitude, Select_Point_longitude);

        mapView.addPOIItem(marker);
    }

    @Override
    public void onBackPressed() {
        // Detaches the MapView before finishing, as the back button does.
        map_panel.removeAllViews();
        this.finish();
    }
}
