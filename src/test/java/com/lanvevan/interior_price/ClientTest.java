/*
 * Drives the client build of the app under Robolectric. Each test sets app_type to "client",
 * starts the app with its own device id and logs in as client1. It then walks from the side menu
 * into the my page, favourites, questions or a tender's photo viewer, and checks both the screens
 * and the rows the test server's store holds. The helpers chain: openMyPage returns only after the
 * page's counts have arrived, and openQna and openFavourites start from that page. Some screens
 * keep a static mContext, so freshScreens clears it before each test, and
 * writtenQuestionShowsInMyQuestions reads the refreshed list back through QnaList.mContext.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The client's my page, favourites, Q&A and the photo viewer (app_type "client"). */
public class ClientTest extends AppTest {

    /** The screens' static contexts outlive a test in the sandbox: start with none, as a new app process does. */
    @Before
    public void freshScreens() {
        // Clearing these matters because writtenQuestionShowsInMyQuestions reads QnaList.mContext.
        // A list left behind by an earlier test could otherwise be the one it sees and counts.
        QnaList.mContext = null;
        QnaCusGoodsList.mContext = null;
        ZzimList.mContext = null;
        ZzimList_v2.mContext = null;
    }

    /** Starts the client app as a client build does, logs in as client1 and opens the my page from the side menu. */
    private MyPage_v2 openMyPage(String deviceId) {
        // app_type is static and is set before startApp, so the app that starts already runs as
        // the client build. The tests that build the older MyPage set it themselves for the same
        // reason.
        MyApplication.app_type = "client";
        MainActivity main = startApp(deviceId);
        login(main, "client1", "client1234");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_v2 page = next(main, MyPage_v2.class).get();
        // The my page fills its counts from a server reply after it opens. Waiting for cnt_val1 to
        // reach the value the seed data gives client1 ensures that reply has arrived before any
        // caller reads the page's text.
        waitFor("the my page counts", () -> page.cnt_val1.getText().toString().equals("3개"));
        return page;
    }

    /** Opens "my questions" from the my page and waits for its first page. */
    private QnaList openQna(String deviceId) {
        MyPage_v2 page = openMyPage(deviceId);
        page.findViewById(R.id.qna_btn).performClick();
        QnaList qna = next(page, QnaList.class).get();
        // Waits only for a first row, not a count, so each caller checks the exact size it
        // expects.
        waitFor("my questions", () -> qna.listItem.size() > 0);
        return qna;
    }

