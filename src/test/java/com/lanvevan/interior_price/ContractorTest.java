/*
 * Drives the contractor side of the app under Robolectric. Most tests start the app, log in
 * against the test server from AppTest, tap views, and wait for the screen state that the server's
 * replies produce. Data goes from rows the test writes into the server's store, through each
 * screen's requests, into its listItem list and RecyclerView rows. It comes back through value()
 * queries that check what the server saved. openMyPage, openProjects and row give the shared path
 * to a screen and to a clickable row. Several tests edit the server's tables mid-test, for example
 * moving the member's device_id, so that the next request is refused.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedonactivityresult.ProxyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import gun0912.tedimagepicker.builder.TedImagePickerBaseBuilder;

/** The contractor side (app_type "const"): my page, tender lists, projects, orders, A/S, reviews and settlements. */
public class ContractorTest extends AppTest {

    /** Starts the app, logs in as the given contractor and opens the my page from the side menu. */
    private MyPage_const_v2 openMyPage(String deviceId, String id) {
        // Every contractor account used here logs in with the same password, so only the device id
        // and member id vary between callers; a distinct device id per test keeps one test's login
        // apart from another's.
        MainActivity main = startApp(deviceId);
        login(main, id, "const1234");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_const_v2 page = next(main, MyPage_const_v2.class).get();
        // The company name is filled only once the my page's data has arrived, so a non-empty name
        // is the sign that the page can be read and its buttons used.
        waitFor("the my page", () -> text(page, R.id.customer_name).length() > 0);
        return page;
    }

    /** const2's project list (바른시공: project 4 under construction, project 5 finished). */
    private ProjectList_const openProjects(String deviceId) {
        // The list is opened as const2, whose fixture holds exactly two projects, so waiting for a
        // size of 2 means the whole first reply has been applied.
        MyPage_const_v2 page = openMyPage(deviceId, "const2");
        page.findViewById(R.id.project_info_btn).performClick();
        ProjectList_const prj = next(page, ProjectList_const.class).get();
        waitFor("the projects", () -> prj.listItem.size() == 2);
        return prj;
    }

    /** Taps a view of a row of a project list and starts what it opened. */
    private <T extends Activity> T openFromProject(ProjectList_const prj, int position, int button, Class<T> type) {
        // The click starts a new activity rather than acting in place, so the started screen is
        // taken from the project list with next() and returned typed.
        row(prj.list, position).findViewById(button).performClick();
        return next(prj, type).get();
    }

    /** The row view at a position of a list, laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives no holder for a row that has not been laid out,
        // so the list is measured at 480 by 8000 pixels, tall enough for every row these tests
        // read, before the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        // Throws a NullPointerException if the position is past the rows that fit in the
        // 8000-pixel layout or past the adapter's count.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a list to its end, as a user reaching the bottom does, so that its scroll listener asks for the next page. */
    private void scrollToEnd(RecyclerView list) {
        // A jump with scrollToPosition reports no movement to scroll listeners, so after it
        // settles, a real 400-pixel downward scroll follows; only that one moves the list the way
        // a finger would.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
        list.smoothScrollBy(0, 400);
        settle(600);
    }

    /**
     * Reads a single value straight from the server's store, so asserts can check what a request
     * saved rather than what the screen shows.
     */
    private Object value(String sql, Object... params) {
        return server.store().value(sql, params);
    }

    // ---------------------------------------------------------------- my page

