/*
 * Drives the app through the construction-example screens under Robolectric and checks what they
 * show against the test server's database. Each test starts the app with its own device id,
 * reaches a screen by clicking the same buttons a user would, and takes the started activity from
 * its parent with `next`. Results load asynchronously, so each test waits on visible state such as
 * a count label, a list size or a marker list before it asserts. Some tests also change
 * `server.store()` rows to set up the case, such as hidden examples, saved favourites or a stopped
 * server. The helpers at the end open lists, find laid-out rows and recount markers and examples.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_const_ex;
import com.lanvevan.interior_price.data.Data_map_info;
import com.lanvevan.interior_price.data.Data_more;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Construction examples: the list, its filter and keyword screens, the detail, the summary and the map's "more" list. */
public class ExamplesTest extends AppTest {

    // ---------------------------------------------------------------- the example list

    @Test
    public void listFromTheSideMenuShowsThePageAndOpensTheSummary() {
        // The list holds eleven examples, but the first page loads only ten rows. The count label
        // and `listItem.size()` therefore differ until the second page arrives.
        MainActivity main = startApp("dev-ex-01");
        SiGongSampleList list = openList(main);

        assertEquals("11", text(list, R.id.tot_item_cnt));
        assertEquals(10, list.listItem.size());
        assertEquals("9", list.listItem.get(0).const_ex_uid);   // newest first
        // Tapping the first row's content button opens the summary, not the full detail. The
        // summary's `link_uid` must be the uid of the example in that row.
        row(list.list, 0).findViewById(R.id.sigong_content_btn).performClick();
        ConstExSummary summary = next(list, ConstExSummary.class).get();
        assertEquals("9", summary.link_uid);
    }

    @Test
    public void listFromMyPageShowsTheCompanysOwnExamples() {
        MainActivity main = startApp("dev-ex-10");
        // This logs in as a company account, so the my page started from the side menu is the
        // company variant, `MyPage_const_v2`.
        login(main, "const1", "const1234");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_const_v2 my = next(main, MyPage_const_v2.class).get();
        // The button's listener is attached only after the my page has loaded. A `performClick`
        // made earlier would do nothing, so the test waits for the listener first.
        waitFor("my page", () -> my.findViewById(R.id.const_ex_info_btn).hasOnClickListeners());
        my.findViewById(R.id.const_ex_info_btn).performClick();
        SiGongSampleList list = next(my, SiGongSampleList.class).get();

        waitFor("the company's examples", () -> "3".equals(text(list, R.id.tot_item_cnt)));
        // Comparing sets checks which examples are listed while ignoring their order in the list.
        assertEquals(uids(list.listItem), new HashSet<>(Arrays.asList("1", "2", "4")));
    }

    @Test
    public void listTabsAndSortReloadIt() {
        MainActivity main = startApp("dev-ex-02");
        SiGongSampleList list = openList(main);

        // The third tab narrows the list to one example, uid 6. The wait on the count label keeps
        // the assertions from reading the previous list.
        list.findViewById(R.id.tab_3_btn).performClick();
        waitFor("the project tab", () -> "1".equals(text(list, R.id.tot_item_cnt)));
        assertEquals("6", list.listItem.get(0).const_ex_uid);
        assertEquals(1, list.listItem.size());

        list.findViewById(R.id.tab_1_btn).performClick();
        waitFor("all examples again", () -> "11".equals(text(list, R.id.tot_item_cnt)));
        // `filter_text` opens the sort dialog. The list must then reload with the sort held in
        // `list.sort`.
        list.findViewById(R.id.filter_text).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 조회순
        // The wait needs both a full page of ten rows and uid 3 at the top. A partly reloaded list
        // or the old order cannot pass it.
        waitFor("the most viewed first", () -> list.listItem.size() == 10 && "3".equals(list.listItem.get(0).const_ex_uid));
        assertEquals("view_cnt", list.sort);
    }

    @Test
    public void listLoadsTheNextPageAtTheBottom() {
        MainActivity main = startApp("dev-ex-03");
        SiGongSampleList list = openList(main);

        // Scrolling to the last loaded row asks for the next page. With eleven examples, that page
        // adds one row, so 10 + 1 = 11 and the page index becomes 2.
        list.list.smoothScrollToPosition(list.listItem.size() - 1);
        waitFor("the second page", () -> list.listItem.size() == 11);
        // The set collapses duplicate uids. Eleven distinct uids show that the second page
        // appended only new rows and repeated none from the first.
        assertEquals(11, uids(list.listItem).size());
        assertEquals(2, list.Now_ListIndex);
    }