    /** The row view at a position of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only after it is measured and laid out. At 480 by 4000
        // pixels the rows these tests read are bound, so findViewHolderForAdapterPosition returns
        // a holder for them. Calling row again after a click lays the list out anew, so the
        // returned view shows the row's new state.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The target class of a started intent, compared with an activity's class name by the my page
     * test.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // ---------------------------------------------------------------- my page

    @Test
    public void myPageShowsTheCountsAndItsLinks() {
        MyPage_v2 page = openMyPage("dev-client-t01");
        assertEquals("김고객 님", page.mem_name.getText().toString());
        assertEquals("1개", page.cnt_val2.getText().toString());

        // tender_info_btn and project_info_btn both open BdngInfoMain and differ only in tab_num,
        // 0 and 1. The default of -1 makes a missing extra fail the check instead of passing as 0.
        page.findViewById(R.id.tender_info_btn).performClick();
        Intent tenders = shadowOf(page).getNextStartedActivity();
        assertEquals(BdngInfoMain.class.getName(), className(tenders));
        assertEquals(0, tenders.getIntExtra("tab_num", -1));
        page.findViewById(R.id.project_info_btn).performClick();
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("tab_num", -1));
        // The favourites button for goods is checked through its intent: ZzimList_v2 with
        // list_type "goods", the same class openFavourites reaches through other buttons.
        page.findViewById(R.id.zzim_goods_btn).performClick();
        Intent zzim = shadowOf(page).getNextStartedActivity();
        assertEquals(ZzimList_v2.class.getName(), className(zzim));
        assertEquals("goods", zzim.getStringExtra("list_type"));
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        assertEquals(FixMemInfo.class.getName(), className(shadowOf(page).getNextStartedActivity()));
        // The questions and push settings buttons are checked with next, the same step the helpers
        // use to reach those screens.
        page.findViewById(R.id.qna_btn).performClick();
        next(page, QnaList.class);
        page.findViewById(R.id.push_set_btn).performClick();
        next(page, PushSetting.class);
    }

    @Test
    public void myPageShowsTheServersRefusalAndTheOlderPageTheContractCount() {
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-client-t02");
        login(main, "client1", "client1234");
        // The older MyPage is built directly after login rather than through the side menu. It
        // shows its counts from myApplication.dataMemInfo, so the wait is on contract_cnt reaching
        // "1" before its text views are read.
        MyPage older = Robolectric.buildActivity(MyPage.class).setup().get();
        waitFor("the older page's counts", () -> older.myApplication.dataMemInfo.contract_cnt.equals("1"));
        assertEquals("3개", text(older.getWindow().getDecorView(), R.id.doing_bdng_cnt));
        assertEquals("1개", text(older.getWindow().getDecorView(), R.id.doing_contract_cnt));

        // the device is no longer bound to the member: the server refuses and the page shows why
        server.store().update("UPDATE member SET device_id = NULL WHERE mem_id = ?", "client1");
        // The same main activity's side menu is used again. With the device unbound, the my page
        // request is refused, the refusal appears as a toast, and mem_name stays empty.
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_v2 page = next(main, MyPage_v2.class).get();
        waitFor("the refusal", () -> "로그인이 필요합니다.".equals(lastToast()));
        assertEquals("", page.mem_name.getText().toString());
    }

    // ---------------------------------------------------------------- favourites

    /** Opens one favourites list from the my page and waits for its rows. */
    private ZzimList_v2 openFavourites(MyPage_v2 page, int button) {
        // One ZzimList_v2 class serves examples, companies and goods; the button clicked decides
        // which list it loads.
        page.findViewById(button).performClick();
        ZzimList_v2 zzim = next(page, ZzimList_v2.class).get();
        waitFor("the favourites", () -> zzim.listItem.size() > 0);
        return zzim;
    }

    @Test
    public void favouriteExamplesListOnlyTheMembersAndARowOpensItsDetail() {
        MyPage_v2 page = openMyPage("dev-client-t03");
        ZzimList_v2 examples = openFavourites(page, R.id.zzim_const_ex_btn);
        // Exactly one row: client1 has one favourite example, and the list must not include
        // favourites of other members.
        assertEquals(1, examples.listItem.size());
        assertEquals("1", examples.tot_item_cnt.getText().toString());
        View example = row(examples.list, 0);
        assertEquals("역삼역 카페 25평 인테리어", text(example, R.id.item_const_ex_name));
        // The row's button opens SigongDetail_v2 with the example's uid passed as the string extra
        // link_uid.
        example.findViewById(R.id.sigong_content_btn).performClick();
        assertEquals("3", next(examples, SigongDetail_v2.class).get().getIntent().getStringExtra("link_uid"));
    }

    @Test
    public void favouriteCompaniesAndGoodsListOnlyTheMembersAndARowOpensItsDetail() {
        MyPage_v2 page = openMyPage("dev-client-t11");
        ZzimList_v2 companies = openFavourites(page, R.id.zzim_cus_btn);
        assertEquals(1, companies.listItem.size());
        View company = row(companies.list, 0);
        assertEquals("모던하우스디자인", text(company, R.id.item_customer_name));
        company.findViewById(R.id.customer_detail_btn).performClick();
        assertEquals("2", next(companies, CustomerDetail_v2.class).get().getIntent().getStringExtra("link_uid"));

        // The goods list opens from the same my page after the companies list, so both lists are
        // loaded under one login.
        ZzimList_v2 goods = openFavourites(page, R.id.zzim_goods_btn);
        assertEquals(1, goods.listItem.size());
        assertEquals("1", goods.tot_item_cnt.getText().toString());
        View item = row(goods.list, 0);
        assertEquals("브라스 펜던트 조명(L-4002)", text(item, R.id.item_goods_name));
        item.findViewById(R.id.item_detail_btn).performClick();
        assertEquals("4", next(goods, MatDetail.class).get().getIntent().getStringExtra("link_uid"));
    }