    @Test
    public void myPageShowsTheCompanyAndItsShortcuts() {
        // The company's name and both counts come from the const2 fixture, which has one project
        // under construction and one finished.
        MyPage_const_v2 page = openMyPage("dev-const-t01", "const2");
        assertEquals("바른시공", text(page, R.id.customer_name));
        assertEquals("1", text(page, R.id.cnt_val1));
        assertEquals("1", text(page, R.id.cnt_val2));

        // buttons and opened are paired by index: each button must start the activity at the same
        // index.
        int[] buttons = {R.id.tender_info_btn3, R.id.project_info_btn, R.id.order_info_btn, R.id.const_js_info_btn,
                R.id.const_ex_info_btn, R.id.zzim_goods_info_btn, R.id.push_set_btn, R.id.mem_info_mod_btn};
        Class<?>[] opened = {TenderList_const.class, ProjectList_const.class, Order_log_const.class, ConstJs.class,
                SiGongSampleList.class, ZzimList_v2.class, PushSetting.class, FixMemInfo_const.class};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            // Each click's intent is taken before the next click, so the queue of started
            // activities holds only that one intent when it is checked.
            assertEquals(opened[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
        // The loop threw away the examples screen's intent, so the button is tapped again to read
        // its extras: view_type "cus" and the company's customer_uid.
        page.findViewById(R.id.const_ex_info_btn).performClick();
        Intent examples = shadowOf(page).getNextStartedActivity();
        assertEquals("cus", examples.getStringExtra("view_type"));
        assertEquals("3", examples.getStringExtra("customer_uid"));
    }

    // ---------------------------------------------------------------- tender lists

    @Test
    public void tenderListFiltersByTheServersStatusesAndOpensTheTender() {
        MyPage_const_v2 page = openMyPage("dev-const-t02", "const2");
        page.findViewById(R.id.tender_info_btn2).performClick();
        TenderList_const list = next(page, TenderList_const.class).get();
        // Opening the second tender list shows all three of const2's bids before any filter is
        // applied.
        waitFor("the bids", () -> list.listItem.size() == 3);
        assertEquals("입찰지원 현황 목록", text(list, R.id.title_name));
        assertEquals("낙찰", text(list, R.id.filter_btn3_name));
        // The third filter's label and count come from the server's status list rather than the
        // layout, so they are checked before the filter is tapped.
        assertEquals("2", text(list, R.id.filter_btn3_val));

        // Tapping the third filter narrows 3 rows to its 2 and stores the status key "win" as the
        // selected filter.
        list.findViewById(R.id.filter_btn3).performClick();
        waitFor("the won bids", () -> list.listItem.size() == 2);
        assertEquals("win", list.sel_filter_type);
        View first = row(list.list, 0);
        assertEquals("반포동 아파트 욕실 부분 수리", text(first, R.id.item_tender_name));
        assertEquals("낙찰", text(first, R.id.item_status));
        assertEquals("8,800,000 / 평당 1,466,667", text(first, R.id.item_price_info));

        // Both taps on the first row open screens for tender 4: the detail button opens
        // Bdng_Detail_v2 with nav_type "none", and the status text opens BdngInList.
        first.findViewById(R.id.item_bdng_detail_btn).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Bdng_Detail_v2.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("link_uid"));
        assertEquals("none", detail.getStringExtra("nav_type"));
        first.findViewById(R.id.item_status).performClick();
        Intent bids = shadowOf(list).getNextStartedActivity();
        assertEquals(BdngInList.class.getName(), bids.getComponent().getClassName());
        assertEquals("4", bids.getStringExtra("link_uid"));
    }

    @Test
    public void eachOfTheFiveTenderListsHoldsItsOwnRows() {
        MyPage_const_v2 page = openMyPage("dev-const-t03", "const2");
        int[] buttons = {R.id.tender_info_btn1, R.id.tender_info_btn2, R.id.tender_info_btn3, R.id.tender_info_btn4, R.id.tender_info_btn5};
        // buttons, firstTender and rows are paired by index: list i must hold rows[i] rows, with
        // firstTender[i] as its first row.
        String[] firstTender = {"역삼동 오피스텔 도배 장판", "역삼동 아파트 33평 전체 리모델링", "역삼동 아파트 33평 전체 리모델링",
                "역삼동 아파트 33평 전체 리모델링", "반포동 아파트 욕실 부분 수리"};
        int[] rows = {1, 3, 3, 3, 2};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            TenderList_const list = next(page, TenderList_const.class).get();
            // i changes while the loop runs and cannot be captured by the lambda below, so its row
            // count is copied into n, which never changes.
            int n = rows[i];
            waitFor("list " + list.view_type, () -> list.listItem.size() == n);
            // The first filter's count equals the list's full size, so with no filter chosen the
            // screen shows every row the server sent.
            assertEquals(String.valueOf(n), text(list, R.id.filter_btn1_val));
            assertEquals(firstTender[i], list.listItem.get(0).tender_name);
        }
    }

    @Test
    public void tenderListShowsTheServersMessageWhenItRefuses() {
        MyPage_const_v2 page = openMyPage("dev-const-t04", "const2");
        // the device is logged out on the server meanwhile (another device logged in as const2)
        server.store().update("UPDATE member SET device_id = ? WHERE mem_id = ?", "dev-other", "const2");
        page.findViewById(R.id.tender_info_btn1).performClick();
        TenderList_const list = next(page, TenderList_const.class).get();
        waitFor("the refusal", () -> "업체 회원으로 로그인해 주세요.".equals(lastToast()));
        // The refusal's message is shown as a toast, and no filter data is kept from the refused
        // reply.
        assertEquals(0, list.filterData.size());
    }

