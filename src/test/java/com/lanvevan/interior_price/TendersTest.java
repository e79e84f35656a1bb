/*
 * Drives the client side of tenders against the fake server. This covers opening a tender in
 * Bdng_Ins, seeing it from the map and from "my tenders", and paging lists. It also covers acting
 * on the bids: meetings, a detailed-estimate request, a contract request and the answer to a
 * contract. The helpers at the top are shared by all tests. client1 sets the static app_type and
 * logs in, and row lays out a RecyclerView so that view holders exist. pick, confirm and pickerOk
 * press the dialog shown last, and pickAddress fetches the address page over HTTP and calls the
 * page's bridge by reflection. Each test checks the screens and the store's rows afterwards.
 * Several change the store while a screen is open so that the server refuses the next request and
 * its message can be checked.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.daum.mf.map.api.MapPoint;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tenders for clients: opening one, seeing it, my tenders, and the bids with their meetings, estimates and contract answer. */
public class TendersTest extends AppTest {

    // ---------------------------------------------------------------- helpers

    /** Starts the client app (as the client build sets it) and logs in as client1. */
    private MainActivity client1(String deviceId) {
        // Set before startApp so the app starts as the client app. The field is static and stays
        // set for the rest of the test.
        MyApplication.app_type = "client";
        MainActivity main = startApp(deviceId);
        login(main, "client1", "client1234");
        return main;
    }

    /** The row view at a position of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only after measure and layout. The fixed 480 by 4000
        // size lays out rows near the top, and findViewHolderForAdapterPosition returns null for a
        // row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an item of the list dialog shown last. */
    private void pick(int index) {
        // Selecting an item runs the dialog's item listener as a user tap would.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // Lets the work posted by the selection run before the next step.
        settle(50);
    }

    /** Taps the positive button of the dialog shown last. */
    private void confirm() {
        // Taps the positive button of the latest AlertDialog, such as the one asking to confirm a
        // submit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps OK on the date/time picker dialog shown last (it starts at now). */
    private static void pickerOk() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Taps the first Button found depth-first in the dialog's view tree, which the tests treat
        // as OK.
        button(d.getWindow().getDecorView()).performClick();
    }

    private static Button button(View v) {
        // Walks the tree depth-first and returns the first Button, or null when the tree holds
        // none.
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Searches the address page that "from" opened in WebViewDaumAddress, picks its first hit through
     * the page's bridge and hands the result back to "from".
     */
    private void pickAddress(Activity from, String keyword) throws Exception {
        // The address screen is the activity that from started next.
        WebViewDaumAddress web = next(from, WebViewDaumAddress.class).get();
        WebView view = web.findViewById(R.id.daum_webview);
        String page;
        // The keyword is URL-encoded in UTF-8 and appended to the URL the WebView loaded, so a
        // space is sent as "+".
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl() + "&keyword=" + URLEncoder.encode(keyword, "UTF-8")).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The six captures follow the attribute order written in the page: zonecode, postcode,
        // road, jibun, lat and lng.
        Matcher a = Pattern.compile("data-zonecode=\"([^\"]*)\" data-postcode=\"([^\"]*)\" data-road=\"([^\"]*)\" "
                + "data-jibun=\"([^\"]*)\" data-lat=\"([^\"]*)\" data-lng=\"([^\"]*)\"").matcher(page);
        // Fails when the search found nothing.
        assertTrue(a.find());
        // The page's JavaScript bridge is looked up by the name it was registered under.
        Object bridge = shadowOf(view).getJavascriptInterface("devsp3227");
        java.lang.reflect.Method set = bridge.getClass().getMethod("setAddress", String.class, String.class, String.class, String.class, String.class, String.class);
        // setAccessible lets the method be called even when the bridge class is not public.
        set.setAccessible(true);
        // Calls the bridge with the first hit, just as the page script would.
        set.invoke(bridge, a.group(1), a.group(2), a.group(3), a.group(4), a.group(5), a.group(6));
        // The screen finishes once it has its result.
        waitFor("the picked address", web::isFinishing);
        // Takes the request from made for a result and hands back the web screen's result code and
        // data, as the system would.
        Intent requested = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(requested, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
    }

    /** Picks the first favourite SelZzimList offers for one of Bdng_Ins's reference buttons. */
    private void pickFavourite(Bdng_Ins ins, int button) {
        ins.findViewById(button).performClick();
        // The favourites list is the activity that the button started.
        SelZzimList sel = next(ins, SelZzimList.class).get();
        // The adapter exists once the favourites have loaded.
        waitFor("the favourites", () -> sel.customAdapter != null);
        // Selects the first row, then submits the selection.
        row(sel.list, 0).findViewById(R.id.item_sel_btn).performClick();
        sel.sel_submit.performClick();
        assertTrue(sel.isFinishing());
    }

    /** Opens the map's tenders tab zoomed in on a position and waits for a tender's marker. */
    private net.daum.mf.map.api.MapPOIItem tenderMarker(MainActivity main, double lat, double lng, int uid) {
        // tab3 shows the tenders on the map.
        main.findViewById(R.id.tab3_btn).performClick();
        // the tab's own answer first, so that it cannot replace the zoomed-in markers afterwards
        waitFor("the tenders tab", () -> !main.isProToCol && main.dataMapInfos.size() > 0 && main.dataMapInfos.get(0).type.equals("bdng_in"));
        // Zoom level 2 is close enough that the tender appears as a single marker rather than
        // inside a cluster.
        main.mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(lat, lng), 2, false);
        waitFor("the tender's marker", () -> !main.isProToCol && main.dataMapInfos.stream().anyMatch(m -> m.num == uid));
        // The wait above guarantees the marker exists, so get() finds it.
        return main.dataMapInfos.stream().filter(m -> m.num == uid).findFirst().get().poiItem;
    }