    @Test
    public void olderFavouritesListGoodsAndRemoveOne() {
        // The older MyPage and ZzimList pair is reached by building MyPage directly, since the
        // side menu opens MyPage_v2.
        MyApplication.app_type = "client";
        login(startApp("dev-client-t04"), "client1", "client1234");
        MyPage older = Robolectric.buildActivity(MyPage.class).setup().get();
        older.findViewById(R.id.zzim_goods_btn).performClick();
        ZzimList zzim = next(older, ZzimList.class).get();
        waitFor("the favourite goods", () -> zzim.listItem.size() > 0);
        View first = row(zzim.list, 0);
        assertEquals("관심소품", zzim.title_name.getText().toString());
        assertEquals("소품하우스", text(first, R.id.item_title));
        assertEquals("89,000원", text(first, R.id.item_hi_content2));

        // Removing asks for confirmation first. Clicking the dialog's positive button sends the
        // delete, and the wait polls the store until mem_uid 1 (client1, as the question test
        // shows) has no goods favourites left. After that the loaded list must be empty too.
        first.findViewById(R.id.item_zzim_del_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the removal", () -> server.store().value("SELECT COUNT(*) FROM my_inter WHERE mem_uid = 1 AND link_type = 'goods'").toString().equals("0"));
        assertEquals(0, zzim.listItem.size());
    }

    // ---------------------------------------------------------------- questions

    @Test
    public void myQuestionsOpenAnAnswerAndSwitchToGoodsQuestions() {
        QnaList qna = openQna("dev-client-t05");
        // client1 has two questions. Row 1 is the answered one and row 0 has no answer yet.
        assertEquals(2, qna.listItem.size());
        View answered = row(qna.list, 1);
        assertEquals("입찰 등록 방법 문의", text(answered, R.id.item_title));
        assertEquals("답변완료", text(answered, R.id.item_qna_status));
        // An answered row's detail button expands the row in place. The row is fetched again after
        // the click so that the rebound view shows the reply panel and the reply text.
        answered.findViewById(R.id.item_detail_btn).performClick();
        View opened = row(qna.list, 1);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.item_replay_panel).getVisibility());
        assertEquals("메인 화면의 입찰하기 버튼에서 등록하실 수 있습니다.", text(opened, R.id.item_reply_content));
        // An unanswered row does not expand; its detail button only shows a toast.
        row(qna.list, 0).findViewById(R.id.item_detail_btn).performClick();
        assertEquals("답변을 준비중입니다.", lastToast());

