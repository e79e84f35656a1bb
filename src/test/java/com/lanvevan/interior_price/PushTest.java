/*
 * Covers the app's push handling and the screens that other screens launch, under Robolectric,
 * using startApp, server, settle, waitFor, next, lastToast, openSignUp and openPickerProxy from
 * AppTest. The push tests build a fresh MyFirebaseMessagingService for each message, hand it a
 * RemoteMessage made from key/value pairs, and then read what the shadow NotificationManager holds
 * or what broadcasts the shadow application recorded. The pop-up tests copy the store's banner
 * rows into the static MyApplication.dataPopups list before building Window_MainPop, so the pop-up
 * has banners to show. The PriceMap tests wait for the map to reach its start point before they
 * touch it. The picker tests register a fake media provider and a byte stream for one photo, drive
 * the sign-up form into TedImagePickerActivity, and feed the picker's result back through the
 * proxy activity.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.gun0912.tedonactivityresult.ProxyActivity;
import com.lanvevan.interior_price.data.Data_popup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import gun0912.tedimagepicker.TedImagePickerActivity;
import gun0912.tedimagepicker.util.TedImagePickerContentProvider;

/** Push messages, and the screens that only the host starts: the main pop-up, PriceMap and the photo picker. */
public class PushTest extends AppTest {

    /** Hands the service a data message the way FCM does and returns what the notification manager then holds. */
    private List<Notification> push(String... kv) {
        Bundle data = new Bundle();
        // Keys and values alternate, so kv[0] is a key and kv[1] is its value. An odd-length kv
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) data.putString(kv[i], kv[i + 1]);
        // create() runs the service's onCreate before the message arrives, as the system would.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        // The shadow keeps every notification posted so far, not only this one, so tests that push
        // twice either cancel first or pick the one they want by index.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    // ---------------------------------------------------------------- push