    @Test
    public void keywordScreenChecksTheEmptyKeyword() {
        MainActivity main = startApp("dev-ex-04");
        SiGongSampleList list = openList(main);

        list.findViewById(R.id.keyword_btn).performClick();
        FindKeyWord find = next(list, FindKeyWord.class).get();
        // Submitting with no keyword must raise the toast and leave the keyword screen open. Only
        // a non-empty keyword lets it finish.
        find.findViewById(R.id.find_submit).performClick();
        assertEquals("검색 키워드를 입력하세요.", lastToast());
        assertFalse(find.isFinishing());
        ((EditText) find.findViewById(R.id.find_text_val)).setText("아파트");
        find.findViewById(R.id.find_submit).performClick();
        assertTrue(find.isFinishing());
    }

    // ---------------------------------------------------------------- the filter

    @Test
    public void filterFromTheListReloadsItAndKeepsTheSpaceWhenReopened() {
        MainActivity main = startApp("dev-ex-05");
        SiGongSampleList list = openList(main);

        list.findViewById(R.id.filter_btn).performClick();
        // The filter screen is started from the list, so submitting it must reload that list, not
        // the map.
        FilterMap filter = next(list, FilterMap.class).get();
        filter.findViewById(R.id.place_cate1_sp).performClick();
        // The first-level pick must be made before the second-level dialog is opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // 상업
        filter.findViewById(R.id.place_cate2_sp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 카페
        filter.findViewById(R.id.find_submit).performClick();

        assertTrue(filter.isFinishing());
        waitFor("the cafe examples", () -> "1".equals(text(list, R.id.tot_item_cnt)));
        // `590` is the first-level code stored for the commercial pick. Uid 3 is the one cafe
        // example that this pick leaves.
        assertEquals("590", list.dataFilterSigongContent.place_cate_1st);
        assertEquals("3", list.listItem.get(0).const_ex_uid);

        // reopened, it shows the space chosen and sends it again
        list.findViewById(R.id.filter_btn).performClick();
        FilterMap again = next(list, FilterMap.class).get();
        // The reopened filter gets the earlier choice from the list's `dataFilterSigongContent`,
        // so it shows the cafe label without a new pick.
        assertEquals("카페", text(again, R.id.place_cate2_sp_text));
        // Submitting the reopened filter unchanged must send both levels again: first level 590
        // and second level 611.
        again.findViewById(R.id.find_submit).performClick();
        assertEquals("590", list.dataFilterSigongContent.place_cate_1st);
        assertEquals("611", list.dataFilterSigongContent.place_cate_2nd);
        waitFor("the cafe examples again", () -> list.listItem.size() == 1);
        assertEquals("1", text(list, R.id.tot_item_cnt));
    }

    @Test
    public void filterFromTheMapReloadsItsMarkersAfterAnAddressPick() {
        MainActivity main = startApp("dev-ex-06");
        // picking a gu sends get_addr_sido, which leaves the map's act_type on it
        main.findViewById(R.id.addr_gungu_sp).performClick();
        waitFor("the gu list", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The gu dialog is dismissed without a pick. This test only needs the state that the
        // request leaves behind.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        main.findViewById(R.id.filter_open_btn).performClick();
        FilterMap filter = next(main, FilterMap.class).get();
        filter.findViewById(R.id.place_cate1_sp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // 상업
        // The current marker list is kept so that the wait can detect, by reference, when the map
        // replaces it with the filtered markers.
        Object before = main.dataMapInfos;
        filter.findViewById(R.id.find_submit).performClick();

        waitFor("the commercial markers", () -> main.dataMapInfos != before && !main.isProToCol);
        // The marker total, with circles counted by their size, must equal the database count of
        // visible commercial examples inside the map's current bounds.
        assertEquals(count(main, "590"), shown(main));
    }

    @Test
    public void tenderFilterOnTheMapKeepsTheChosenStatus() {
        MainActivity main = startApp("dev-ex-07");
        main.findViewById(R.id.view_type_sp).performClick();
        // Item 0 of the view-type dialog switches the map from examples to tenders. The filter
        // screen then shows the tender options.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 공개입찰
        waitFor("the tender markers", () -> tenderMarkers(main));

        main.findViewById(R.id.filter_open_btn).performClick();
        FilterMap filter = next(main, FilterMap.class).get();
        filter.findViewById(R.id.btn_tender_type4).performClick();   // 시공
        filter.findViewById(R.id.find_submit).performClick();

        // After filtering, only the tender with `num` 4 is left. The filter object must hold the
        // single status `const` that the chosen button maps to.
        waitFor("the one tender under construction", () -> main.dataMapInfos.size() == 1 && main.dataMapInfos.get(0).num == 4);
        assertEquals("[const]", main.dataFilterBdng.A_tender_doing_status.toString());
    }

    @Test
    public void companyFilterReloadsTheCompanyList() {
        MainActivity main = startApp("dev-ex-08");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_partner_sigong_cus).performClick();
        CustomerListConst companies = next(main, CustomerListConst.class).get();
        // Seven companies are listed before filtering, and three after. The filter is read back
        // from `companies.dataFilterCustomer`.
        waitFor("the companies", () -> "7".equals(text(companies, R.id.tot_item_cnt)));

        companies.findViewById(R.id.find_filter_btn).performClick();
        FilterMap filter = next(companies, FilterMap.class).get();
        filter.findViewById(R.id.btn_customer_type2).performClick();   // 종합 (A)
        filter.findViewById(R.id.find_submit).performClick();

        waitFor("the general companies", () -> "3".equals(text(companies, R.id.tot_item_cnt)));
        assertEquals("A", companies.dataFilterCustomer.const_cate);
    }

    // ---------------------------------------------------------------- detail and favourites

    @Test
    public void detailShowsCostsRatingsAndTheSpacePhotos() {
        MainActivity main = startApp("dev-ex-09");
        login(main, "const1", "const1234");
        SiGongSampleList list = openList(main);
        list.findViewById(R.id.tab_3_btn).performClick();
        waitFor("the project tab", () -> "1".equals(text(list, R.id.tot_item_cnt)));
        row(list.list, 0).findViewById(R.id.sigong_content_btn).performClick();
        SigongDetail_v2 detail = next(list, SigongDetail_v2.class).get();
        // The detail loads after the screen opens, so the test waits for the title before it reads
        // the chart and the review panel.
        waitFor("the detail", () -> "서초동 아파트 34평 리모델링".equals(text(detail, R.id.const_ex_title)));

        // The cost chart has five slices, and slice 0 is the materials amount. The total label is
        // formatted with thousands separators, as in `5,200`.
        assertEquals(5, detail.chartData.size());
        assertEquals(2340, detail.chartData.get(0).getValue(), 0.01);   // materials, in 만원
        assertEquals("5,200", text(detail, R.id.gr_tot_const_ex_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.client_review_panel1).getVisibility());
        assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.rate_star1)).getRating(), 0.01);