        // sort_cus_qna_btn switches the same screen to client1's goods questions. That list has a
        // single row, and the write button is hidden in this mode.
        qna.findViewById(R.id.sort_cus_qna_btn).performClick();
        waitFor("my goods questions", () -> qna.listItem.size() == 1);
        assertEquals("벽지 재고 문의", text(row(qna.list, 0), R.id.item_title));
        assertEquals(View.GONE, qna.findViewById(R.id.qna_ins_btn).getVisibility());
    }

    @Test
    public void myQuestionsPageOnScrollingToTheEnd() {
        // Twelve extra app questions for mem_uid 1 (uids 100 to 111) join the two seeded ones, 14
        // in all: a first page of 10 and a second of 4. All twelve share one date 20 days back and
        // one time. The check that "문의 0", the lowest uid, ends up last shows rows of equal date
        // arrive in descending uid order.
        for (int i = 0; i < 12; i++) {
            server.store().update("INSERT INTO qna (qna_uid, qna_type, qna_head, mem_uid, title, content, reg_date, reg_time) "
                    + "VALUES (?, 'app', '1', 1, ?, '내용', DATEADD(DAY, -20, CURRENT_DATE), TIME '08:00:00')", 100 + i, "문의 " + i);
        }
        QnaList qna = openQna("dev-client-t06");
        assertEquals(10, qna.listItem.size());
        RecyclerView list = qna.list;
        // At 600 pixels tall only some rows fit, so scrolling to the last loaded position is what
        // makes the list's scroll listener ask for the second page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        list.smoothScrollToPosition(qna.listItem.size() - 1);
        waitFor("the second page", () -> qna.listItem.size() == 14);
        assertEquals("문의 0", qna.listItem.get(13).bd_title);
        // A distinct bd_uid count equal to the size, 14, shows the second page repeats no row of
        // the first.
        assertEquals(14, qna.listItem.stream().map(q -> q.bd_uid).distinct().count());
    }

    @Test
    public void writtenQuestionShowsInMyQuestions() {
        QnaList qna = openQna("dev-client-t07");
        // Writing starts from the list's own button. The type spinner opens an AlertDialog, and
        // picking item 1 is stored as qna_head "2", as the assertions below check.
        qna.findViewById(R.id.qna_ins_btn).performClick();
        QnaIns ins = next(qna, QnaIns.class).get();
        ins.findViewById(R.id.qna_type_sp).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(1);
        ((EditText) ins.findViewById(R.id.qna_title)).setText("시공 기간 문의");
        ((EditText) ins.findViewById(R.id.qna_content)).setText("30평 아파트는 보통 얼마나 걸리나요?");
        // Photos are picked through the image list's row at its last position. The wait for
        // mNowImgMaxSize to reach 2 ensures both images are attached before save is pressed.
        pickPhotos(ins, row(ins.listview_img, ins.listItem_img.size() - 1).findViewById(R.id.item_sel_img_btn), 2);
        waitFor("the picked photos", () -> ins.mNowImgMaxSize == 2);
        ins.findViewById(R.id.save_submit).performClick();

        // QnaIns finishes only once the server has accepted the question. The row is then read
        // back by its title, and its two images are counted in qna_img under its qna_uid.
        waitFor("the saved question", () -> ins.isFinishing());
        assertEquals("작성되었습니다.", lastToast());
        Map<String, Object> q = server.store().one("SELECT * FROM qna WHERE title = ?", "시공 기간 문의");
        assertEquals("app", q.get("qna_type"));
        assertEquals("2", q.get("qna_head"));
        assertEquals(1, q.get("mem_uid"));
        assertEquals(2L, ((Number) server.store().value("SELECT COUNT(*) FROM qna_img WHERE qna_uid = ?", q.get("qna_uid"))).longValue());
        // The list refreshes after the write and is read through QnaList.mContext. Its size goes
        // from 2 to 3, with the new question first.
        waitFor("the list shows it", () -> ((QnaList) QnaList.mContext).listItem.size() == 3);
        assertEquals("시공 기간 문의", ((QnaList) QnaList.mContext).listItem.get(0).bd_title);
    }

    @Test
    public void questionNeedsATitleAndShowsTheServersRefusal() {
        QnaList qna = openQna("dev-client-t08");
        qna.findViewById(R.id.qna_ins_btn).performClick();
        QnaIns ins = next(qna, QnaIns.class).get();
        ins.findViewById(R.id.qna_type_sp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) ins.findViewById(R.id.qna_content)).setText("내용만 있습니다.");
        // With a type and content but no title, saving stops in the app with a toast.
        ins.findViewById(R.id.save_submit).performClick();
        assertEquals("제목을 선택하세요.", lastToast());

        ((EditText) ins.findViewById(R.id.qna_title)).setText("제목");
        // Unbinding client1's device makes the server refuse the titled save. The screen stays
        // open, and the qna table still holds its 4 seeded rows, so neither attempt stored
        // anything.
        server.store().update("UPDATE member SET device_id = NULL WHERE mem_id = ?", "client1");
        ins.findViewById(R.id.save_submit).performClick();
        waitFor("the refusal", () -> "로그인이 필요합니다.".equals(lastToast()));
        assertFalse(ins.isFinishing());
        assertEquals(4L, ((Number) server.store().value("SELECT COUNT(*) FROM qna")).longValue());
    }

    @Test
    public void goodsQuestionFromThePropDetailIsAskedAboutThatItem() {
        // This question is written from the second tab of a prop's detail, not from the questions
        // list. The stored row must therefore have qna_type "goods" and the uid of the first
        // listed prop.
        MyApplication.app_type = "client";
        MainActivity main = startApp("dev-client-t09");
        login(main, "client1", "client1234");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_goods_list_btn).performClick();
        GoodsList goods = next(main, GoodsList.class).get();
        waitFor("the props", () -> goods.listItem.size() > 0);
        String goodsUid = goods.listItem.get(0).goods_uid;
        row(goods.list, 0).findViewById(R.id.item_detail_btn).performClick();
        GoodsDetail detail = next(goods, GoodsDetail.class).get();
        detail.findViewById(R.id.goods_tab2).performClick();
        detail.goodsDetailTab2.in_layout.findViewById(R.id.qna_ins_btn).performClick();
        QnaIns ins = next(detail, QnaIns.class).get();
        ins.findViewById(R.id.qna_type_sp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) ins.findViewById(R.id.qna_title)).setText("배송 문의");
        ((EditText) ins.findViewById(R.id.qna_content)).setText("언제 받을 수 있나요?");
        ins.findViewById(R.id.save_submit).performClick();

        waitFor("the saved question", () -> ins.isFinishing());
        Map<String, Object> q = server.store().one("SELECT * FROM qna WHERE title = ?", "배송 문의");
        assertEquals("goods", q.get("qna_type"));
        // goods_uid is compared as text because the list holds it as a String, while the store
        // returns the column's own type.
        assertEquals(goodsUid, String.valueOf(q.get("goods_uid")));
    }

    // ---------------------------------------------------------------- the photo viewer

    @Test
    public void aWishedPhotoOfMyTenderOpensTheViewerOnIt() {
        MyPage_v2 page = openMyPage("dev-client-t10");
        page.findViewById(R.id.tender_info_btn).performClick();
        BdngInfoMain tenders = next(page, BdngInfoMain.class).get();
        BdngInfo_tab1 tab = tenders.bdngInfoTab1;
        waitFor("my tenders", () -> tab.listItem.size() > 0);
        // The tender with uid "1" is found by scanning the loaded rows instead of assuming its
        // position in the list.
        int pos = 0;
        while (!"1".equals(tab.listItem.get(pos).tender_uid)) pos++;
        row(tab.list, pos).findViewById(R.id.item_bdng_detail_btn).performClick();
        Bdng_Detail_v2 detail = next(tenders, Bdng_Detail_v2.class).get();
        // adapterhopeImg stays null until the detail's reply has filled the wished photos list, so
        // it marks when row 1 can be clicked.
        waitFor("the wished photos", () -> detail.adapterhopeImg != null);

        // Row 1 is the second wished photo. The viewer receives its full image URL, built from the
        // test server's port, and must contain the photo view widget.
        row(detail.listview_hope_img, 1).findViewById(R.id.item_sel_img_btn).performClick();
        Img_view viewer = next(detail, Img_view.class).get();
        assertEquals("http://127.0.0.1:" + server.port() + "/img/const_ex_3.png", viewer.getIntent().getStringExtra("imgurl"));
        assertTrue(viewer.findViewById(R.id.widget_photoview) != null);
    }
}
