/*
 * Starts the app through AppTest's startApp, each time with its own device id, and checks the main
 * map screen. It covers the first tab and its markers, how single markers and numbered clusters
 * sit inside the visible bounds, and what tapping each one does. It also covers the view-type and
 * address dialogs, auto-login with a known and an unknown device, the start banners, the device id
 * used when the telephony id is refused, and the companies tab. The first test prints the screen's
 * state rather than asserting it. Auto-login is switched on through MyApplication.SET_AutoLogin
 * before startApp and off again afterwards.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_map_info;

import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapPointBounds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The program's start, from the launcher to the markers on the map, printed as the screen shows it. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsMarkersOfTheFirstTab() {
        MainActivity main = startApp("dev-start-01");

        // sigong_content is the view type that the first tab opens with.
        assertEquals("sigong_content", main.view_type);
        assertTrue(MyApplication.dataSido.size() > 0);
        // The map view has to be attached inside map_panel for markers to be drawn.
        assertTrue(main.mapView.getParent() == main.map_panel);
        System.out.println("tab: " + main.view_type_sp_text.getText());
        System.out.println("address: " + main.addr_sido_sp_text.getText() + " " + main.addr_gungu_sp_text.getText()
                + " " + main.addr_dong_sp_text.getText());
        // Prints each marker's kind, title, name, text and position for a reader to compare with
        // the screen.
        for (Data_map_info m : main.dataMapInfos) {
            System.out.println("marker: " + m.po_type + " " + m.title + " " + m.point_name + " " + m.str_data
                    + " at " + m.lat + "," + m.lng);
        }
    }

    @Test
    public void markersLieWithinTheBoundsSentAndClustersAreNumberedApart() {
        MainActivity main = startApp("dev-start-03");
        MapPointBounds bounds = main.mapView.getMapPointBounds();
        boolean circle = false, one = false;
        for (Data_map_info m : main.dataMapInfos) {
            // Each marker's latitude and longitude must lie inside the bounds the map shows,
            // inclusive at the edges.
            assertTrue(m.lat >= bounds.bottomLeft.getMapPointGeoCoord().latitude && m.lat <= bounds.topRight.getMapPointGeoCoord().latitude);
            assertTrue(m.lng >= bounds.bottomLeft.getMapPointGeoCoord().longitude && m.lng <= bounds.topRight.getMapPointGeoCoord().longitude);
            if (m.po_type == Data_map_info.PO_TYPE.CIRCLE) {
                circle = true;
                // Clusters carry a negative num and the tag -1, so a tag never clashes with a
                // record uid.
                assertTrue(m.num < 0);
                assertEquals(-1, m.poiItem.getTag());
            } else {
                one = true;
                // A single marker's tag is its record uid, and it has a drawn bitmap.
                assertEquals(m.num, m.poiItem.getTag());
                assertTrue(m.bitmap.getWidth() > 0);
            }
        }
        // The start data must produce at least one cluster and one single marker.
        assertTrue(circle && one);
    }

    @Test
    public void tappingMarkersOpensTheSummaryOrZoomsIntoTheCluster() {
        MainActivity main = startApp("dev-start-04");
        Data_map_info one = null, circle = null;
        for (Data_map_info m : main.dataMapInfos) {
            // Keeps the last cluster and the last single marker found.
            if (m.po_type == Data_map_info.PO_TYPE.CIRCLE) circle = m; else one = m;
        }
        main.onPOIItemSelected(main.mapView, one.poiItem);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConstExSummary.class.getName(), intent.getComponent().getClassName());
        // The summary screen receives the marker's uid as a string extra.
        assertEquals(String.valueOf(one.num), intent.getStringExtra("link_uid"));

        main.onPOIItemSelected(main.mapView, circle.poiItem);
        // A tap on a cluster zooms to level 3 and centres the map on the cluster.
        assertEquals(3, main.mapView.getZoomLevel());
        assertEquals(circle.lat, centreLat(main), 1e-3);

        // at a wide zoom too, the tap on each cluster shows markers of what it counted
        for (int i = 0; ; i++) {
            main.mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(MyApplication.defaultMapSet.lat, MyApplication.defaultMapSet.lng), 8, false);
            // isProToCol is false once no request is in flight, and the map must be at level 8
            // with clusters again.
            waitFor("the clusters at level 8", () -> !main.isProToCol && main.nowZoomLevel == 8 && hasCircle(main));
            List<Data_map_info> circles = new ArrayList<>();
            for (Data_map_info m : main.dataMapInfos) if (m.po_type == Data_map_info.PO_TYPE.CIRCLE) circles.add(m);
            if (i == circles.size()) break;
            main.onPOIItemSelected(main.mapView, circles.get(i).poiItem);
            // After a cluster tap, the zoomed-in view must show only single markers.
            waitFor("the markers around " + circles.get(i).point_name, () -> !main.isProToCol && !hasCircle(main));
            // The cluster's name is the failure message, so a failing cluster can be identified.
            assertFalse(circles.get(i).point_name, main.dataMapInfos.isEmpty());
        }
    }

    private static boolean hasCircle(MainActivity main) {
        // Returns true as soon as any cluster is among the current markers.
        for (Data_map_info m : main.dataMapInfos) if (m.po_type == Data_map_info.PO_TYPE.CIRCLE) return true;
        return false;
    }

    @Test
    public void viewTypeDialogShowsTenderMarkersOnTheSameMap() {
        MainActivity main = startApp("dev-start-05");
        main.view_type_sp.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the view-type dialog is the tenders type, bdng_in.
        shadowOf(dialog).clickOnItem(0);
        // Waits until the reloaded markers carry the new type.
        waitFor("tender markers", () -> !main.dataMapInfos.isEmpty() && main.dataMapInfos.get(0).type.equals("bdng_in"));
        assertEquals("bdng_in", main.view_type);
        // The same map view stays inside the panel after the type changes.
        assertTrue(main.map_panel.indexOfChild(main.mapView) >= 0);
    }

    @Test
    public void addressPickersMoveTheMapToTheChosenDong() {
        MainActivity main = startApp("dev-start-06");
        // An empty gu text makes the dong picker refuse with a toast.
        main.addr_gungu_sp_text.setText("");
        main.addr_dong_sp.performClick();
        assertEquals("군구를 먼저 선택하세요.", lastToast());

        main.addr_sido_sp.performClick();
        // The first province is chosen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(MyApplication.dataSido.get(0).name, main.addr_sido_sp_text.getText().toString());

        main.addr_gungu_sp.performClick();
        // The gu list comes from the server, so the test waits for both the dialog and
        // sequencesGungu.
        waitFor("the gu list", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() && main.sequencesGungu != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String gu = main.addr_gungu_sp_text.getText().toString();
        assertFalse(gu.isEmpty());

        // Without this reset, the gu dialog would still be the latest one and the wait below could
        // pass on it.
        ShadowAlertDialog.reset();
        main.addr_dong_sp.performClick();
        waitFor("the dong list", () -> ShadowAlertDialog.getLatestAlertDialog() != null && main.sequencesDong != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The map is centred on the chosen dong's latitude, within 1e-3.
        assertEquals(main.dataSelAddr.sel_lat, centreLat(main), 1e-3);
        assertEquals(main.dataSelAddr.dong_name, main.addr_dong_sp_text.getText().toString());
    }

    @Test
    public void savedAutoLoginLogsTheDeviceMemberInAtStart() {
        ((MyApplication) app).SET_AutoLogin(true);
        // The store links this device to member const1, so auto-login has a member to log in.
        MainActivity main = startApp("dev-const-001");
        assertEquals("Y", MyApplication.LOGIN_STATUS);
        assertEquals("const1", MyApplication.dataMemInfo.mem_id);
        // A construction member comes back with a non-empty A_const list.
        assertFalse(MyApplication.dataMemInfo.A_const.isEmpty());
        ((MyApplication) app).SET_AutoLogin(false);
    }

    @Test
    public void failedAutoLoginStillShowsTheMap() {
        ((MyApplication) app).SET_AutoLogin(true);
        MainActivity main = startApp("dev-unknown-07");
        // An unknown device fails auto-login, and the status stays "N".
        assertEquals("N", MyApplication.LOGIN_STATUS);
        // The map is shown even though auto-login failed.
        assertTrue(main.mapView.getParent() == main.map_panel);
        ((MyApplication) app).SET_AutoLogin(false);
    }

    @Test
    public void loginFromTheSideMenuShowsTheMember() {
        MainActivity main = startApp("dev-start-02");
        login(main, "const1", "const1234");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        // Opening the side menu shows the logged-in member's name.
        assertEquals(MyApplication.dataMemInfo.mem_name, ((TextView) main.findViewById(R.id.side_mem_name)).getText().toString());
    }

    @Test
    public void startShowsTheStoresBannersUntilClosedForTheDay() {
        startApp("dev-start-09");
        // One banner per popup row in the store.
        assertEquals(server.store().query("SELECT * FROM cfg_item WHERE cfg_part = ?", "popup").size(), MyApplication.dataPopups.size());
        assertTrue(MyApplication.dataPopups.get(0).img_url.startsWith(MyApplication.AJAX_APP_N_URL));
        // mainPop is the intent the start used to open the pop-up.
        Window_MainPop pop = Robolectric.buildActivity(Window_MainPop.class, mainPop).setup().get();
        pop.findViewById(R.id.today_close).performClick();
        assertTrue(pop.isFinishing());

        startApp("dev-start-09");
        // After "close for today", a second start on the same day opens no pop-up.
        assertNull(mainPop);
    }

    @Test
    public void deviceWhoseTelephonyIdIsRefusedRegistersItsAndroidId() {
        // ANDROID_ID is the value that should be registered instead of the telephony id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-start-11");
        // Without READ_PHONE_STATE the telephony id cannot be read.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        startApp("dev-start-11");
        // The fallback id becomes the static DEVICE_ID.
        assertEquals("android-start-11", MyApplication.DEVICE_ID);
    }

    @Test
    public void companiesTabFromTheSideMenuOpensTheCompanyFromItsBalloon() {
        MainActivity main = startApp("dev-start-12");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_price_map_sigong_cus).performClick();
        // Waits for the companies tab's answer, marked by its sigong_customer type.
        waitFor("the company markers", () -> !main.isProToCol && !main.dataMapInfos.isEmpty()
                && "sigong_customer".equals(main.dataMapInfos.get(0).type));
        Data_map_info found = null;
        // Keeps the last single marker, so clusters are skipped.
        for (Data_map_info m : main.dataMapInfos) if (m.po_type != Data_map_info.PO_TYPE.CIRCLE) found = m;
        Data_map_info one = found;
        // The marker's tag must equal its uid before it is tapped.
        waitFor("its marker", () -> one.poiItem.getTag() == one.num);
        main.onPOIItemSelected(main.mapView, one.poiItem);
        // Throws away whatever the selection started, so the next read sees only what the balloon
        // started.
        shadowOf(main).getNextStartedActivity();
        main.onCalloutBalloonOfPOIItemTouched(main.mapView, one.poiItem);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the balloon opened nothing", intent);
        assertEquals(CustomerSummary.class.getName(), intent.getComponent().getClassName());
        // The company screen receives the marker's uid as link_uid.
        assertEquals(String.valueOf(one.num), intent.getStringExtra("link_uid"));
    }

    private static double centreLat(MainActivity main) {
        // The centre latitude is the midpoint of the bottom-left and top-right corners of the
        // visible bounds.
        MapPointBounds b = main.mapView.getMapPointBounds();
        return (b.bottomLeft.getMapPointGeoCoord().latitude + b.topRight.getMapPointGeoCoord().latitude) / 2;
    }
}