    // ---------------------------------------------------------------- opening a tender

    @Test
    public void openTenderFromMainShowsOnTheMapAndInMyTenders() throws Exception {
        MainActivity main = client1("dev-tenders-01");
        main.findViewById(R.id.ins_bdng_btn).performClick();
        Bdng_Ins ins = next(main, Bdng_Ins.class).get();

        ins.findViewById(R.id.const_cate1_sp).performClick();
        pick(0);                                    // 주거
        ins.findViewById(R.id.const_cate2_sp).performClick();
        pick(0);                                    // 아파트
        row(ins.listview_cal, 0).findViewById(R.id.item_room_type_sp).performClick();
        pick(0);                                    // 전체 리모델링
        // Ticks the first option in each of the four option lists.
        for (int list : new int[]{R.id.listview_estate_contract, R.id.listview_live_contract, R.id.listview_living_flag, R.id.listview_ev_flag}) {
            row(ins.findViewById(list), 0).findViewById(R.id.item_chk_info).performClick();
        }
        // Three favourites are picked, one each for companies, construction examples and
        // materials, and this gives the three tender_inter rows checked below.
        pickFavourite(ins, R.id.pop_zzim_cus_btn);
        pickFavourite(ins, R.id.pop_zzim_sigong_btn);
        pickFavourite(ins, R.id.pop_zzim_mat_btn);
        ins.findViewById(R.id.view_address_find_btn).performClick();
        pickAddress(ins, "테헤란로 152");
        ((EditText) ins.findViewById(R.id.edit_addr2)).setText("501호");
        // Focus goes to the field first, as when a user types. The square-metre test below shows
        // that typing into a focused size field fills the other one.
        ins.findViewById(R.id.input_p_edit).requestFocus();
        ((EditText) ins.findViewById(R.id.input_p_edit)).setText("30");
        ((EditText) ins.findViewById(R.id.tot_pay_edit)).setText("4000");
        // The start date is accepted at the picker's initial date.
        ins.findViewById(R.id.work_start_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ins.findViewById(R.id.work_end_date).performClick();
        // DatePickerDialog months run from 0, so the month value is reduced by 1.
        LocalDate end = LocalDate.now().plusDays(30);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) ins.findViewById(R.id.ask_edit)).setText("주방 위주로 부탁드립니다.");

        ins.findViewById(R.id.ins_submit).performClick();
        // Confirms the dialog that asks before the tender is sent.
        confirm();
        waitFor("the tender to be stored", ins::isFinishing);
        assertEquals("등록 요청되었습니다.", lastToast());

        // The new tender is the one with the highest uid.
        Map<String, Object> t = server.store().one("SELECT * FROM tender WHERE tender_uid = (SELECT MAX(tender_uid) FROM tender)");
        // Member uid 1 is the logged-in client1, who becomes the owner.
        assertEquals(1, ((Number) t.get("reg_mem_uid")).intValue());
        // The category codes stored are those of the first items picked.
        assertEquals("588", t.get("place_cate_1st"));
        assertEquals("601", t.get("place_cate_2nd"));
        assertEquals("서울특별시 강남구 테헤란로 152", t.get("addr1"));
        // The dong code comes from the searched address.
        assertEquals("1168010100", t.get("dong_code"));
        assertEquals(40000000L, ((Number) t.get("wish_const_price")).longValue());
        // The 30 typed as pyeong is stored unchanged.
        assertEquals(30.0, ((Number) t.get("tot_const_size_py")).doubleValue(), 0.01);
        // The end date is stored as the ISO date set on the picker.
        assertEquals(end.toString(), t.get("wish_const_edate").toString());
        // The ticked first options give "Y" and "own".
        assertEquals("Y", t.get("estate_contract_flag"));
        assertEquals("own", t.get("live_contract_type"));
        int uid = ((Number) t.get("tender_uid")).intValue();
        // The space picked in the first row is stored as the tender's one space.
        assertEquals("전체 리모델링", server.store().value("SELECT space_name FROM tender_space WHERE tender_uid = ?", uid));
        assertEquals(3, ((Number) server.store().value("SELECT COUNT(*) FROM tender_inter WHERE tender_uid = ?", uid)).intValue());

        // the tenders tab, zoomed in on the new tender, shows its marker
        tenderMarker(main, 37.5000, 127.0364, uid);
        // and heads "my tenders"
        BdngInfoMain info = myTenders(main, R.id.tender_info_btn);
        waitFor("my tenders", () -> info.bdngInfoTab1.customAdapter != null);
        assertEquals(String.valueOf(uid), info.bdngInfoTab1.listItem.get(0).tender_uid);
        // The name is built from the dong, the second category, the size in pyeong and the space,
        // for example "역삼동 아파트 30평 전체 리모델링".
        assertEquals("역삼동 아파트 30평 전체 리모델링", text(row(info.bdngInfoTab1.list, 0), R.id.item_tender_name));