    // ---------------------------------------------------------------- projects

    @Test
    public void projectRowsLinkToTheirOrdersContractScheduleEstimateReviewAsAndTender() {
        ProjectList_const prj = openProjects("dev-const-t05");
        assertEquals("계약", text(prj, R.id.filter_btn2_name));
        // Row 1 is the finished project and row 0 the one under construction; the done panel and
        // the review button appear only on the finished row.
        View done = row(prj.list, 1);
        assertEquals("서초동 아파트 34평 리모델링", text(done, R.id.item_tender_name));
        assertEquals(View.VISIBLE, done.findViewById(R.id.item_done_info_panel).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.item_review_btn).getVisibility());
        assertEquals(View.GONE, row(prj.list, 0).findViewById(R.id.item_review_btn).getVisibility());

        // buttons, opened and uid are paired by index; the estimate button alone passes 21 as
        // link_uid, while the others pass the project's 5.
        int[] buttons = {R.id.item_order_list_view_btn, R.id.item_esti_view_btn, R.id.item_review_btn, R.id.item_as_btn, R.id.item_bdng_detail_btn};
        Class<?>[] opened = {Order_log_const.class, BillDetail.class, ReviewIns.class, AsReqList.class, Bdng_Detail_v2.class};
        String[] uid = {"5", "21", "5", "5", "5"};
        for (int i = 0; i < buttons.length; i++) {
            done.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(prj).getNextStartedActivity();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            assertEquals(uid[i], intent.getStringExtra("link_uid"));
        }
        // The contract and schedule buttons open PublicWebView rather than a native screen, with
        // URLs that end in the view name and prj_uid=5.
        done.findViewById(R.id.item_contract_view_btn).performClick();
        Intent contract = shadowOf(prj).getNextStartedActivity();
        assertEquals(PublicWebView.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("url_val").endsWith("UTIL_app_my_const.php?view=contract&prj_uid=5"));
        done.findViewById(R.id.item_sch_view_btn).performClick();
        assertTrue(shadowOf(prj).getNextStartedActivity().getStringExtra("url_val").endsWith("view=sch&prj_uid=5"));

