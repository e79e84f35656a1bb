/*
 * Exercises the partner screens under Robolectric. The side menu's partner panel opens
 * construction or seller company lists. A construction row opens a summary, and for a logged-in
 * member the summary leads on to the detail; a seller row opens the older detail, whose Q&A button
 * leads to the company's questions. The helpers build these paths step by step, each waiting for
 * the server's reply before it returns. The tests compare what the screens show with the seed data
 * or with rows they add to the test server's store, and the paging tests scroll each list so its
 * listener loads the next page, then check the uids for repeats.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_goods;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

import me.panpf.swsv.CircularLayout;

/** Partner lists, a company's summary and detail, and the Q&A of a company or a material. */
public class CompaniesTest extends AppTest {

    /** Opens a partner list from the side menu's partner panel (side_partner_sigong_cus, _mat_cus or _goods_cus). */
    private void openPartners(MainActivity main, int item) {
        // The partner panel has to be opened before its items can be clicked; item picks which
        // list opens.
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_partner_btn).performClick();
        main.findViewById(item).performClick();
    }

    private CustomerListConst constList(MainActivity main) {
        // Construction companies open CustomerListConst. Waiting for a first row ensures callers
        // see the server's reply, not an empty list.
        openPartners(main, R.id.side_partner_sigong_cus);
        CustomerListConst list = next(main, CustomerListConst.class).get();
        waitFor("the company list", () -> list.listItem.size() > 0);
        return list;
    }

    /** The summary of the company in a row of the construction company list. */
    private CustomerSummary summary(CustomerListConst list, int position) {
        // The summary fills its fields after its request returns, so an empty cus_name means the
        // reply has not arrived yet.
        row(list.list, position).findViewById(R.id.customer_detail_btn).performClick();
        CustomerSummary summary = next(list, CustomerSummary.class).get();
        waitFor("the summary", () -> !text(summary, R.id.cus_name).isEmpty());
        return summary;
    }

    /** The row view at a position of a list, laid out. */
    private View row(RecyclerView list, int position) {
        // Laid out at 480 by 4000 pixels so the rows these tests read are bound and
        // findViewHolderForAdapterPosition returns a holder; the same helper as in ClientTest.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a list to its end the way a finger does, so that its scroll listener asks for the next page. */
    private void scrollToEnd(RecyclerView list) {
        // An 800 pixel list scrolled far past its end lands on its last row. smoothScrollBy moves
        // over time, so settle(1500) gives the scroll time to finish and the listener time to
        // fire.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.smoothScrollBy(0, 100000);
        settle(1500);
    }

    /**
     * COUNT(*) comes back as a Number, so it is converted to int before being compared.
     */
    private int count(String sql, Object... params) {
        return ((Number) server.store().value(sql, params)).intValue();
    }

    // ---------------------------------------------------------------- partner lists

    @Test
    public void partnerListsShowTheCompaniesAndARowOpensItsSummary() {
        MainActivity main = startApp("dev-comp-01");
        CustomerListConst list = constList(main);

        assertEquals("시공업체", text(list, R.id.title_name));
        assertEquals("7", text(list, R.id.tot_item_cnt));
        View first = row(list.list, 0);
        assertEquals("한빛인테리어", text(first, R.id.item_customer_name));
        assertEquals("종합", text(first, R.id.item_const_name));
        assertEquals("서울, 경기", text(first, R.id.item_const_area_list));
        // The row shows the company's overall rating and the number of examples it has written,
        // both from the seed data.
        assertEquals("4.4", text(first, R.id.item_rate_val));
        assertEquals("3", text(first, R.id.item_count_const_ex_write_cnt));
        assertEquals(View.VISIBLE, first.findViewById(R.id.const_ex_part2).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.const_ex_part3).getVisibility());
        assertEquals("한빛인테리어", text(summary(list, 0), R.id.cus_name));

        // the props menu lists the sellers in the same screen
        openPartners(main, R.id.side_partner_goods_cus);
        // Sellers open in the same CustomerListConst class; only the title and the total differ.
        CustomerListConst sellers = next(main, CustomerListConst.class).get();
        waitFor("the seller list", () -> sellers.listItem.size() > 0);
        assertEquals("소품업체", text(sellers, R.id.title_name));
        assertEquals("4", text(sellers, R.id.tot_item_cnt));
    }

    @Test
    public void constListFilterSendsCategoryAreaAndKeyword() {
        CustomerListConst list = constList(startApp("dev-comp-02"));

        list.findViewById(R.id.find_filter_btn).performClick();
        FilterMap filter = next(list, FilterMap.class).get();
        filter.findViewById(R.id.btn_customer_type3).performClick();   // 디자인: 모던하우스디자인, 분당인테리어
        filter.findViewById(R.id.btn_customer_area3).performClick();   // 상업: only 모던하우스디자인 works there
        filter.findViewById(R.id.find_submit).performClick();
        // Submitting the filter reloads the list. The wait is on the total, because the rows may
        // still be the old ones for a moment.
        waitFor("the filtered list", () -> "1".equals(text(list, R.id.tot_item_cnt)));
        assertEquals("모던하우스디자인", list.listItem.get(0).customer_name);

        // Reopening the filter shows the keyword panel. The first type and area buttons are picked
        // together with a keyword, and the list must shrink to the one company whose name holds
        // that keyword.
        list.findViewById(R.id.find_filter_btn).performClick();
        FilterMap again = next(list, FilterMap.class).get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.keyword_panel).getVisibility());
        again.findViewById(R.id.btn_customer_type1).performClick();
        again.findViewById(R.id.btn_customer_area1).performClick();
        ((EditText) again.findViewById(R.id.keyword_edit)).setText("잠실");
        again.findViewById(R.id.find_submit).performClick();
        waitFor("the list by name", () -> list.listItem.size() == 1 && "잠실리빙".equals(list.listItem.get(0).customer_name));
        assertEquals("1", text(list, R.id.tot_item_cnt));
    }

    @Test
    public void constListPagesToTheEndWithoutRepeats() {
        // Eight more construction companies, uids 101 to 108, raise the total from 7 to 15: a
        // first page of 10 and a second of 5.
        for (int i = 101; i <= 108; i++) {
            server.store().update("INSERT INTO customer (customer_uid, cus_type, customer_name, const_cate, reg_date) VALUES (?, 'const', ?, 'C', CURRENT_DATE)",
                    i, "추가시공" + i);
        }
        CustomerListConst list = constList(startApp("dev-comp-03"));
        assertEquals(10, list.listItem.size());
        // tot_item_cnt shows the server's total of 15 even while only the first 10 rows are
        // loaded.
        assertEquals("15", text(list, R.id.tot_item_cnt));

        scrollToEnd(list.list);
        waitFor("page 2", () -> list.listItem.size() == 15);
        Set<String> uids = new HashSet<>();
        for (int i = 0; i < list.listItem.size(); i++) uids.add(list.listItem.get(i).customer_uid);
        // Fifteen uids in a set means the second page brought five new companies and repeated none
        // of the first page.
        assertEquals(15, uids.size());
    }

    @Test
    public void sellerListFiltersByNameAndARowOpensTheCompanyDetail() {
        MainActivity main = startApp("dev-comp-04");
        openPartners(main, R.id.side_partner_mat_cus);
        CustomerListGoods list = next(main, CustomerListGoods.class).get();
        // Waits for all 4 seeded sellers, not just a first row, so row 0 is stable.
        waitFor("the seller list", () -> list.listItem.size() == 4);
        View first = row(list.list, 0);
        assertEquals("대한자재", text(first, R.id.item_name));
        assertEquals("벽지·마루·타일 도매, 당일 출고", text(first, R.id.item_pr_memo));
        assertEquals("010-1111-2008", text(first, R.id.item_mobile));

        list.findViewById(R.id.find_filter_btn).performClick();
        FilterMap filter = next(list, FilterMap.class).get();
        ((EditText) filter.findViewById(R.id.keyword_edit)).setText("타일");
        filter.findViewById(R.id.find_submit).performClick();
        waitFor("the list by name", () -> list.listItem.size() == 1 && "스마트타일".equals(list.listItem.get(0).customer_name));
        assertEquals("1", text(list, R.id.tot_item_cnt));

        // A seller row opens the older CustomerDetail, not the summary used for construction
        // companies.
        row(list.list, 0).findViewById(R.id.item_detail_btn).performClick();
        CustomerDetail detail = next(list, CustomerDetail.class).get();
        waitFor("the company detail", () -> "스마트타일".equals(text(detail, R.id.customer_name)));
        assertEquals("자재업체 상세", text(detail, R.id.title_name));
    }

    // ---------------------------------------------------------------- company summary

    @Test
    public void summaryShowsTheCompanyAndKeepsItAsAFavourite() {
        MainActivity main = startApp("dev-comp-05");
        // const1 logs in so that the favourite button stores a row instead of sending the user to
        // Login. Its mem_uid is 3, as the my_inter counts below use.
        login(main, "const1", "const1234");
        CustomerSummary summary = summary(constList(main), 0);

        assertEquals("서울특별시 강남구 테헤란로 152 2층", text(summary, R.id.cus_addr_info));
        assertEquals("서울, 경기", text(summary, R.id.cus_const_area_list));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.const_ex_part1).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.const_ex_part3).getVisibility());
        assertEquals("2", text(summary, R.id.count_info1));
        assertEquals("1", text(summary, R.id.count_info2));
        assertEquals("0", text(summary, R.id.count_info3));
        assertEquals("4.4", text(summary, R.id.cus_tot_star));
        // The rating radar has 5 children, one per rated field. Each child's text is the score, a
        // newline, and then the field's name.
        CircularLayout radar = summary.findViewById(R.id.layout_mainActivity_circular1);
        assertEquals(5, radar.getChildCount());
        assertEquals("4.5\n디자인", ((TextView) radar.getChildAt(0)).getText().toString());
        assertEquals(3, summary.listItem.size());
        assertEquals("역삼동 래미안 32평 전체 리모델링", text(row(summary.list, 0), R.id.item_const_ex_name));

        // The favourite button toggles. The first click adds a my_inter row with link_type const
        // for company 1, and the second click removes it; each step is checked through its toast
        // and through the store.
        assertEquals("+ 관심업체 저장", text(summary, R.id.cus_zzim_btn_text));
        summary.findViewById(R.id.cus_zzim_btn).performClick();
        waitFor("saved", () -> "등록되었습니다.".equals(lastToast()));
        assertEquals(1, count("SELECT COUNT(*) FROM my_inter WHERE mem_uid = 3 AND link_type = 'const' AND link_uid = 1"));
        summary.findViewById(R.id.cus_zzim_btn).performClick();
        waitFor("removed", () -> "등록해제되었습니다.".equals(lastToast()));
        assertEquals(0, count("SELECT COUNT(*) FROM my_inter WHERE mem_uid = 3 AND link_type = 'const' AND link_uid = 1"));
    }

    @Test
    public void summaryAsksAGuestToLogIn() {
        // As a guest, on row 1, both the favourite button and the detail button start Login and do
        // nothing else.
        CustomerSummary summary = summary(constList(startApp("dev-comp-06")), 1);
        summary.findViewById(R.id.cus_zzim_btn).performClick();
        assertEquals("로그인이 필요합니다.", lastToast());
        assertEquals(Login.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        summary.findViewById(R.id.detail_btn).performClick();
        assertEquals(Login.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void summaryOfACompanyNoLongerListedShowsTheServersMessage() {
        CustomerListConst list = constList(startApp("dev-comp-07"));
        // Company 1 is hidden only after the list has loaded. The summary's own request then
        // fails, its message appears as a toast, and cus_name stays empty.
        server.store().update("UPDATE customer SET customer_use_flag = 'N' WHERE customer_uid = 1");
        row(list.list, 0).findViewById(R.id.customer_detail_btn).performClick();
        CustomerSummary summary = next(list, CustomerSummary.class).get();
        waitFor("the message", () -> "업체 정보를 찾을 수 없습니다.".equals(lastToast()));
        assertEquals("", text(summary, R.id.cus_name));
    }

    @Test
    public void summaryAnsweredWithoutExampleCountsStillShowsTheCompanyAndGoesBack() {
        CustomerListConst list = constList(startApp("dev-comp-14"));
        server.stop();                                                 // only the reply below reaches the summary
        row(list.list, 0).findViewById(R.id.customer_detail_btn).performClick();
        CustomerSummary summary = next(list, CustomerSummary.class).get();
        // The reply is handed straight to HttpResult: a result with only a customer name and no
        // example counts. The summary must still fill in the name, and its back button must still
        // finish the screen.
        summary.HttpResult("{\"result\":\"OK\",\"customer\":{\"customer_name\":\"한빛인테리어\"}}");
        waitFor("the summary", () -> !text(summary, R.id.cus_name).isEmpty());
        summary.findViewById(R.id.back_btn).performClick();
        assertTrue(summary.isFinishing());
    }

    // ---------------------------------------------------------------- company detail

    /** A member's way to a company's detail: the company list, the summary's detail button. */
    private CustomerDetail_v2 memberDetail(MainActivity main, int position) {
        // The detail button needs a login, as summaryAsksAGuestToLogIn shows, so const1 logs in
        // before the summary opens.
        login(main, "const1", "const1234");
        CustomerSummary summary = summary(constList(main), position);
        summary.findViewById(R.id.detail_btn).performClick();
        CustomerDetail_v2 detail = next(summary, CustomerDetail_v2.class).get();
        waitFor("the examples", () -> detail.listItem.size() > 0);
        return detail;
    }

    @Test
    public void detailForAMemberShowsContactExamplesAndFavourite() {
        // Position 2 is company uid 3, matching link_uid 3 in the favourite count below. It has 2
        // examples before sorting.
        CustomerDetail_v2 detail = memberDetail(startApp("dev-comp-08"), 2);
        assertEquals("바른시공", text(detail, R.id.cus_name));
        assertEquals("02-555-2003", text(detail, R.id.cus_call_info));
        assertEquals("bareun@example.com", text(detail, R.id.cus_email));
        assertEquals(2, detail.listItem.size());

        // The sort spinner opens a dialog. Its item 2 keeps only the examples that came from
        // tenders, which drops the list from 2 to 1.
        detail.findViewById(R.id.sort_sp).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);   // 프로젝트시공사례
        waitFor("the examples from tenders", () -> detail.listItem.size() == 1);
        assertEquals("서초동 아파트 34평 리모델링", detail.listItem.get(0).const_ex_name);

        detail.findViewById(R.id.zzim_add_btn).performClick();
        waitFor("saved", () -> "등록되었습니다.".equals(lastToast()));
        assertEquals(1, count("SELECT COUNT(*) FROM my_inter WHERE mem_uid = 3 AND link_type = 'const' AND link_uid = 3"));
    }

    @Test
    public void detailGridLoadsTheNextPageAtTheBottom() {
        // Nine extra written examples for company 3, dated 300 days back, join its 2: 11 in all, a
        // page of 10 and then 1. The last row being uid 101, the lowest, shows equal dates come in
        // descending uid order.
        for (int i = 101; i <= 109; i++) {
            server.store().update("INSERT INTO const_ex (const_ex_uid, const_ex_type, customer_uid, const_ex_name, place_cate_1st, const_size_py, "
                    + "const_price, lat, lng, view_flag, reg_date) VALUES (?, 'write', 3, ?, '588', 20, 20000000, 37.49, 127.0, 'Y', "
                    + "DATEADD(DAY, -300, CURRENT_DATE))", i, "추가 사례 " + i);
        }
        CustomerDetail_v2 detail = memberDetail(startApp("dev-comp-13"), 2);
        assertEquals(10, detail.listItem.size());

        // The example grid sits inside a NestedScrollView, so the next page is requested by
        // scrolling that view to its bottom rather than the list itself.
        NestedScrollView scroll = detail.findViewById(R.id.nestedScrollView);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, 100000);
        waitFor("page 2", () -> detail.listItem.size() == 11);
        assertEquals("추가 사례 101", detail.listItem.get(10).const_ex_name);
    }

    @Test
    public void olderDetailShowsTheSellerListsItsGoodsAndKeepsItAsAFavourite() {
        MainActivity main = startApp("dev-comp-09");
        login(main, "const1", "const1234");
        openPartners(main, R.id.side_partner_mat_cus);
        CustomerListGoods list = next(main, CustomerListGoods.class).get();
        waitFor("the seller list", () -> list.listItem.size() == 4);
        row(list.list, 0).findViewById(R.id.item_detail_btn).performClick();
        CustomerDetail detail = next(list, CustomerDetail.class).get();
        waitFor("the company detail", () -> "대한자재".equals(text(detail, R.id.customer_name)));

        assertEquals("010-1111-2008", text(detail, R.id.customer_mobile));
        assertEquals("업체취급상품(2건)", text(detail, R.id.goods_list_btn_cnt));
        detail.findViewById(R.id.goods_list_btn).performClick();
        GoodsList goods = next(detail, GoodsList.class).get();
        // The wait needs rows and UPDATING false, so the goods list's request has finished. Every
        // item must belong to customer 8, the seller whose detail opened it.
        waitFor("the company's goods", () -> goods.listItem.size() > 0 && !goods.UPDATING);
        assertEquals(2, goods.listItem.size());
        for (Data_goods g : goods.listItem) assertEquals("8", g.customer_uid);
        // The detail's buttons carry counts from the server: 2 goods and 1 question for this
        // seller. The favourite label starts in its unsaved form.
        assertEquals("업체상품문의(1건)", text(detail, R.id.cus_qna_btn_cnt));
        assertEquals("관심업체 저장", text(detail, R.id.zzim_add_btn_text));
        detail.findViewById(R.id.zzim_add_btn).performClick();
        // Once my_inter holds the row for link_uid 8, the button text must switch to the remove
        // label.
        waitFor("saved", () -> count("SELECT COUNT(*) FROM my_inter WHERE mem_uid = 3 AND link_type = 'const' AND link_uid = 8") == 1);
        assertEquals("관심업체 해제", text(detail, R.id.zzim_add_btn_text));
    }

    // ---------------------------------------------------------------- company or material Q&A

    /** The seller list's row at position, its detail, and that company's Q&A list. */
    private QnaCusGoodsList companyQna(MainActivity main, int position) {
        // The same path as the seller test: wait for all 4 sellers, open a row's older detail, and
        // once its name has loaded, click the Q&A button.
        openPartners(main, R.id.side_partner_mat_cus);
        CustomerListGoods list = next(main, CustomerListGoods.class).get();
        waitFor("the seller list", () -> list.listItem.size() == 4);
        row(list.list, position).findViewById(R.id.item_detail_btn).performClick();
        CustomerDetail detail = next(list, CustomerDetail.class).get();
        waitFor("the company detail", () -> !text(detail, R.id.customer_name).isEmpty());
        detail.findViewById(R.id.cus_qna_btn).performClick();
        return next(detail, QnaCusGoodsList.class).get();
    }

    @Test
    public void companyQnaExpandsAnAnsweredQuestion() {
        QnaCusGoodsList qna = companyQna(startApp("dev-comp-10"), 0);
        // The first seller has one answered question. The write button is hidden in this list, and
        // the reply panel stays closed until the row's detail button is clicked.
        waitFor("the questions", () -> qna.listItem.size() == 1);
        assertEquals("1", text(qna, R.id.tot_item_cnt_txt));
        assertEquals(View.GONE, qna.findViewById(R.id.qna_ins_btn).getVisibility());
        View first = row(qna.list, 0);
        assertEquals("벽지 재고 문의", text(first, R.id.item_title));
        assertEquals("답변완료", text(first, R.id.item_qna_status));
        assertEquals(View.GONE, first.findViewById(R.id.item_replay_panel).getVisibility());
        first.findViewById(R.id.item_detail_btn).performClick();
        View opened = row(qna.list, 0);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.item_replay_panel).getVisibility());
        assertEquals("네, 당일 출고 가능합니다.", text(opened, R.id.item_reply_content));
    }

    @Test
    public void companyWithoutQuestionsShowsNoneAndItsButtonsWork() {
        QnaCusGoodsList qna = companyQna(startApp("dev-comp-11"), 1);
        // This company's list stays empty, so no row count can show the screen is ready; the wait
        // is on the back button's listener instead.
        waitFor("the buttons", () -> qna.findViewById(R.id.back_btn).hasOnClickListeners());
        assertEquals("0", text(qna, R.id.tot_item_cnt_txt));
        qna.findViewById(R.id.back_btn).performClick();
        assertTrue(qna.isFinishing());
    }

    @Test
    public void materialQnaPagesWithoutRepeatsAndWritesAQuestion() {
        // Twelve goods questions on goods 1 of customer 8 join the one seeded, 13 in all: 10 on
        // the first page and 3 on the second. Dated 30 days back, they sort after the seeded
        // question, which stays first.
        for (int i = 101; i <= 112; i++) {
            server.store().update("INSERT INTO qna (qna_uid, qna_type, qna_head, mem_uid, customer_uid, goods_uid, title, content, reg_date, reg_time) "
                    + "VALUES (?, 'goods', '1', 2, 8, 1, ?, '문의 내용', DATEADD(DAY, -30, CURRENT_DATE), TIME '10:00:00')", i, "추가 문의 " + i);
        }
        MainActivity main = startApp("dev-comp-12");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_mat_list_btn).performClick();
        GoodsList goods = next(main, GoodsList.class).get();
        waitFor("the materials", () -> goods.listItem.size() > 0);
        int wallpaper = 0;
        while (!"1".equals(goods.listItem.get(wallpaper).goods_uid)) wallpaper++;
        row(goods.list, wallpaper).findViewById(R.id.item_detail_btn).performClick();
        MatDetail mat = next(goods, MatDetail.class).get();
        waitFor("the material", () -> mat.findViewById(R.id.bottom_qna_ins_btn).hasOnClickListeners());
        mat.findViewById(R.id.bottom_qna_ins_btn).performClick();
        QnaCusGoodsList qna = next(mat, QnaCusGoodsList.class).get();
        waitFor("page 1", () -> qna.listItem.size() == 10);
        assertEquals("13", text(qna, R.id.tot_item_cnt_txt));
        assertEquals("벽지 재고 문의", qna.listItem.get(0).bd_title);

        // A set of 13 distinct bd_uid values after page 2 shows no question repeats across the
        // pages.
        scrollToEnd(qna.list);
        waitFor("page 2", () -> qna.listItem.size() == 13);
        Set<String> uids = new HashSet<>();
        for (int i = 0; i < qna.listItem.size(); i++) uids.add(qna.listItem.get(i).bd_uid);
        assertEquals(13, uids.size());

        // In a material's Q&A the write button is usable. It starts QnaIns with bd_type goods_qna
        // and the material's uid as link_uid, checked through the started intent without opening
        // the screen.
        qna.findViewById(R.id.qna_ins_btn).performClick();
        Intent write = shadowOf(qna).getNextStartedActivity();
        assertEquals(QnaIns.class.getName(), write.getComponent().getClassName());
        assertEquals("goods_qna", write.getStringExtra("bd_type"));
        assertEquals("1", write.getStringExtra("link_uid"));
    }
}