        // a second form starts with its options unticked, as it sends them
        main.findViewById(R.id.ins_bdng_btn).performClick();
        Bdng_Ins second = next(main, Bdng_Ins.class).get();
        // A new form does not keep the previous form's ticks.
        assertFalse(((CheckBox) row(second.findViewById(R.id.listview_estate_contract), 0).findViewById(R.id.item_chk_info)).isChecked());
    }

    @Test
    public void openTenderRefusedShowsErrMsgAndKeepsTheForm() {
        MainActivity main = client1("dev-tenders-02");
        main.findViewById(R.id.ins_bdng_btn).performClick();
        Bdng_Ins ins = next(main, Bdng_Ins.class).get();
        ins.findViewById(R.id.const_cate1_sp).performClick();
        pick(0);
        ins.findViewById(R.id.const_cate2_sp).performClick();
        pick(0);
        row(ins.listview_cal, 0).findViewById(R.id.item_room_type_sp).performClick();
        pick(0);
        ((EditText) ins.findViewById(R.id.input_p_edit)).setText("30");
        ((EditText) ins.findViewById(R.id.tot_pay_edit)).setText("4000");

        // no address was searched: the server refuses, and the form stays open with its message
        ins.findViewById(R.id.ins_submit).performClick();
        confirm();
        // The server's refusal message is shown as a toast.
        waitFor("the refusal", () -> "주소를 검색해 주세요.".equals(lastToast()));
        // Waits in case a later success toast would replace the refusal.
        settle(300);
        assertEquals("주소를 검색해 주세요.", lastToast());
        assertFalse(ins.isFinishing());
        // The tender table still holds 7 rows, so the refused submit inserted none.
        assertEquals(7, ((Number) server.store().value("SELECT COUNT(*) FROM tender")).intValue());
    }

    @Test
    public void sizeInSquareMetresGivesThePricePerPyeong() {
        MainActivity main = client1("dev-tenders-19");
        main.findViewById(R.id.ins_bdng_btn).performClick();
        Bdng_Ins ins = next(main, Bdng_Ins.class).get();
        EditText m2 = ins.findViewById(R.id.input_m2_edit);
        m2.requestFocus();
        // 99.17 m² is 30.00 pyeong at about 3.3058 m² per pyeong.
        m2.setText("99.17");
        assertEquals("30.00", text(ins.getWindow().getDecorView(), R.id.input_p_edit));
        ((EditText) ins.findViewById(R.id.tot_pay_edit)).setText("4000");
        // 4000 over 30 pyeong is 133.3, which shows as 133.
        assertEquals("133", ins.p_pay_val.getText().toString());
    }

    // ---------------------------------------------------------------- seeing a tender

    @Test
    public void visitorSeesTenderSummaryFromTheMap() {
        // No login here, so the user is a visitor.
        MainActivity main = startApp("dev-tenders-03");
        main.onPOIItemSelected(main.mapView, tenderMarker(main, 37.5495, 126.9138, 2));
        TenderSummary s = next(main, TenderSummary.class).get();
        // customAdapter_3 is the last of the summary's lists to be filled.
        waitFor("the summary", () -> s.customAdapter_3 != null);

        assertEquals("입찰중", text(s.getWindow().getDecorView(), R.id.tender_doing_status_name));
        assertEquals("D-2", text(s.getWindow().getDecorView(), R.id.d_day_str));
        assertEquals("서울 마포구 합정동", text(s.getWindow().getDecorView(), R.id.short_addr1));
        assertEquals("3,000 만원", text(s.getWindow().getDecorView(), R.id.wish_const_price));
        assertEquals("20평", text(s.getWindow().getDecorView(), R.id.tot_const_size_py));
        assertEquals("카페", text(s.getWindow().getDecorView(), R.id.place_cate_2nd_name));
        assertEquals(2, s.customAdapter_1.getItemCount());
        assertEquals("홀", text(row(s.list_1, 0), R.id.item_area_name));
        assertEquals("15평", text(row(s.list_1, 0), R.id.item_area_pay));
        assertEquals("역삼역 카페 25평 인테리어", text(row(s.list_2, 0), R.id.item_const_ex_name));
        assertEquals("브라스 펜던트 조명", text(row(s.list_3, 0), R.id.item_goods_name));

        // the detail needs a member
        s.findViewById(R.id.detail_btn).performClick();
        // A visitor tapping detail gets the login toast, and the login screen starts.
        assertEquals("로그인이 필요합니다.", lastToast());
        next(s, Login.class);
    }

    @Test
    public void tenderWithdrawnShowsErrMsgToVisitors() {
        MainActivity main = startApp("dev-tenders-04");
        net.daum.mf.map.api.MapPOIItem marker = tenderMarker(main, 37.5495, 126.9138, 2);
        // the tender goes back to waiting for approval after the map was drawn
        server.store().update("UPDATE tender SET tender_status = 'ready' WHERE tender_uid = 2");
        main.onPOIItemSelected(main.mapView, marker);
        TenderSummary s = next(main, TenderSummary.class).get();
        waitFor("the refusal", () -> "승인 대기 중인 입찰입니다.".equals(lastToast()));
        // After the refusal no list is filled.
        assertEquals(null, s.customAdapter_1);
    }

    /** Logs in as client1 and opens "my tenders" from the my page on the given tab button. */
    private BdngInfoMain myTenders(String deviceId, int button) {
        return myTenders(client1(deviceId), button);
    }

    /** Opens "my tenders" from the side menu's my page on the given tab button. */
    private BdngInfoMain myTenders(MainActivity main, int button) {
        main.findViewById(R.id.side_menu_open_btn).performClick();
        // The my page is opened from the side menu.
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_v2 page = next(main, MyPage_v2.class).get();
        // The my page sets its listeners only after loading, and a tap before that would do
        // nothing.
        waitFor("the my page", () -> page.tender_info_btn.hasOnClickListeners());
        page.findViewById(button).performClick();
        return next(page, BdngInfoMain.class).get();
    }

    @Test
    public void memberSeesTenderDetailWithItsPickedReferences() {
        BdngInfoMain info = myTenders("dev-tenders-05", R.id.tender_info_btn);
        waitFor("my tenders", () -> info.bdngInfoTab1.customAdapter != null);
        // Tender 1 is found by uid because its position in the list depends on the server's order.
        int pos = info.bdngInfoTab1.listItem.indexOf(info.bdngInfoTab1.listItem.stream().filter(t -> t.tender_uid.equals("1")).findFirst().get());
        row(info.bdngInfoTab1.list, pos).findViewById(R.id.item_bdng_detail_btn).performClick();
        Bdng_Detail_v2 d = next(info, Bdng_Detail_v2.class).get();
        waitFor("the tender detail", () -> d.customAdapter != null);

        assertEquals("T0001", text(d.getWindow().getDecorView(), R.id.tender_code));
        assertEquals("역삼동 아파트 33평 전체 리모델링", text(d.getWindow().getDecorView(), R.id.tender_name));
        // 5000 over 33 pyeong is 151.5, which shows as 152.
        assertEquals("5000 / 평당 152", text(d.getWindow().getDecorView(), R.id.wish_const_info));
        assertEquals("주거 | 아파트", text(d.getWindow().getDecorView(), R.id.place_cate_info));
        assertEquals("자가", text(d.getWindow().getDecorView(), R.id.live_contract_type_name));
        // The tender has four areas.
        assertEquals(4, d.customAdapter.getItemCount());
        // the company picked when the tender was opened shows in the owner's panel
        assertEquals(View.VISIBLE, d.findViewById(R.id.zzim_cus_panel).getVisibility());
        assertEquals("모던하우스디자인", text(row(d.listview_zzim_cus, 0), R.id.item_goods_name));
        assertEquals(1, d.adapterZzimSigong.getItemCount());
        assertEquals(1, d.adapterLikeGoods.getItemCount());
        assertEquals(2, d.adapterhopeImg.getItemCount());

        d.findViewById(R.id.esti_detail_btn).performClick();
        // The bids list receives the tender's uid as link_uid.
        assertEquals("1", next(d, BdngInList.class).getIntent().getStringExtra("link_uid"));
    }

    @Test
    public void tenderDetailShowsAnAreaWithoutAColour() {
        BdngInfoMain info = myTenders("dev-tenders-21", R.id.tender_info_btn);
        waitFor("my tenders", () -> info.bdngInfoTab1.customAdapter != null);
        row(info.bdngInfoTab1.list, 0).findViewById(R.id.item_bdng_detail_btn).performClick();
        Bdng_Detail_v2 d = next(info, Bdng_Detail_v2.class).get();
        waitFor("the tender detail", () -> d.customAdapter != null);
        // The number of areas before the extra reply is added.
        int areas = d.customAdapter.getItemCount();
        // a reply whose area carries no color_hex
        d.HttpResult("{\"result\":\"OK\",\"tender_info\":{\"esti_doing_cnt\":\"0\",\"esti_done_cnt\":\"0\"},"
                + "\"A_tender_area\":[{\"space_name\":\"다용도실\",\"space_size_str\":\"3평\"}],\"A_tender_const\":[],\"A_tender_inter_const\":[],"
                + "\"A_tender_inter_const_ex\":[],\"A_tender_inter_goods\":[],\"A_spot_img\":[],\"A_tender_wish_img\":[]}");
        // The reply is handed straight to HttpResult, and its one area, which has no color_hex, is
        // added.
        waitFor("the area without a colour", () -> d.customAdapter.getItemCount() == areas + 1);
        // The area's row joins the space name and the size with a newline.
        assertEquals("다용도실\n3평", text(row(d.list_room, areas), R.id.item_room_info));
    }

    // ---------------------------------------------------------------- my tenders

    @Test
    public void myTendersAndContractsWithTheContractPage() throws Exception {
        BdngInfoMain info = myTenders("dev-tenders-06", R.id.project_info_btn);
        waitFor("my contracts", () -> info.bdngInfoTab2.customAdapter != null);
        // The contracts tab lists two projects, and the second is finished.
        assertEquals(2, info.bdngInfoTab2.listItem.size());
        View done = row(info.bdngInfoTab2.list, 1);
        assertEquals("서초동 아파트 34평 리모델링", text(done, R.id.item_tender_name));
        // The estimate total is shown with thousands separators and the won suffix.
        assertEquals("52,000,000원", text(done, R.id.item_total_esti_price));
        assertEquals(View.VISIBLE, done.findViewById(R.id.item_done_info_panel).getVisibility());
        // A finished project with no review yet shows the review button.
        assertEquals(View.VISIBLE, done.findViewById(R.id.item_review_btn).getVisibility());

        done.findViewById(R.id.item_contract_view_btn).performClick();
        PublicWebView web = next(info, PublicWebView.class).get();
        assertEquals("계약서 보기", text(web.getWindow().getDecorView(), R.id.title_name));
        // The contract page is fetched over HTTP from the URL that the WebView loaded.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("바른시공") && page.contains("52,000,000원"));

        // the other tab lists the member's tenders
        info.findViewById(R.id.bdng_info_tab1).performClick();
        waitFor("my tenders", () -> info.bdngInfoTab1.customAdapter != null);
        // client1 has five tenders.
        assertEquals(5, info.bdngInfoTab1.listItem.size());
        View first = row(info.bdngInfoTab1.list, 0);
        assertEquals("역삼동 오피스텔 도배 장판", text(first, R.id.item_tender_name));
        assertEquals("7,000,000 / 평당 466,667", text(first, R.id.item_price_info));
        assertEquals("입찰중", text(first, R.id.item_tender_status));

        // once the member has written the review of the finished project, its row no longer offers one
        server.store().update("INSERT INTO prj_review (prj_uid, mem_uid, memo) VALUES (5, 1, '만족합니다.')");
        info.findViewById(R.id.bdng_info_tab2).performClick();
        waitFor("my contracts again", () -> info.bdngInfoTab2.customAdapter != null);
        // With a review present, the row hides the review button.
        assertEquals(View.GONE, row(info.bdngInfoTab2.list, 1).findViewById(R.id.item_review_btn).getVisibility());
    }

    @Test
    public void myTendersPageOnScroll() {
        for (int i = 0; i < 8; i++) {
            // Eight extra tenders for client1, dated 200 days back so they sort after the existing
            // five.
            server.store().update("INSERT INTO tender (tender_uid, reg_mem_uid, tender_name, place_cate_1st, place_cate_2nd, tot_const_size_py, tot_const_size_m2, "
                    + "wish_const_price, lat, lng, tender_status, tender_doing_status, reg_date, reg_time) "
                    + "VALUES (?, 1, ?, '588', '601', 20, 66.1, 20000000, 37.5, 127.03, 'open', 'tender', DATEADD(DAY, -200, CURRENT_DATE), TIME '10:00:00')",
                    100 + i, "예전 입찰 " + i);
        }
        BdngInfoMain info = myTenders("dev-tenders-07", R.id.tender_info_btn);
        waitFor("the first page", () -> info.bdngInfoTab1.customAdapter != null);
        // The first page holds ten rows.
        assertEquals(10, info.bdngInfoTab1.listItem.size());
        RecyclerView list = info.bdngInfoTab1.list;
        // A 600-pixel list is shorter than ten rows, so scrolling to the last row reaches the end
        // and asks for the next page.
        list.getLayoutParams().height = 600;
        list.requestLayout();
        settle(200);
        list.smoothScrollToPosition(9);
        // 5 existing tenders and 8 new ones make 13 in all.
        waitFor("the second page", () -> info.bdngInfoTab1.listItem.size() == 13);
        // The last row is number 0, the one with the lowest uid among the new tenders.
        assertEquals("예전 입찰 0", info.bdngInfoTab1.listItem.get(12).tender_name);
    }

    // ---------------------------------------------------------------- the bids on one tender

    /** Opens the bids of one of client1's tenders from its row in "my tenders". */
    private BdngInList bids(String deviceId, String tenderUid) {
        BdngInfoMain info = myTenders(deviceId, R.id.tender_info_btn);
        waitFor("my tenders", () -> info.bdngInfoTab1.customAdapter != null);
        // The row is found by uid because the list's order comes from the server.
        int pos = info.bdngInfoTab1.listItem.indexOf(info.bdngInfoTab1.listItem.stream().filter(t -> t.tender_uid.equals(tenderUid)).findFirst().get());
        row(info.bdngInfoTab1.list, pos).findViewById(R.id.item_bdng_ins_list_btn).performClick();
        BdngInList list = next(info, BdngInList.class).get();
        // The adapter exists once the bids have loaded.
        waitFor("the bids", () -> list.customAdapter != null);
        return list;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void bidsOnATenderWithTheirEstimates() {
        BdngInList list = bids("dev-tenders-08", "1");
        // Tender 1 has two bids.
        assertEquals("2", ((TextView) list.findViewById(R.id.tot_item_cnt)).getText().toString());
        View hanbit = row(list.list, 0), bareun = row(list.list, 1);
        assertEquals("한빛인테리어", text(hanbit, R.id.item_customer_name));
        assertEquals("48,000,000원", text(hanbit, R.id.item_submit_esti_price));
        // The first bid has no meeting, estimate or contract yet, so it shows the request and
        // "none" buttons.
        assertTrue(shown(hanbit, R.id.meeting_req_btn) && shown(hanbit, R.id.esti_none_btn) && shown(hanbit, R.id.contract_none_btn));
        // The second bid has a finished meeting and an estimate, so it shows the estimate view and
        // the contract request.
        assertTrue(shown(bareun, R.id.meeting_done_btn) && shown(bareun, R.id.esti_view_btn) && shown(bareun, R.id.contract_req_btn));

        hanbit.findViewById(R.id.item_customer_detail_btn).performClick();
        Intent company = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerDetail_v2.class.getName(), company.getComponent().getClassName());
        // The company screen receives the company's uid as link_uid.
        assertEquals("1", company.getStringExtra("link_uid"));

        // the estimate sent with the bid, by space and by process
        hanbit.findViewById(R.id.submit_esti_btn).performClick();
        BillDetail bill = next(list, BillDetail.class).get();
        waitFor("the estimate", () -> bill.customAdapter != null);
        assertEquals("한빛인테리어", text(bill.getWindow().getDecorView(), R.id.cus_customer_name));
        assertEquals("48,000,000원", text(bill.getWindow().getDecorView(), R.id.summary_total_esti_price));
        assertEquals("7.5%", text(bill.getWindow().getDecorView(), R.id.summary_const_mgr_rate));
        // The estimate lists three spaces on the first tab.
        assertEquals(3, bill.listItem.size());
        assertEquals("주방", text(row(bill.list, 1), R.id.item_title_name));
        assertEquals("15,000,000", text(row(bill.list, 1), R.id.item_tot_price));
        // The second tab groups the same estimate by process, giving four rows.
        bill.findViewById(R.id.list_tab2).performClick();
        assertEquals(4, bill.listItem.size());
        assertEquals("바닥", text(row(bill.list, 1), R.id.item_title_name));

        // the detailed estimate of the other bid
        bareun.findViewById(R.id.esti_view_btn).performClick();
        BillDetail detail = next(list, BillDetail.class).get();
        waitFor("the detailed estimate", () -> detail.customAdapter != null);
        // The second bid's detailed estimate has its own total.
        assertEquals("47,300,000원", text(detail.getWindow().getDecorView(), R.id.summary_total_esti_price));
    }

    @Test
    public void bidsPageOnScrollAndAFailedPageIsAskedForAgain() {
        for (int i = 0; i < 10; i++) {
            // Ten more bids on tender 1 make twelve in all, so the list has a second page.
            server.store().update("INSERT INTO tender_submit (tender_submit_uid, tender_uid, customer_uid, mem_uid, submit_price, submit_status, reg_date, reg_time) "
                    + "VALUES (?, 1, 3, 4, 50000000, 'submit', CURRENT_DATE, TIME '23:00:00')", 100 + i);
        }
        BdngInList list = bids("dev-tenders-22", "1");
        assertEquals(10, list.listItem.size());
        list.list.getLayoutParams().height = 600;
        list.list.requestLayout();
        settle(200);
        String url = MyApplication.AJAX_APP_N_URL;
        // Port 1 on localhost refuses connections, so the next page request fails.
        MyApplication.AJAX_APP_N_URL = "http://127.0.0.1:1/";   // the network is down
        list.list.smoothScrollToPosition(9);
        waitFor("the failure", () -> "네트워크 오류가 발생했습니다.".equals(lastToast()));
        // The address is put back so the page can be asked for again.
        MyApplication.AJAX_APP_N_URL = url;
        // Scrolling again makes the list ask for the failed page once more.
        list.list.smoothScrollBy(0, 400);
        // The two bids left over arrive on the second page.
        waitFor("the second page", () -> list.listItem.size() == 12);
    }

    /** Fills InsMeeting's form the way the user does (the pickers start at now). */
    private void fillMeeting(InsMeeting m) throws Exception {
        ((EditText) m.findViewById(R.id.mem_name_edit)).setText("김고객");
        m.findViewById(R.id.mem_phone1_sp).performClick();
        // The first phone prefix is picked, which gives the stored number 010-2000-0001.
        pick(0);
        ((EditText) m.findViewById(R.id.mem_phone2_edit)).setText("2000");
        ((EditText) m.findViewById(R.id.mem_phone3_edit)).setText("0001");
        m.findViewById(R.id.meet_date_sp).performClick();
        // The pickers start at now, so the meeting is dated today.
        pickerOk();
        m.findViewById(R.id.meet_time_sp).performClick();
        pickerOk();
        m.findViewById(R.id.view_address_find_btn).performClick();
        // The address search fills the road and jibun addresses of the meeting.
        pickAddress(m, "테헤란로 152");
        ((EditText) m.findViewById(R.id.addr2_edit)).setText("101호");
    }

    @Test
    public void meetingRequestThenItsDetailCancelsIt() throws Exception {
        BdngInList list = bids("dev-tenders-09", "1");
        row(list.list, 0).findViewById(R.id.meeting_req_btn).performClick();
        InsMeeting m = next(list, InsMeeting.class).get();
        fillMeeting(m);
        m.findViewById(R.id.save_submit).performClick();
        confirm();
        waitFor("the meeting", m::isFinishing);
        assertEquals("저장 되었습니다.", lastToast());
        // Bid 1 is the bid in the first row.
        Map<String, Object> bid = server.store().one("SELECT * FROM tender_submit WHERE tender_submit_uid = 1");
        assertEquals("req", bid.get("meeting_status"));
        assertEquals("010-2000-0001", bid.get("meeting_client_mobile"));
        assertEquals(LocalDate.now().toString(), bid.get("meeting_date").toString());
        assertEquals("서울특별시 강남구 테헤란로 152", bid.get("meeting_addr1"));
        assertEquals("서울특별시 강남구 역삼동 737", bid.get("meeting_jibun_addr"));

        // The list reloads after the meeting is saved, and the first bid then offers its meeting
        // detail.
        waitFor("the reloaded bids", () -> list.listItem.size() == 2 && list.listItem.get(0).meeting_doing_btn.equals("Y"));
        row(list.list, 0).findViewById(R.id.meeting_doing_btn).performClick();
        WindowMeetDetail w = next(list, WindowMeetDetail.class).get();
        assertEquals("김고객", text(w.getWindow().getDecorView(), R.id.meeting_client_name));
        // The detail joins the two address parts with a space.
        assertEquals("서울특별시 강남구 테헤란로 152 101호", text(w.getWindow().getDecorView(), R.id.addr_info));
        w.findViewById(R.id.meet_cancel_btn).performClick();
        confirm();
        waitFor("the cancelled meeting", w::isFinishing);
        // Cancelling sets the meeting status to "cancel" in the store.
        assertEquals("cancel", server.store().value("SELECT meeting_status FROM tender_submit WHERE tender_submit_uid = 1"));
        waitFor("the reloaded bids", () -> list.listItem.size() == 2 && list.listItem.get(0).meeting_cancel_btn.equals("Y"));
    }

    @Test
    public void meetingNotSentForANetworkFailureClosesTheProgressAndSaysSo() throws Exception {
        BdngInList list = bids("dev-tenders-20", "1");
        row(list.list, 0).findViewById(R.id.meeting_req_btn).performClick();
        InsMeeting m = next(list, InsMeeting.class).get();
        fillMeeting(m);
        MyApplication.AJAX_APP_N_URL = "http://127.0.0.1:1/";   // the network is down
        m.findViewById(R.id.save_submit).performClick();
        confirm();
        // The failure toast appears after the request to the refused address.
        waitFor("the failure", () -> "네트워크 오류가 발생했습니다.".equals(lastToast()));
        // The progress dialog is closed after the failure.
        assertFalse(m.customProgressDialog.isShowing());
        // The form stays open, so the user can send it again.
        assertFalse(m.isFinishing());
    }

    @Test
    public void meetingDetailEditsAndCompletesTheMeeting() {
        // Tender 2 has one bid, uid 3, which already has a booked meeting.
        BdngInList list = bids("dev-tenders-10", "2");
        row(list.list, 0).findViewById(R.id.meeting_doing_btn).performClick();
        WindowMeetDetail w = next(list, WindowMeetDetail.class).get();

        // edit: the form opens with the booked meeting
        w.findViewById(R.id.meet_mod_btn).performClick();
        InsMeeting m = next(w, InsMeeting.class).get();
        assertEquals("김고객", ((EditText) m.findViewById(R.id.mem_name_edit)).getText().toString());
        assertEquals("2000", ((EditText) m.findViewById(R.id.mem_phone2_edit)).getText().toString());
        // The form is filled with the stored meeting, including its time.
        assertEquals("10:30", text(m.getWindow().getDecorView(), R.id.meet_time_sp_text));
        ((EditText) m.findViewById(R.id.addr2_edit)).setText("1층 카운터");
        m.findViewById(R.id.save_submit).performClick();
        confirm();
        waitFor("the edited meeting", m::isFinishing);
        Map<String, Object> bid = server.store().one("SELECT * FROM tender_submit WHERE tender_submit_uid = 3");
        assertEquals("1층 카운터", bid.get("meeting_addr2"));
        // The time stored is unchanged by the edit.
        assertEquals("10:30:00", bid.get("meeting_time").toString());

        w.findViewById(R.id.meet_submit_btn).performClick();
        confirm();
        waitFor("the completed meeting", w::isFinishing);
        // Completing the meeting sets its status to "done".
        assertEquals("done", server.store().value("SELECT meeting_status FROM tender_submit WHERE tender_submit_uid = 3"));
        waitFor("the reloaded bids", () -> list.listItem.size() == 1 && list.listItem.get(0).meeting_done_btn.equals("Y"));
    }

    @Test
    public void meetingDetailRefusedShowsErrMsgAndStays() {
        BdngInList list = bids("dev-tenders-11", "2");
        row(list.list, 0).findViewById(R.id.meeting_doing_btn).performClick();
        WindowMeetDetail w = next(list, WindowMeetDetail.class).get();
        // the meeting was cancelled meanwhile (from another device)
        server.store().update("UPDATE tender_submit SET meeting_status = 'cancel' WHERE tender_submit_uid = 3");
        w.findViewById(R.id.meet_submit_btn).performClick();
        confirm();
        waitFor("the refusal", () -> "예정된 미팅이 없습니다.".equals(lastToast()));
        // The detail stays open after the refusal.
        assertFalse(w.isFinishing());
    }

    @Test
    public void detailedEstimateRequest() {
        BdngInList list = bids("dev-tenders-12", "2");
        row(list.list, 0).findViewById(R.id.esti_req_btn).performClick();
        DesignReq d = next(list, DesignReq.class).get();
        // The price of the detailed estimate is shown before the request is made.
        assertEquals("200,000원", text(d.getWindow().getDecorView(), R.id.detail_esti_price_text));
        d.findViewById(R.id.pay_bank_sp).performClick();
        // The second bank in the list is stored as bank uid "088".
        pick(1);
        ((EditText) d.findViewById(R.id.pay_name)).setText("김고객");
        d.findViewById(R.id.pay_date_info_sp).performClick();
        pickerOk();
        d.findViewById(R.id.req_submit_btn).performClick();
        waitFor("the request", d::isFinishing);
        assertEquals("저장 되었습니다.", lastToast());
        Map<String, Object> bid = server.store().one("SELECT * FROM tender_submit WHERE tender_submit_uid = 3");
        assertEquals("req", bid.get("detail_esti_status"));
        assertEquals("088", bid.get("design_pay_bank_uid"));
        // The stored payment equals the price shown.
        assertEquals(200000L, ((Number) bid.get("design_pay_price")).longValue());
        waitFor("the reloaded bids", () -> list.listItem.size() == 1 && list.listItem.get(0).esti_doing_btn.equals("Y"));
    }

    @Test
    public void formsCheckTheirFieldsBeforeSending() {
        BdngInList list = bids("dev-tenders-13", "2");
        row(list.list, 0).findViewById(R.id.meeting_req_btn).performClick();
        InsMeeting m = next(list, InsMeeting.class).get();
        // The empty form is refused by its first check, the name.
        m.findViewById(R.id.save_submit).performClick();
        assertEquals("이름을 입력하세요.", lastToast());

        row(list.list, 0).findViewById(R.id.esti_req_btn).performClick();
        DesignReq d = next(list, DesignReq.class).get();
        d.findViewById(R.id.req_submit_btn).performClick();
        // The empty request is refused by its first check, the bank.
        assertEquals("입금 은행을 선택하세요.", lastToast());
        settle(300);
        Map<String, Object> bid = server.store().one("SELECT meeting_status, detail_esti_status FROM tender_submit WHERE tender_submit_uid = 3");
        assertEquals("req", bid.get("meeting_status"));
        // Neither refused form changed the bid in the store.
        assertEquals("", bid.get("detail_esti_status"));
    }

    @Test
    public void contractRequestFromTheBids() {
        BdngInList list = bids("dev-tenders-14", "1");
        // The second row is bid 2, which offers the contract request.
        row(list.list, 1).findViewById(R.id.contract_req_btn).performClick();
        confirm();
        waitFor("the contract request", () -> "처리되었습니다.".equals(lastToast()));
        // The request sets contract_req_flag on bid 2.
        assertEquals("Y", server.store().value("SELECT contract_req_flag FROM tender_submit WHERE tender_submit_uid = 2"));
        waitFor("the reloaded bids", () -> list.listItem.size() == 2 && list.listItem.get(1).contract_doing_btn.equals("Y"));
    }

    @Test
    public void meetingSavedAfterARefusedContractRequestReloadsTheBids() throws Exception {
        BdngInList list = bids("dev-tenders-15", "1");
        // the contract was asked for meanwhile (from another device): this request is refused
        server.store().update("UPDATE tender_submit SET contract_req_flag = 'Y' WHERE tender_submit_uid = 2");
        row(list.list, 1).findViewById(R.id.contract_req_btn).performClick();
        confirm();
        waitFor("the refusal", () -> "이미 계약을 요청하였습니다.".equals(lastToast()));

        row(list.list, 0).findViewById(R.id.meeting_req_btn).performClick();
        InsMeeting m = next(list, InsMeeting.class).get();
        fillMeeting(m);
        m.findViewById(R.id.save_submit).performClick();
        confirm();
        waitFor("the meeting", m::isFinishing);
        // A later save still reloads the bids after the earlier refusal.
        waitFor("the reloaded bids", () -> list.listItem.size() == 2 && list.listItem.get(0).meeting_doing_btn.equals("Y"));
        settle(300);
        // The toast shown last is the meeting's, not the refusal's.
        assertEquals("저장 되었습니다.", lastToast());
    }

    /** ContractAgree as its starter opens it: the agree button of a row in ContractPayLog (no extras). */
    private ContractAgree contractAgree() {
        // Built with no intent extras, as its agree button leaves it.
        ContractPayLog log = org.robolectric.Robolectric.buildActivity(ContractPayLog.class).setup().get();
        row(log.list2, 0).findViewById(R.id.item_agree_btn).performClick();
        ContractAgree c = next(log, ContractAgree.class).get();
        // The screen is ready once the company name has arrived.
        waitFor("the contract info", () -> c.customer_name.length() > 0);
        return c;
    }

    @Test
    public void contractAnswerAgrees() {
        client1("dev-tenders-16");
        ContractAgree c = contractAgree();
        assertEquals("바른시공", text(c.getWindow().getDecorView(), R.id.col_2_val));
        assertEquals("47,300,000", text(c.getWindow().getDecorView(), R.id.col_3_val));
        c.findViewById(R.id.save_submit).performClick();
        // Saving with no answer chosen is refused with a toast.
        assertEquals("승인 여부를 결정하세요.", lastToast());
        ((android.widget.RadioButton) c.findViewById(R.id.rb_agree_y)).setChecked(true);
        c.findViewById(R.id.save_submit).performClick();
        waitFor("the answer", c::isFinishing);
        assertEquals("저장되었습니다.", lastToast());
        // Agreeing sets the contract flag of bid 2 to "Y".
        assertEquals("Y", server.store().value("SELECT contract_req_flag FROM tender_submit WHERE tender_submit_uid = 2"));
    }

    @Test
    public void contractAnswerRefusedShowsErrMsgAndStays() {
        // The flag is already "Y", so the answer is refused.
        server.store().update("UPDATE tender_submit SET contract_req_flag = 'Y' WHERE tender_submit_uid = 2");
        client1("dev-tenders-17");
        ContractAgree c = contractAgree();
        ((android.widget.RadioButton) c.findViewById(R.id.rb_agree_y)).setChecked(true);
        c.findViewById(R.id.save_submit).performClick();
        waitFor("the refusal", () -> "이미 계약을 요청하였습니다.".equals(lastToast()));
        // Waits so that a later toast would have replaced the refusal if one came.
        settle(300);
        assertEquals("이미 계약을 요청하였습니다.", lastToast());
        assertFalse(c.isFinishing());
    }

    @Test
    public void contractInfoRefusedShowsErrMsgAndCloses() {
        MyApplication.app_type = "client";
        // client2 logs in, and the estimate belongs to client1's tender.
        login(startApp("dev-tenders-20"), "client2", "client1234");
        ContractPayLog log = org.robolectric.Robolectric.buildActivity(ContractPayLog.class).setup().get();
        row(log.list2, 0).findViewById(R.id.item_agree_btn).performClick();
        ContractAgree c = next(log, ContractAgree.class).get();
        // the estimate is on client1's tender: the info is refused and the screen closes
        waitFor("the refusal", c::isFinishing);
        // The server's refusal message is shown as a toast.
        assertEquals("본인이 등록한 입찰의 견적만 처리할 수 있습니다.", lastToast());
    }

    @Test
    public void contractAnswerAfterARefusedContractRequestReloadsTheBids() {
        BdngInList list = bids("dev-tenders-18", "1");
        server.store().update("UPDATE tender_submit SET contract_req_flag = 'Y' WHERE tender_submit_uid = 2");
        row(list.list, 1).findViewById(R.id.contract_req_btn).performClick();
        confirm();
        waitFor("the refusal", () -> "이미 계약을 요청하였습니다.".equals(lastToast()));

        ContractAgree c = contractAgree();
        ((android.widget.RadioButton) c.findViewById(R.id.rb_agree_n)).setChecked(true);
        c.findViewById(R.id.save_submit).performClick();
        waitFor("the answer", c::isFinishing);
        // The bids list refreshes after the answer, and bid 2 offers the contract request again.
        waitFor("the reloaded bids", () -> list.listItem.size() == 2 && list.listItem.get(1).contract_req_btn.equals("Y"));
        settle(300);
        assertEquals("저장되었습니다.", lastToast());
        // A "no" answer sets the flag back to "N".
        assertEquals("N", server.store().value("SELECT contract_req_flag FROM tender_submit WHERE tender_submit_uid = 2"));
    }
}