        // The fourth filter keeps only finished projects: 2 rows become 1, whose prj_status is
        // "done".
        prj.findViewById(R.id.filter_btn4).performClick();
        waitFor("the finished projects", () -> prj.listItem.size() == 1 && "done".equals(prj.listItem.get(0).prj_status));
    }

    @Test
    public void projectListPagesOnScroll() {
        // Each of the 12 tenders is tied through contract_tender_submit_uid to its own winning
        // submission by member 4, so each one becomes a project of const2's company. With the 2
        // fixture projects that makes 14 rows.
        for (int i = 0; i < 12; i++) {
            server.store().update("INSERT INTO tender (tender_uid, reg_mem_uid, tender_name, lat, lng, tender_status, tender_doing_status, "
                    + "contract_tender_submit_uid, contract_status_date, wish_const_edate) VALUES (?, 1, ?, 37.5, 127.0, 'open', 'const', ?, CURRENT_DATE, CURRENT_DATE)",
                    100 + i, "추가 프로젝트 " + i, 100 + i);
            server.store().update("INSERT INTO tender_submit (tender_submit_uid, tender_uid, customer_uid, mem_uid, submit_price, submit_status) "
                    + "VALUES (?, ?, 3, 4, 1000000, 'win')", 100 + i, 100 + i);
        }
        MyPage_const_v2 page = openMyPage("dev-const-t06", "const2");
        page.findViewById(R.id.project_info_btn).performClick();
        ProjectList_const prj = next(page, ProjectList_const.class).get();
        // The first page holds 10 of the 14 rows; scrolling to the end should fetch the other 4.
        waitFor("the first page", () -> prj.listItem.size() == 10);
        scrollToEnd(prj.list);
        waitFor("the second page", () -> prj.listItem.size() == 14);
        // The fixture's finished project ends up at index 13, behind the 12 new rows.
        assertEquals("서초동 아파트 34평 리모델링", prj.listItem.get(13).tender_name);
    }

    // ---------------------------------------------------------------- orders

    @Test
    public void ordersOfAProjectAreConfirmedAndCancelled() {
        ProjectList_const prj = openProjects("dev-const-t07");
        // Row 0 is the project under construction; its order list holds 3 orders.
        Order_log_const orders = openFromProject(prj, 0, R.id.item_order_list_view_btn, Order_log_const.class);
        waitFor("the project's orders", () -> orders.listItem.size() == 3);
        View ready = row(orders.list, 0);
        assertEquals("포세린 타일 600각", text(ready, R.id.item_goods_name));
        assertEquals("합계 880,000원", text(ready, R.id.item_total_price));

        // Confirming opens a choice dialog; its item at index 2 moves the second order to
        // shipping, which the row shows as its confirm text and the server stores as confirm_flag
        // "ship".
        row(orders.list, 1).findViewById(R.id.item_btn_confirm).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor("the order on its way", () -> "배송중".equals(orders.listItem.get(1).str_confirm));
        assertEquals("ship", value("SELECT confirm_flag FROM prj_order WHERE order_uid = ?", Integer.valueOf(orders.listItem.get(1).order_uid)));

        // Cancelling asks for confirmation first; after the positive button, the row's cancel text
        // starts with the cancel label, its confirm button is turned off ("N"), and cancel_flag
        // becomes "Y".
        ready.findViewById(R.id.item_btn_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the cancelled order", () -> orders.listItem.get(0).str_cancel.startsWith("주문취소"));
        assertEquals("N", orders.listItem.get(0).btn_confirm);
        assertEquals("Y", value("SELECT cancel_flag FROM prj_order WHERE order_uid = ?", Integer.valueOf(orders.listItem.get(0).order_uid)));
    }

    @Test
    public void orderCancelRefusedByTheServerShowsItsMessage() {
        ProjectList_const prj = openProjects("dev-const-t08");
        Order_log_const orders = openFromProject(prj, 0, R.id.item_order_list_view_btn, Order_log_const.class);
        waitFor("the project's orders", () -> orders.listItem.size() == 3);
        // the seller ships the new order before the cancel arrives
        server.store().update("UPDATE prj_order SET confirm_flag = 'ship' WHERE order_uid = ?", Integer.valueOf(orders.listItem.get(0).order_uid));
        row(orders.list, 0).findViewById(R.id.item_btn_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "접수 상태의 주문만 취소할 수 있습니다.".equals(lastToast()));
        // After the refusal, cancel_flag stays "N".
        assertEquals("N", value("SELECT cancel_flag FROM prj_order WHERE order_uid = ?", Integer.valueOf(orders.listItem.get(0).order_uid)));
    }

    @Test
    public void allOrdersPageOnScroll() {
        // The 10 extra orders, dated 200 days back and each with its own count, plus const2's 4
        // existing orders make 14, so the list opened from the my page needs two pages: 10 rows,
        // then 4.
        for (int i = 0; i < 10; i++) {
            server.store().update("INSERT INTO prj_order (prj_uid, customer_uid, mem_uid, goods_uid, cnt, price, reg_date, reg_time) "
                    + "VALUES (4, 3, 4, 2, ?, 38000, DATEADD(DAY, -200, CURRENT_DATE), TIME '09:00:00')", i + 1);
        }
        MyPage_const_v2 page = openMyPage("dev-const-t09", "const2");
        page.findViewById(R.id.order_info_btn).performClick();
        Order_log_const orders = next(page, Order_log_const.class).get();
        waitFor("the first page", () -> orders.listItem.size() == 10);
        scrollToEnd(orders.list);
        waitFor("the second page", () -> orders.listItem.size() == 14);
        // Fourteen distinct order_uid values show that the second page added new rows and did not
        // repeat any from the first.
        assertEquals(14, orders.listItem.stream().map(o -> o.order_uid).distinct().count());
    }

    @Test
    public void ordersPageArrivingAfterAConfirmIsStillAdded() {
        for (int i = 0; i < 10; i++) {
            server.store().update("INSERT INTO prj_order (prj_uid, customer_uid, mem_uid, goods_uid, cnt, price, reg_date, reg_time) "
                    + "VALUES (4, 3, 4, 2, ?, 38000, DATEADD(DAY, -200, CURRENT_DATE), TIME '09:00:00')", i + 1);
        }
        MyPage_const_v2 page = openMyPage("dev-const-t16", "const2");
        page.findViewById(R.id.order_info_btn).performClick();
        Order_log_const orders = next(page, Order_log_const.class).get();
        waitFor("the first page", () -> orders.listItem.size() == 10);
        // This repeats scrollToEnd without its final settle: position 9 is the last row of the
        // first page, and the test stops as soon as UPDATING shows the second page was asked for,
        // so the confirm below runs while that request is still pending.
        orders.list.scrollToPosition(9);
        settle(300);
        orders.list.smoothScrollBy(0, 400);
        waitFor("the second page to be asked for", () -> orders.UPDATING);
        // an order is confirmed before the second page arrives
        row(orders.list, 1).findViewById(R.id.item_btn_confirm).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Both results must land: the 4 rows of the late page are added, and row 1 still shows the
        // shipping state from the confirm.
        waitFor("the second page", () -> orders.listItem.size() == 14);
        waitFor("the order on its way", () -> "배송중".equals(orders.listItem.get(1).str_confirm));
    }

    // ---------------------------------------------------------------- A/S

    @Test
    public void companyRepliesToAnAsRequest() {
        ProjectList_const prj = openProjects("dev-const-t10");
        AsReqList asList = openFromProject(prj, 0, R.id.item_as_btn, AsReqList.class);
        // Project 4 has one A/S request; a contractor cannot file one, so the new-request button
        // is hidden.
        waitFor("the project's A/S", () -> asList.listItem.size() == 1);
        assertEquals(View.GONE, asList.findViewById(R.id.as_ins_btn).getVisibility());
        row(asList.list, 0).findViewById(R.id.item_detail_btn).performClick();
        AsDetail detail = next(asList, AsDetail.class).get();
        waitFor("the request", () -> "타일 줄눈 변색".equals(text(detail, R.id.as_title)));

        detail.findViewById(R.id.reply_ins_btn).performClick();
        AsIns reply = next(detail, AsIns.class).get();
        // The status picker is a dialog list; item 1 is the status the server stores as "doing"
        // for A/S request 2.
        reply.findViewById(R.id.status_sp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) reply.findViewById(R.id.as_memo)).setText("줄눈을 다시 시공하겠습니다.");
        reply.findViewById(R.id.as_ins_btn).performClick();
        // The reply screen finishes only after the server accepts the reply; the list is then
        // loaded again and shows the new status name.
        waitFor("the saved reply", () -> reply.isFinishing());
        assertEquals("doing", value("SELECT as_status FROM as_req WHERE as_uid = 2"));
        assertEquals("줄눈을 다시 시공하겠습니다.", value("SELECT reply_memo FROM as_req WHERE as_uid = 2"));
        waitFor("the list again", () -> asList.listItem.size() == 1 && "처리중".equals(asList.listItem.get(0).as_status_name));
    }

    @Test
    public void asReplyWithoutStatusIsNotSent() {
        ProjectList_const prj = openProjects("dev-const-t11");
        AsReqList asList = openFromProject(prj, 0, R.id.item_as_btn, AsReqList.class);
        waitFor("the project's A/S", () -> asList.listItem.size() == 1);
        row(asList.list, 0).findViewById(R.id.item_detail_btn).performClick();
        AsDetail detail = next(asList, AsDetail.class).get();
        waitFor("the request", () -> "타일 줄눈 변색".equals(text(detail, R.id.as_title)));
        detail.findViewById(R.id.reply_ins_btn).performClick();
        AsIns reply = next(detail, AsIns.class).get();
        ((EditText) reply.findViewById(R.id.as_memo)).setText("확인했습니다.");
        // The status check runs before anything is sent, so the toast can be read at once, with no
        // waiting.
        reply.findViewById(R.id.as_ins_btn).performClick();
        assertEquals("A/S 상태를 선택하세요.", lastToast());
        // After a short settle, the stored status is still "ready", which shows no request changed
        // it.
        settle(300);
        assertEquals("ready", value("SELECT as_status FROM as_req WHERE as_uid = 2"));
    }

    @Test
    public void editedReplyWithTwoPhotosMayAddOnlyOneMore() {
        // A second reply photo is added to A/S request 1, so the edit screen opens with two
        // photos.
        server.store().update("INSERT INTO as_img (as_uid, img_type, img) VALUES (1, 'reply', 'img/as_1.png')");
        login(startApp("dev-const-t16"), "const2", "const1234");
        // The edit screen is built directly from an intent with ins_type "mod", the A/S uid and
        // the project's link_uid, rather than reached through the lists.
        AsIns mod = Robolectric.buildActivity(AsIns.class, new Intent(app, AsIns.class)
                .putExtra("ins_type", "mod").putExtra("as_uid", "1").putExtra("link_uid", "5")).setup().get();
        // The save button gets its click listener once the reply being edited has loaded, so that
        // marks the point where the photo list can be read.
        waitFor("the reply to edit", () -> mod.findViewById(R.id.as_ins_btn).hasOnClickListeners());
        assertEquals(3, mod.listItem_img.size());                      // the two photos and the add slot
        // Row 2 is the add slot; tapping it starts the image picker through a proxy activity,
        // whose started intent carries the picker's settings.
        ProxyActivity proxy = openPickerProxy(mod, row(mod.listview_img, 2).findViewById(R.id.item_sel_img_btn));
        TedImagePickerBaseBuilder<?> picker = shadowOf(proxy).getNextStartedActivityForResult().intent.getParcelableExtra("EXTRA_BUILDER");
        // With two photos already held, the picker allows only one more to be chosen.
        assertEquals(1, picker.getMaxCount$tedimagepicker_release());
    }

    @Test
    public void clientAsksForAsAndCancelsIt() {
        // app_type is a static field, and switching it to "client" makes the app run the customer
        // side for this test.
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-client-t12");
        login(main, "client1", "client1234");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_v2 page = next(main, MyPage_v2.class).get();
        waitFor("the my page", () -> page.findViewById(R.id.project_info_btn).hasOnClickListeners());
        page.findViewById(R.id.project_info_btn).performClick();
        BdngInfoMain tabs = next(page, BdngInfoMain.class).get();
        // The contracts tab is created later than the tab screen, so the wait checks that
        // bdngInfoTab2 exists before reading its two rows; row 1 opens the A/S list of project 5.
        waitFor("the contracts", () -> tabs.bdngInfoTab2 != null && tabs.bdngInfoTab2.listItem.size() == 2);
        row(tabs.bdngInfoTab2.list, 1).findViewById(R.id.item_as_btn).performClick();
        AsReqList asList = next(tabs, AsReqList.class).get();
        waitFor("the project's A/S", () -> asList.listItem.size() == 1);
        // an earlier request's detail, read and closed first
        row(asList.list, 0).findViewById(R.id.item_detail_btn).performClick();
        // The detail screen's controller is kept so that, after its back button is pressed, its
        // lifecycle can be driven to destroy, leaving the A/S list in front again as it would be
        // on a device.
        ActivityController<AsDetail> detail = next(asList, AsDetail.class);
        waitFor("the earlier request", () -> detail.get().findViewById(R.id.back_btn).hasOnClickListeners());
        detail.get().findViewById(R.id.back_btn).performClick();
        detail.pause().stop().destroy();

        asList.findViewById(R.id.as_ins_btn).performClick();
        AsIns ins = next(asList, AsIns.class).get();
        ((EditText) ins.findViewById(R.id.as_title)).setText("욕실 문 닫힘 불량");
        ((EditText) ins.findViewById(R.id.as_memo)).setText("욕실 문이 잘 닫히지 않습니다.");
        ins.findViewById(R.id.as_ins_btn).performClick();
        // The new request is placed first in the reloaded list, and the server saves it with
        // customer_uid 3 and tender_uid 5, taken from the project it was filed under.
        waitFor("the new request in the list", () -> asList.listItem.size() == 2);
        assertEquals("욕실 문 닫힘 불량", asList.listItem.get(0).as_title);
        Map<String, Object> saved = server.store().one("SELECT customer_uid, tender_uid FROM as_req WHERE title = ?", "욕실 문 닫힘 불량");
        assertEquals(3, saved.get("customer_uid"));
        assertEquals(5, saved.get("tender_uid"));

        row(asList.list, 0).findViewById(R.id.item_as_mod_btn).performClick();
        AsIns mod = next(asList, AsIns.class).get();
        EditText title = mod.findViewById(R.id.as_title);
        // The edit screen fills its title from the server, so the wait ensures the edit starts
        // from the loaded text rather than an empty field.
        waitFor("the request to edit", () -> "욕실 문 닫힘 불량".equals(title.getText().toString()));
        title.setText("욕실 문 닫힘 불량 (두 곳)");
        mod.findViewById(R.id.as_ins_btn).performClick();
        waitFor("the edited request", () -> mod.isFinishing() && asList.listItem.size() == 2
                && "욕실 문 닫힘 불량 (두 곳)".equals(asList.listItem.get(0).as_title));

        // The cancelled request drops out of the list, 2 rows become 1, while the server keeps the
        // row with as_status "cancel".
        row(asList.list, 0).findViewById(R.id.item_as_cancel_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the list without it", () -> asList.listItem.size() == 1);
        assertEquals("cancel", value("SELECT as_status FROM as_req WHERE title = ?", "욕실 문 닫힘 불량 (두 곳)"));
    }

    @Test
    public void asRowWithoutAStatusColourIsStillShown() {
        ProjectList_const prj = openProjects("dev-const-t17");
        AsReqList asList = openFromProject(prj, 0, R.id.item_as_btn, AsReqList.class);
        waitFor("the project's A/S", () -> asList.listItem.size() == 1);
        // a reply whose row carries no as_status_color
        asList.HttpResult("{\"result\":\"OK\",\"total_page\":\"1\",\"A_as_data\":[{\"prj_as_uid\":\"9\",\"as_title\":\"문틀 들뜸\","
                + "\"as_status\":\"ready\",\"as_status_name\":\"접수\"}]}", 0);
        waitFor("the row without a colour", () -> asList.listItem.size() == 2);
        assertEquals("문틀 들뜸", text(row(asList.list, 1), R.id.item_as_memo));
    }

    @Test
    public void asPageRefusedByTheServerIsAskedForAgainOnTheNextScroll() {
        // Ten extra requests on project 4, plus its one existing request, make 11, so the first
        // page holds 10 and the second page holds 1.
        for (int i = 0; i < 10; i++) {
            server.store().update("INSERT INTO as_req (as_uid, mem_uid, customer_uid, tender_uid, title, as_status, reg_date, reg_time) "
                    + "VALUES (?, 1, 3, 4, ?, 'ready', DATEADD(DAY, -30, CURRENT_DATE), TIME '09:00:00')", 100 + i, "예전 A/S " + i);
        }
        ProjectList_const prj = openProjects("dev-const-t18");
        AsReqList asList = openFromProject(prj, 0, R.id.item_as_btn, AsReqList.class);
        waitFor("the first page", () -> asList.listItem.size() == 10);
        // the device is logged out on the server meanwhile: the second page is refused
        server.store().update("UPDATE member SET device_id = ? WHERE mem_id = ?", "dev-other", "const2");
        scrollToEnd(asList.list);
        waitFor("the refusal", () -> "로그인이 필요합니다.".equals(lastToast()));
        // With the device restored, a second scroll must ask for the same page again; reaching 11
        // rows shows the refused page was not skipped.
        server.store().update("UPDATE member SET device_id = ? WHERE mem_id = ?", "dev-const-t18", "const2");
        scrollToEnd(asList.list);
        waitFor("the second page", () -> asList.listItem.size() == 11);
    }

    // ---------------------------------------------------------------- reviews

    @Test
    public void reviewOfAFinishedProjectIsSavedOnce() {
        ProjectList_const prj = openProjects("dev-const-t13");
        ReviewIns review = openFromProject(prj, 1, R.id.item_review_btn, ReviewIns.class);
        int[] stars = {R.id.star_design_val, R.id.star_price_val, R.id.star_qa_val, R.id.star_talk_val, R.id.star_sch_val};
        // All five ratings are set to 4; star_qa is the one checked on the server.
        for (int id : stars) ((RatingBar) review.findViewById(id)).setRating(4);
        ((EditText) review.findViewById(R.id.client_memo)).setText("성실한 고객이었습니다.");
        review.findViewById(R.id.review_file_add_btn).performClick();
        // The file-add button opens the file screen; next() only confirms it started, and no file
        // is chosen.
        next(review, ReviewFileIns.class);
        review.findViewById(R.id.save_submit).performClick();
        waitFor("the saved review", () -> review.isFinishing());
        assertEquals(4, value("SELECT star_qa FROM prj_review WHERE prj_uid = 5 AND mem_uid = 4"));

        // the row still offers the button until the list is loaded again: a second review is refused
        ReviewIns again = openFromProject(prj, 1, R.id.item_review_btn, ReviewIns.class);
        for (int id : stars) ((RatingBar) again.findViewById(id)).setRating(5);
        ((EditText) again.findViewById(R.id.client_memo)).setText("다시 씁니다.");
        again.findViewById(R.id.save_submit).performClick();
        waitFor("the refusal", () -> "이미 후기를 작성하셨습니다.".equals(lastToast()));
        assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM prj_review WHERE prj_uid = 5")).longValue());
    }

    @Test
    public void summaryAndReviewWithTheNetworkDownCloseTheProgressAndSaySo() {
        ProjectList_const prj = openProjects("dev-const-t19");
        // With the server stopped, every request fails at the network level rather than with a
        // refusal from the server.
        server.stop();   // the network is down
        Bdng_Detail_v2 detail = openFromProject(prj, 1, R.id.item_bdng_detail_btn, Bdng_Detail_v2.class);
        waitFor("the summary's failure", () -> "네트워크 오류가 발생했습니다.".equals(lastToast()));
        assertFalse(detail.customProgressDialog.isShowing());

        ReviewIns review = openFromProject(prj, 1, R.id.item_review_btn, ReviewIns.class);
        ((EditText) review.findViewById(R.id.client_memo)).setText("성실한 고객이었습니다.");
        // The summary has already shown the same network-error text, so the wait counts toasts
        // instead of matching text, which would pass at once.
        int toasts = ShadowToast.shownToastCount();
        review.findViewById(R.id.save_submit).performClick();
        waitFor("the review's failure", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("네트워크 오류가 발생했습니다.", lastToast());
        assertFalse(review.customProgressDialog.isShowing());
        // On a failed save, the review screen closes its progress dialog and stays open, so the
        // review can be sent again.
        assertFalse(review.isFinishing());
    }

    // ---------------------------------------------------------------- settlements

    @Test
    public void settlementsShowTheTotalsAndPageOnScroll() {
        // The 8 extra settlements, plus const2's 4 existing ones, make 12 rows: a first page of
        // 10, then 2 on scroll.
        for (int i = 0; i < 8; i++) {
            server.store().update("INSERT INTO prj_js (prj_uid, customer_uid, js_status, js_price, js_date, bank_code, bank_no, bank_owner, reg_mem_uid) "
                    + "VALUES (5, 3, 'done', 100000, DATEADD(DAY, -300, CURRENT_DATE), '020', '1002-03-0003', '박바른', 4)");
        }
        MyPage_const_v2 page = openMyPage("dev-const-t14", "const2");
        page.findViewById(R.id.const_js_info_btn).performClick();
        ConstJs js = next(page, ConstJs.class).get();
        waitFor("the settlements", () -> js.listItem.size() == 10);
        // The two totals are read from the first reply and shown as won amounts with thousands
        // separators.
        assertEquals("57,200,000원", text(js, R.id.prj_js_price));
        assertEquals("4,400,000원", text(js, R.id.js_ready_price));
        scrollToEnd(js.list);
        waitFor("the second page", () -> js.listItem.size() == 12);
        // Twelve distinct js_uid values show the second page added only new settlements.
        assertEquals(12, js.listItem.stream().map(j -> j.js_uid).distinct().count());
    }

    // ---------------------------------------------------------------- screens that send nothing

    @Test
    public void settlementLogScreensOpenAndNavigateAsCoded() {
        startApp("dev-const-t15");
        // The older my page is built directly, with no login; these screens fill their lists with
        // fixed rows and send no requests.
        MyPage_const old = Robolectric.buildActivity(MyPage_const.class).setup().get();
        old.findViewById(R.id.order_info_btn).performClick();
        CalInfoList_const cal = next(old, CalInfoList_const.class).get();
        assertEquals(5, cal.listItem.size());
        cal.findViewById(R.id.filter_sp).performClick();
        // Item 2 of the filter dialog sets the filter text; the settle that follows lets the list
        // lay out its rows before row 0 is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("배송완료/시공완료", text(cal, R.id.filter_sp_text));
        settle(200);
        row(cal.list, 0).findViewById(R.id.item_detail_btn).performClick();
        // The detail screen holds the same 5 fixed rows.
        assertEquals(5, next(cal, CalInfoDetail_const.class).get().listItem.size());

        old.findViewById(R.id.cal_info_btn).performClick();
        Js_info_list_const jsLog = next(old, Js_info_list_const.class).get();
        settle(200);
        row(jsLog.list, 0).findViewById(R.id.item_js_detail_btn).performClick();
        // next() only confirms that the settlement detail screen started.
        next(jsLog, Js_Detail_const.class);
    }

    @Test
    public void contractScreensOpenAndNavigateAsCoded() {
        // ContractPayLog fills two fixed lists of 5 and 2 rows, and its review button opens
        // ReviewIns.
        ContractPayLog pay = Robolectric.buildActivity(ContractPayLog.class).setup().get();
        assertEquals(5, pay.listItem1.size());
        assertEquals(2, pay.listItem2.size());
        pay.findViewById(R.id.review_ins_btn).performClick();
        next(pay, ReviewIns.class);

        ContractMain main = Robolectric.buildActivity(ContractMain.class).setup().get();
        // Choosing the second tab hides the first tab's highlight, and the back button finishes
        // the screen.
        main.findViewById(R.id.tab2_btn).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.tab1_hi).getVisibility());
        main.findViewById(R.id.back_btn).performClick();
        assertTrue(main.isFinishing());
    }
}