        // Item 1 of the area dialog switches the photos to another space. The before list and the
        // slider must then both hold exactly one photo.
        detail.findViewById(R.id.sel_area_sp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 욕실
        waitFor("the bathroom's before photo", () -> detail.dataAtABanner_before.size() == 1 && detail.sliderView.getChildCount() == 1);
        assertTrue(detail.dataAtABanner_before.get(0).img_url.endsWith("img/const_ex_9_1.png"));
        // Switching to the after photos keeps one slider child. The before comment of the chosen
        // space stays in `cmt_bf_val`.
        detail.findViewById(R.id.rb_sigong_after).performClick();
        assertEquals(1, detail.sliderView.getChildCount());
        assertEquals("누수 흔적이 있던 욕실", detail.cmt_bf_val);
    }

    @Test
    public void favouriteToggledInTheDetailShowsInTheFavouritesList() {
        // The app type is set before `startApp`, so the app starts as a client and its my page
        // offers the favourites list.
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-client-001");
        login(main, "client1", "client1234");
        ZzimList_v2 zzim = openFavouriteExamples(main);
        waitFor("the saved example", () -> zzim.listItem.size() == 1);
        assertEquals("3", zzim.listItem.get(0).const_ex_uid);

        row(zzim.list, 0).findViewById(R.id.sigong_content_btn).performClick();
        SigongDetail_v2 detail = next(zzim, SigongDetail_v2.class).get();
        waitFor("the detail", () -> "관심시공사례 삭제".equals(text(detail, R.id.save_submit_text)));
        // Both the removal and the later re-save go through a confirmation dialog. Its positive
        // button sends the request.
        detail.findViewById(R.id.save_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the removal", () -> "관심 목록에서 삭제되었습니다.".equals(lastToast()));
        // The favourites list stays open beneath the detail. It must refresh by itself to a count
        // of zero once the favourite is removed.
        waitFor("the list without it", () -> "0".equals(text(zzim, R.id.tot_item_cnt)));
        assertEquals(0, zzim.listItem.size());

        detail.findViewById(R.id.save_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the list with it again", () -> zzim.listItem.size() == 1);
        // After the remove and re-add, the table must hold exactly one matching row, not two.
        assertEquals(1, ((Number) server.store().value("SELECT COUNT(*) FROM my_inter WHERE mem_uid = 1 AND link_type = 'const_ex' AND link_uid = 3")).intValue());
    }

    // ---------------------------------------------------------------- the summary

    @Test
    public void summaryShowsTheExampleAndAsksTheVisitorToLogIn() {
        MainActivity main = startApp("dev-ex-11");
        SiGongSampleList list = openList(main);
        row(list.list, 0).findViewById(R.id.sigong_content_btn).performClick();
        ConstExSummary summary = next(list, ConstExSummary.class).get();
        // A visitor who has not logged in can open the summary, and the test waits for its title
        // to load.
        waitFor("the summary", () -> "잠실동 아파트 33평 욕실 리모델링".equals(text(summary, R.id.const_ex_name)));

        assertEquals("잠실리빙", text(summary, R.id.customer_name));
        assertEquals("4,700", text(summary, R.id.top_tot_const_price));
        assertEquals(5, summary.chartData.size());
        // the materials slice is the amount its legend row shows
        assertEquals(Integer.parseInt(text(summary, R.id.gr_type1_price1).replaceAll("[^0-9]", "")), summary.chartData.get(0).getValue(), 0.01);

        // Saving a favourite while logged out shows a login-required toast and then starts the
        // login screen.
        summary.findViewById(R.id.zzim_btn).performClick();
        assertEquals("로그인이 필요합니다", lastToast());
        next(summary, Login.class);
    }

    @Test
    public void summaryOfAnExampleHiddenMeanwhileShowsTheServersMessage() {
        MainActivity main = startApp("dev-ex-12");
        SiGongSampleList list = openList(main);
        // The example is hidden only after the list has loaded, so its row still shows. The
        // summary request then receives the server's not-found message.
        server.store().update("UPDATE const_ex SET view_flag = 'N' WHERE const_ex_uid = 9");
        row(list.list, 0).findViewById(R.id.sigong_content_btn).performClick();
        next(list, ConstExSummary.class).get();
        waitFor("the message", () -> "존재하지 않거나 비공개된 시공사례입니다.".equals(lastToast()));
    }

    @Test
    public void summaryOpenedOnceLoggedInShowsTheSavedExampleAndRemovesIt() {
        MyApplication.app_type = "client";
        // The favourite row exists before the app starts. After the in-app login, the summary must
        // report it as saved (`Y`).
        server.store().update("INSERT INTO my_inter (mem_uid, link_type, link_uid) VALUES (1, 'const_ex', 1)");
        MainActivity main = startApp("dev-ex-16");
        MoreList more = openTenderList(main);
        // The loop finds the position of tender 1 in the more list. If that tender is missing,
        // `get` throws an index error once the list runs out.
        int pos = 0;
        while (!"1".equals(more.listItem.get(pos).tender_uid)) pos++;
        row(more.list, pos).findViewById(R.id.bdng_info_detail_btn).performClick();
        TenderSummary tender = next(more, TenderSummary.class).get();
        waitFor("the tender summary", () -> tender.findViewById(R.id.detail_btn).hasOnClickListeners());
        // The tender summary's detail button opens the login screen when nobody is logged in. The
        // test logs in there and then returns to the tender summary.
        tender.findViewById(R.id.detail_btn).performClick();
        Login login = next(tender, Login.class).get();
        ((EditText) login.findViewById(R.id.mem_id_edit)).setText("client1");
        ((EditText) login.findViewById(R.id.mem_pw_edit)).setText("client1234");
        login.findViewById(R.id.login_submit).performClick();
        waitFor("the login", () -> "Y".equals(MyApplication.LOGIN_STATUS) && login.isFinishing());

        // Rows in the tender summary's `list_2` open example summaries. Row 0 here is example 1,
        // the one saved as a favourite.
        row(tender.list_2, 0).findViewById(R.id.item_detail_btn).performClick();
        ConstExSummary summary = next(tender, ConstExSummary.class).get();
        waitFor("the summary", () -> "역삼동 래미안 32평 전체 리모델링".equals(text(summary, R.id.const_ex_name)));
        assertEquals("Y", summary.my_inter_const_ex_flag);
        summary.findViewById(R.id.zzim_btn).performClick();
        waitFor("the removal", () -> "관심 목록에서 삭제되었습니다.".equals(lastToast()));
        assertEquals(0, ((Number) server.store().value("SELECT COUNT(*) FROM my_inter WHERE mem_uid = 1 AND link_type = 'const_ex' AND link_uid = 1")).intValue());
    }

    // ---------------------------------------------------------------- the map's "more" list

    @Test
    public void moreListShowsTheExamplesInViewAndOpensTheSummary() {
        MainActivity main = startApp("dev-ex-13");
        // The more list opened from the map lists the examples inside the current view bounds.
        main.findViewById(R.id.list_open_btn).performClick();
        MoreList more = next(main, MoreList.class).get();
        waitFor("the examples in view", () -> more.listItem.size() > 0);

        // An empty place category makes `count` include every visible example in the bounds,
        // whatever its category.
        assertEquals(count(main, ""), more.listItem.size());
        row(more.list, 0).findViewById(R.id.sigong_content_btn).performClick();
        ConstExSummary summary = next(more, ConstExSummary.class).get();
        assertEquals(more.listItem.get(0).const_ex_uid, summary.link_uid);
    }

    @Test
    public void moreListPagesThroughAWideArea() {
        MainActivity main = startApp("dev-ex-14");
        // Six presses of `zoom_m` widen the view. The wait requires the map to settle at zoom
        // level 12 or higher before the list opens.
        for (int i = 0; i < 6; i++) main.findViewById(R.id.zoom_m).performClick();
        waitFor("the wide map", () -> !main.isProToCol && main.nowZoomLevel >= 12);
        main.findViewById(R.id.list_open_btn).performClick();
        MoreList more = next(main, MoreList.class).get();
        waitFor("the first page", () -> more.listItem.size() == 10);

        // Scrolling to index 9, the last row of a ten-row page, asks for the next page. A set of
        // uids then checks that none of the eleven rows repeats.
        more.list.smoothScrollToPosition(9);
        waitFor("the second page", () -> more.listItem.size() == 11);
        Set<String> uids = new HashSet<>();
        for (Data_more d : more.listItem) uids.add(d.const_ex_uid);
        assertEquals(11, uids.size());
    }

    @Test
    public void moreListOfTendersOpensTheTenderSummary() {
        MainActivity main = startApp("dev-ex-15");
        MoreList more = openTenderList(main);

        for (Data_more d : more.listItem) assertFalse("6".equals(d.tender_uid));   // not yet approved
        row(more.list, 0).findViewById(R.id.bdng_info_detail_btn).performClick();
        TenderSummary summary = next(more, TenderSummary.class).get();
        // The tender summary gets the tapped tender's uid as its `link_uid` extra.
        assertEquals(more.listItem.get(0).tender_uid, summary.getIntent().getStringExtra("link_uid"));
    }

    // ---------------------------------------------------------------- helpers

    private SiGongSampleList openList(MainActivity main) {
        // The list is opened from the side menu. The helper returns only after the first page has
        // loaded at least one row.
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_sigong_content_list_btn).performClick();
        SiGongSampleList list = next(main, SiGongSampleList.class).get();
        waitFor("the first page of examples", () -> list.listItem.size() > 0);
        return list;
    }

    /** Switches the map to tenders and opens their "more" list. */
    private MoreList openTenderList(MainActivity main) {
        main.findViewById(R.id.view_type_sp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 공개입찰
        // The wait holds until the markers really are tenders, so the more list is not opened on
        // the old example markers.
        waitFor("the tender markers", () -> tenderMarkers(main));
        main.findViewById(R.id.list_open_btn).performClick();
        MoreList more = next(main, MoreList.class).get();
        waitFor("the tenders in view", () -> more.listItem.size() > 0);
        return more;
    }

    /**
     * The favourites button gets its listener only after the client's my page has loaded, so the
     * helper waits for it before clicking.
     */
    private ZzimList_v2 openFavouriteExamples(MainActivity main) {
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_v2 my = next(main, MyPage_v2.class).get();
        waitFor("my page", () -> my.findViewById(R.id.zzim_const_ex_btn).hasOnClickListeners());
        my.findViewById(R.id.zzim_const_ex_btn).performClick();
        return next(my, ZzimList_v2.class).get();
    }

    private static boolean tenderMarkers(MainActivity main) {
        // The list is empty until the markers load. The type of the first marker then shows
        // whether the tender markers have replaced the old ones.
        return main.dataMapInfos.size() > 0 && "bdng_in".equals(main.dataMapInfos.get(0).type);
    }

    /** The row at a position, once the list has laid it out. */
    @Test
    public void moreListOfCompaniesOpensTheCompanySummary() {
        // Item 2 of the view-type dialog switches the map to companies. The more list must then
        // hold companies in view, and tapping a row opens that company's summary with its uid as
        // `link_uid`.
        MainActivity main = startApp("dev-ex-17");
        main.findViewById(R.id.view_type_sp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // 시공업체
        waitFor("the company markers", () -> main.dataMapInfos.size() > 0 && "sigong_customer".equals(main.dataMapInfos.get(0).type));
        main.findViewById(R.id.list_open_btn).performClick();
        MoreList more = next(main, MoreList.class).get();
        waitFor("the companies in view", () -> more.listItem.size() > 0);

        for (Data_more d : more.listItem) assertFalse("7".equals(d.customer_uid));   // in Busan
        row(more.list, 0).findViewById(R.id.customer_detail_btn).performClick();
        CustomerSummary summary = next(more, CustomerSummary.class).get();
        assertEquals(more.listItem.get(0).customer_uid, summary.getIntent().getStringExtra("link_uid"));
    }

    private View row(RecyclerView rv, int pos) {
        // The helper waits for the holder of that position to exist, but it does not scroll. The
        // position must therefore come into layout without help.
        waitFor("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Set<String> uids(List<Data_const_ex> rows) {
        // Collecting the uids in a set removes duplicates, so its size is the number of distinct
        // examples.
        Set<String> out = new HashSet<>();
        for (Data_const_ex e : rows) out.add(e.const_ex_uid);
        return out;
    }

    /** The examples the markers stand for: a circle counts its rows, a single marker one. */
    private static int shown(MainActivity main) {
        int n = 0;
        // A circle adds its parsed `count`, and any other marker adds one. For example, one circle
        // of 3 plus two single markers gives 5.
        for (Data_map_info m : main.dataMapInfos) n += m.po_type == Data_map_info.PO_TYPE.CIRCLE ? Integer.parseInt(m.count) : 1;
        return n;
    }

    /** The visible examples (of a place category, "" = all) inside the map's bounds. */
    private int count(MainActivity main, String place) {
        // The corner coordinates are sorted with `min` and `max`, so the bounds work whichever
        // corner holds the larger value. Latitude is bounded by the x values and longitude by the
        // y values. When the place is empty, the first condition is true and no category filter
        // applies.
        return ((Number) server.store().value("SELECT COUNT(*) FROM const_ex WHERE view_flag = 'Y' AND lat BETWEEN ? AND ? AND lng BETWEEN ? AND ?"
                        + " AND (? = '' OR place_cate_1st = ?)",
                Math.min(main.bottom_x, main.top_x), Math.max(main.bottom_x, main.top_x),
                Math.min(main.bottom_y, main.top_y), Math.max(main.bottom_y, main.top_y), place, place)).intValue();
    }
}