    @Test
    public void dataMessageBecomesANotificationThatOpensMainActivityWithItsExtras() {
        List<Notification> shown = push("title", "입찰 알림", "msg", "새 견적이 도착했습니다.", "push_act_type", "tender",
                "push_view_type", "bdng_in", "push_link_uid", "3", "login_chk", "Y", "login_mem_uid", "1");

        // A single data message must post exactly one notification.
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("입찰 알림", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("새 견적이 도착했습니다.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel named by the notification has to exist in the manager, or the notification
        // would not show on Android 8 and later.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
        assertTrue(shadowOf(n.contentIntent).isImmutable()); // required from API 31
        // getSavedIntent returns the Intent wrapped in the PendingIntent, which is what a tap
        // would start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("tender", open.getStringExtra("push_act_type"));
        assertEquals("bdng_in", open.getStringExtra("push_view_type"));
        assertEquals("3", open.getStringExtra("push_link_uid"));
        assertEquals("Y", open.getStringExtra("login_chk"));
        assertEquals("1", open.getStringExtra("login_mem_uid"));
        // the tap opens the app as the launcher does: MainActivity starts its intro
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(Intro.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOlderNotificationStillOpensItsOwnTarget() {
        // The older notification is kept so its PendingIntent can be read after the second push.
        Notification older = push("title", "입찰 알림", "msg", "첫째", "push_act_type", "tender", "push_link_uid", "3").get(0);
        settle(50);                                                             // the next push comes a moment later
        push("title", "입찰 알림", "msg", "둘째", "push_act_type", "tender", "push_link_uid", "4");
        // A second push for link uid 4 must not replace the extras that the first notification's
        // PendingIntent still carries (uid 3).
        assertEquals("3", shadowOf(older.contentIntent).getSavedIntent().getStringExtra("push_link_uid"));
    }

    @Test
    public void newTokenIsRegisteredWithTheDeviceAtStart() {
        // onNewToken keeps the token in the static MyApplication.push_id until the app starts.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-push-01");
        assertEquals("fcm-token-push-01", MyApplication.push_id);

        startApp("dev-push-01");
        // The device row written at start carries the token taken from push_id.
        assertEquals("fcm-token-push-01", server.store().value("SELECT push_id FROM device WHERE device_id = ?", "dev-push-01"));
    }

    @Test
    public void imageUrlShowsThePictureAndABrokenOneStillPostsTheText() {
        // The fake server serves this image path, so the service can fetch it and attach it.
        List<Notification> shown = push("title", "사진", "msg", "시공 사진", "img_url", MyApplication.AJAX_APP_N_URL + "img/popup_1.png");
        assertEquals(1, shown.size());
        // EXTRA_PICTURE is set only when the notification uses a big-picture style with the loaded
        // bitmap.
        assertNotNull(shown.get(0).extras.getParcelable(Notification.EXTRA_PICTURE));

        // Clears the first notification so the next list holds only the second one.
        app.getSystemService(NotificationManager.class).cancelAll();
        shown = push("title", "사진", "msg", "없는 사진", "img_url", MyApplication.AJAX_APP_N_URL + "img/none-there.png");
        assertEquals(1, shown.size());
        // A failed download leaves out the picture, but the text is still posted.
        assertNull(shown.get(0).extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("없는 사진", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void badgeIsBroadcastToTheLauncherAndAnUnreadableOneCountsAsOne() {
        // The badge value comes as a string inside the data message.
        push("title", "t", "msg", "m", "badge", "5");
        Intent badge = lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE");
        // The count is read with a default of 0, so a missing extra would fail the assertion.
        assertEquals(5, badge.getIntExtra("badge_count", 0));
        assertEquals(MainActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));

        push("title", "t", "msg", "m", "badge", "5a");
        // "5a" cannot be parsed as a number, and the service is expected to send 1 in its place.
        assertEquals(1, lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE").getIntExtra("badge_count", 0));
    }

    private Intent lastBroadcast(String action) {
        Intent last = null;
        // Keeps the last broadcast with the matching action, so each check sees the most recent
        // push.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) last = i;
        // Fails the test when no broadcast with that action was sent at all.
        assertNotNull(last);
        return last;
    }

    // ---------------------------------------------------------------- the main pop-up

    /** The pop-up banners as get_app_info lists them (A_popup). */
    private void popupsFromTheStore() {
        // Cleared first so that running this twice in a test does not double the banners.
        MyApplication.dataPopups.clear();
        // ORDER BY sort_no makes the list order the same as the order of the store's rows.
        for (Map<String, Object> c : server.store().query("SELECT * FROM cfg_item WHERE cfg_part = ? ORDER BY sort_no", "popup")) {
            Data_popup p = new Data_popup();
            // cfg_uid comes back as a number, and String.valueOf turns it into the text id that
            // Data_popup holds.
            p.ind_cfg_uid = String.valueOf(c.get("cfg_uid"));
            p.cfg_val1 = (String) c.get("val1");
            p.cfg_val2 = (String) c.get("val2");
            // The store holds a relative image path, which is prefixed with the server URL here.
            p.img_url = MyApplication.AJAX_APP_N_URL + c.get("img");
            MyApplication.dataPopups.add(p);
        }
    }

    @Test
    public void mainPopShowsTheBannersAndCloseForTodayRecordsTheDay() {
        MainActivity main = startApp("dev-push-02");
        popupsFromTheStore();
        Window_MainPop pop = Robolectric.buildActivity(Window_MainPop.class, new Intent(main, Window_MainPop.class)).setup().get();

        // The store has two popup rows, so the slider gets one slide per banner.
        assertEquals(2, pop.file_maps.size());
        // The slider starts on the first banner in sort_no order.
        assertEquals(MyApplication.dataPopups.get(0).img_url, pop.mDemoSlider.getCurrentSlider().getUrl());
        pop.findViewById(R.id.today_close).performClick();
        assertTrue(pop.isFinishing());
        // The preference holds the two-digit day of the month in the Korean locale. On the 7th of
        // a month it is "07".
        assertEquals(new SimpleDateFormat("dd", Locale.KOREA).format(new Date()),
                PreferenceManager.getDefaultSharedPreferences(app).getString("cnk_pop_up_date", ""));
    }

    @Test
    public void mainPopClosesFromItsButtonAndFromASlide() {
        popupsFromTheStore();
        Window_MainPop pop = Robolectric.buildActivity(Window_MainPop.class, new Intent(app, Window_MainPop.class)).setup().get();
        pop.findViewById(R.id.pop_close).performClick();
        assertTrue(pop.isFinishing());
        // The plain close button leaves the day unrecorded, so the preference keeps its empty
        // default.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("cnk_pop_up_date", ""));

        // A second pop-up is built because the first one is already finishing.
        Window_MainPop again = Robolectric.buildActivity(Window_MainPop.class, new Intent(app, Window_MainPop.class)).setup().get();
        ((View) again.mDemoSlider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image).getParent()).performClick();
        assertTrue(again.isFinishing());
        // get(0) is the first log line with tag "data" in this test.
        assertEquals("notice / 1", ShadowLog.getLogsForTag("data").get(0).msg); // the tapped banner's values
    }

    // ---------------------------------------------------------------- PriceMap

    private PriceMap openPriceMap(String viewType) {
        // The view type travels as an intent extra and decides the title and which legend panel is
        // visible.
        PriceMap map = Robolectric.buildActivity(PriceMap.class, new Intent(app, PriceMap.class).putExtra("view_type", viewType)).setup().get();
        // Touches made before the map reaches its start centre would land on other coordinates.
        // The latitude must be within 1e-3 of 34.803292.
        waitFor("the map at its start point", () -> Math.abs(centreLat(map) - 34.803292) < 1e-3);
        return map;
    }

    private static double centreLat(PriceMap map) {
        // The centre is the midpoint of the visible bounds. For example, bounds from 34.80 to
        // 34.81 give 34.805.
        net.daum.mf.map.api.MapPointBounds b = map.mapView.getMapPointBounds();
        return (b.bottomLeft.getMapPointGeoCoord().latitude + b.topRight.getMapPointGeoCoord().latitude) / 2;
    }

    private void tap(View v, float x, float y) {
        // DOWN and UP share one downTime and differ by 50 ms, so the map reads them as a short
        // single tap.
        long t = SystemClock.uptimeMillis();
        // Dispatched straight to the map view, so no activity window hit-testing takes part.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void priceMapTapDropsAPinAndShowsItsAddress() {
        PriceMap map = openPriceMap("bdng_in");
        assertEquals("공개입찰현황", ((TextView) map.findViewById(R.id.title_name)).getText().toString());
        // The legend for the bdng_in view type is the one that must be visible.
        assertEquals(View.VISIBLE, map.findViewById(R.id.item_type_bdng_in).getVisibility());

        // A point one quarter across and down from the top-left lies north-west of the centre.
        tap(map.mapView, map.mapView.getWidth() / 4f, map.mapView.getHeight() / 4f);
        // The address arrives asynchronously after the pin drops, so the test waits for it.
        waitFor("the address of the pin", () -> map.address != null);
        assertNotNull(map.Select_item);
        assertEquals("여기", map.Select_item.getItemName());
        // North-west of the start point means a greater latitude and a smaller longitude than the
        // centre.
        assertTrue(map.Select_Point_latitude > 34.803292 && map.Select_Point_longitude < 126.397541);
        // Both coordinates are printed with four decimals in the US locale. Latitude 34.81 becomes
        // "34.8100".
        assertEquals(String.format(Locale.US, "위도 %.4f, 경도 %.4f", map.Select_Point_latitude, map.Select_Point_longitude), map.address);
        // The same address text is also shown as a toast.
        assertEquals(map.address, lastToast());
    }

    @Test
    public void priceMapTitleFollowsTheViewTypeAndBackCloses() {
        PriceMap map = openPriceMap("sigong_customer");
        assertEquals("시공업체", ((TextView) map.findViewById(R.id.title_name)).getText().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.item_type_sigong_customer).getVisibility());
        // Only the panel for the chosen view type is shown, and the others are hidden.
        assertEquals(View.GONE, map.findViewById(R.id.item_type_sigong_content).getVisibility());
        map.findViewById(R.id.back_btn).performClick();
        assertTrue(map.isFinishing());
        // Going back takes the map view out of map_panel, leaving it with no children.
        assertEquals(0, map.map_panel.getChildCount());
    }

    // ---------------------------------------------------------------- the photo picker

    /** The device's gallery: two photos in the media store, the newer first. */
    public static class Gallery extends ContentProvider {
        /**
         * The id 31 in this URI matches the newer row that query returns, so picking the first
         * photo yields this URI.
         */
        static final Uri PHOTO = Uri.parse("content://media/external/images/media/31");

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready, so queries reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The column names are the media-store names that the picker reads.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "bucket_display_name", "date_added"});
            // date_added is larger here than in the next row, which makes this row the newer
            // photo, listed first.
            c.addRow(new Object[] {31L, "/sdcard/DCIM/Camera/biz.png", "Camera", 1700000200L});
            c.addRow(new Object[] {32L, "/sdcard/DCIM/Camera/other.png", "Camera", 1700000100L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported, since the picker only reads the gallery.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4 by 6 ARGB bitmap compressed to PNG gives real image bytes for the form to decode.
        Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Opens the const sign-up form and taps its business-licence photo: the picker opens through its permission check. */
    private TedImagePickerActivity openPicker(SignUp_Cus_const[] form, ProxyActivity[] proxy) {
        // the picker's own provider and the gallery, created at the app's start as the system does
        new TedImagePickerContentProvider().attachInfo(app, new ProviderInfo()); // it is handed the application, as on a device
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // Each open of PHOTO gets a new stream over fresh PNG bytes, so repeated reads never find
        // an exhausted stream.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(Gallery.PHOTO, () -> new ByteArrayInputStream(png()));
        MainActivity main = startApp("dev-push-03");
        // form and proxy are one-element arrays used as out parameters, so the caller receives
        // both together with the picker.
        form[0] = openSignUp(main, SignUp_Cus_const.class);

        // The proxy activity performs the permission check and starts the picker for a result.
        proxy[0] = openPickerProxy(form[0], form[0].findViewById(R.id.item_img_select_btn_biz));
        // The picker is the activity that the proxy started next.
        TedImagePickerActivity picker = next(proxy[0], TedImagePickerActivity.class).get();
        RecyclerView media = picker.findViewById(gun0912.tedimagepicker.R.id.rv_media);
        // Three items are the camera tile and the two gallery photos. The child count ensures
        // their views are bound and can be clicked.
        waitFor("the gallery", () -> media.getAdapter() != null && media.getAdapter().getItemCount() == 3 && media.getChildCount() == 3);
        return picker;
    }

    @Test
    public void photoPickerOpensThroughTheDataBindingMapperAndReturnsThePickedPhoto() {
        SignUp_Cus_const[] form = new SignUp_Cus_const[1];
        ProxyActivity[] proxy = new ProxyActivity[1];
        TedImagePickerActivity picker = openPicker(form, proxy);

        RecyclerView media = picker.findViewById(gun0912.tedimagepicker.R.id.rv_media);
        // Position 1 is the newest photo, whose URI is PHOTO.
        media.findViewHolderForAdapterPosition(1).itemView.performClick(); // position 0 is the camera tile
        picker.findViewById(gun0912.tedimagepicker.R.id.view_done_top).performClick();
        assertTrue(picker.isFinishing());
        // Done with a selection ends the picker with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result is delivered to the proxy as the system would, and the proxy passes
        // it on to the form.
        shadowOf(proxy[0]).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The form loads the photo asynchronously, so the test waits for its path.
        waitFor("the picked photo in the form", () -> Gallery.PHOTO.equals(form[0].imgDataBiz.imgPath));
        assertEquals(View.VISIBLE, form[0].findViewById(R.id.item_img_del_icon_biz).getVisibility());
        // The image bytes were read through the registered stream supplier.
        assertNotNull(form[0].imgDataBiz.imgData);
    }

    @Test
    public void photoPickerDoneWithoutAPhotoLeavesTheFormsSlotEmpty() {
        SignUp_Cus_const[] form = new SignUp_Cus_const[1];
        ProxyActivity[] proxy = new ProxyActivity[1];
        TedImagePickerActivity picker = openPicker(form, proxy);
        // Done is tapped with nothing selected.
        picker.findViewById(gun0912.tedimagepicker.R.id.view_done_top).performClick();
        assertTrue(picker.isFinishing());

        shadowOf(proxy[0]).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Gives any asynchronous result handling time to run before checking that nothing was
        // filled.
        settle(300);
        // No image data means the form's slot stayed empty.
        assertNull(form[0].imgDataBiz.imgData);
        assertEquals(View.GONE, form[0].findViewById(R.id.item_img_del_icon_biz).getVisibility());
    }

    @Test
    public void photoPickerKeepsToTheOnePhotoTheFormAllows() {
        TedImagePickerActivity picker = openPicker(new SignUp_Cus_const[1], new ProxyActivity[1]);
        RecyclerView media = picker.findViewById(gun0912.tedimagepicker.R.id.rv_media);
        media.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second photo goes over the one-photo limit and is refused with a toast.
        media.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("최대 1장만 첨부할 수 있습니다.", lastToast());
        picker.findViewById(gun0912.tedimagepicker.R.id.view_done_top).performClick();
        // Only the first selection is in the result list.
        assertEquals(List.of(Gallery.PHOTO), shadowOf(picker).getResultIntent().getParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST"));
    }
}
