/*
 * Drives the app's materials and props screens under Robolectric and checks them against rows in
 * the test server's database. The tests cover the goods lists with their category dialogs and
 * paging, the material detail with its options, quantity, installation and area calculator,
 * favourites, and the prop detail. They also cover the seller's my page, goods list, questions and
 * older screens. Each test reaches a screen by clicking through the app with a device id of its
 * own, waits for asynchronous loads, and may change `server.store()` rows or stop the server. The
 * helpers at the end open screens, find list rows and dialog entries, type areas into the
 * calculator window and run count queries.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Materials and props: the goods lists, the material and prop details, and the seller's pages. */
public class GoodsTest extends AppTest {

    // ---------------------------------------------------------------- goods lists

    @Test
    public void sideMenuListsMaterialsAndPropsAndOpensTheirDetails() {
        MainActivity main = startApp("dev-goods-01");

        // The side menu's material button and prop button open the same `GoodsList` screen. The
        // two differ only in title, and in which `goods_type` the rows carry.
        GoodsList mat = openList(main, R.id.side_mat_list_btn);
        assertEquals("자재창고", text(mat, R.id.title_name));
        // The row count must match the database count of visible materials, and every row must be
        // of type `mat`.
        assertEquals(count("SELECT COUNT(*) FROM goods WHERE goods_type = 'mat' AND view_flag = 'Y'"), mat.listItem.size());
        for (Data_goods g : mat.listItem) assertEquals("mat", g.goods_type);
        // The tap goes to the row of goods uid 2, found by its position in the loaded list, not by
        // a fixed index.
        tapGoods(mat.list, mat.listItem.indexOf(goods(mat.listItem, "2")));
        MatDetail detail = next(mat, MatDetail.class).get();
        waitFor("the material's detail", () -> "오크 강화마루(F-2001)".equals(text(detail, R.id.goods_name)));
        assertEquals("38,000원", text(detail, R.id.goods_price));

        GoodsList props = openList(main, R.id.side_goods_list_btn);
        assertEquals("소품창고", text(props, R.id.title_name));
        assertEquals(count("SELECT COUNT(*) FROM goods WHERE goods_type = 'goods' AND view_flag = 'Y'"), props.listItem.size());
        tapGoods(props.list, 0);
        next(props, GoodsDetail.class);
    }

    @Test
    public void categoryDialogsFilterTheListAndTheSecondNeedsTheFirst() {
        MainActivity main = startApp("dev-goods-02");
        GoodsList list = openList(main, R.id.side_mat_list_btn);
        int all = list.listItem.size();

        // Opening the second-level dialog before any first-level pick shows a toast instead of a
        // dialog.
        list.findViewById(R.id.cate2_sp).performClick();
        assertEquals("대분류를 먼저 선택하세요.", lastToast());

        list.findViewById(R.id.cate1_sp).performClick();
        // The first pick opens the second-level dialog, so `pick` can be called again straight
        // away on that newer dialog.
        pick("바닥");
        pick("강화마루");
        waitFor("the floor goods", () -> list.listItem.size() == 1 && "2".equals(list.listItem.get(0).goods_uid));
        assertEquals("바닥", text(list, R.id.cate1_sp_text));
        assertEquals("강화마루", text(list, R.id.cate2_sp_text));

        list.findViewById(R.id.cate1_sp).performClick();
        // Picking the all-entry at the first level resets the second level to all as well, and
        // reloads every material.
        pick("전체");
        waitFor("every material again", () -> list.listItem.size() == all);
        assertEquals("전체", text(list, R.id.cate2_sp_text));

        // a first category alone, its second dialog dismissed, shows that category's goods
        list.findViewById(R.id.cate1_sp).performClick();
        pick("욕실");
        // Dismissing the second dialog without a pick keeps the first-level filter and leaves the
        // second level at all.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        waitFor("the bathroom goods", () -> list.listItem.size() == 1 && "3".equals(list.listItem.get(0).goods_uid));
        assertEquals("전체", text(list, R.id.cate2_sp_text));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPage() {
        for (int i = 0; i < 12; i++) {
            // Twelve extra visible materials push the total past one ten-row page. The list then
            // needs a second page.
            server.store().update("INSERT INTO goods (goods_uid, customer_uid, goods_type, cate_1st, cate_2nd, goods_name, goods_code, color, maker, "
                            + "spec_1, unit, unit_price, price, stock_cnt, main_img, view_flag, reg_date) VALUES (?, 9, 'mat', '30', '3001', ?, ?, "
                            + "'그레이', '스마트타일', '300 x 300', '박스', 20000, 20000, 50, 'img/goods_3.png', 'Y', CURRENT_DATE)",
                    900 + i, "타일 " + i, "T-9" + i);
        }
        int total = count("SELECT COUNT(*) FROM goods WHERE goods_type = 'mat' AND view_flag = 'Y'");
        MainActivity main = startApp("dev-goods-03");
        GoodsList list = openList(main, R.id.side_mat_list_btn);
        assertEquals(10, list.listItem.size());
        // The first page shows ten rows. `Last_ListIndex` reports two pages for the total.
        assertEquals(2, list.Last_ListIndex);

        // Scrolling to the last loaded row loads page 2. The list then holds every visible
        // material and `Now_ListIndex` becomes 2.
        list.list.smoothScrollToPosition(list.listItem.size() - 1);
        waitFor("page 2", () -> list.listItem.size() == total);
        assertEquals(2, list.Now_ListIndex);
    }

    // ---------------------------------------------------------------- material detail

    @Test
    public void materialOptionLevelsPriceTheChosenCombination() {
        // Material 2 has three option levels, and each level's choices arrive only after the level
        // above it is picked.
        MatDetail detail = openMaterial(startApp("dev-goods-04"), "2");
        assertEquals("색상", text(detail, R.id.opt1_sel_name));
        assertEquals("두께", text(detail, R.id.opt2_sel_name));
        assertEquals("마감", text(detail, R.id.opt3_sel_name));

        detail.findViewById(R.id.opt1_sel_sp).performClick();
        pick("화이트 오크");
        waitFor("the thickness choices", () -> detail.A_option_item_2.size() == 2);
        detail.findViewById(R.id.opt2_sel_sp).performClick();
        pick("12T");
        waitFor("the finish choices", () -> detail.A_option_item_3.size() == 2);
        detail.findViewById(R.id.opt3_sel_sp).performClick();
        pick("유광");
        // 38,000 + 화이트 오크 2,000 + 12T 5,000 + 유광 1,000
        waitFor("the option price", () -> "46,000원".equals(text(detail, R.id.bottom_goods_price)));
        assertEquals("46,000원", text(detail, R.id.tot_price));

        // a new colour drops the old thickness and finish: both are picked again for it
        detail.findViewById(R.id.opt1_sel_sp).performClick();
        pick("내추럴 오크");
        // Uid `101` is the first thickness listed for the newly picked colour. The finish list is
        // empty until a thickness is picked again.
        waitFor("the natural oak's thicknesses", () -> "101".equals(detail.A_option_item_2.get(0).goods_option_name_uid));
        assertTrue(detail.A_option_item_3.isEmpty());
        // The option price shows zero until a full combination is chosen.
        assertEquals("0원", text(detail, R.id.bottom_goods_price));
        detail.findViewById(R.id.opt2_sel_sp).performClick();
        pick("12T");
        waitFor("the natural oak's finishes", () -> detail.A_option_item_3.size() == 2);
        detail.findViewById(R.id.opt3_sel_sp).performClick();
        pick("무광");
        // 38,000 + 내추럴 오크 0 + 12T 5,000 + 무광 0
        waitFor("the new option price", () -> "43,000원".equals(text(detail, R.id.bottom_goods_price)));
    }

    @Test
    public void quantityInstallationAndAreaCalculatorGiveTheEstimate() {
        MatDetail detail = openMaterial(startApp("dev-goods-05"), "2");
        // const_price 15,500 per box, rounded up to whole thousands
        assertEquals("시공포함(16,000)", text(detail, R.id.rb_sigong_add));

        // With two boxes at 38,000 each, the total is 76,000.
        detail.findViewById(R.id.cnt_plus_btn).performClick();
        assertEquals("2", text(detail, R.id.goods_cnt));
        assertEquals("76,000원", text(detail, R.id.tot_price));
        // Adding installation at 16,000 a box gives 2 × 16,000 = 32,000 for installation and
        // 76,000 + 32,000 = 108,000 in total.
        detail.findViewById(R.id.rb_sigong_add).performClick();
        assertEquals("108,000원", text(detail, R.id.tot_price));
        assertEquals("32,000원", text(detail, R.id.tot_const_ex_price));
        // Two minus presses from a count of 2 leave the count at 1, so it does not drop below one.
        // The total is then 38,000 + 16,000 = 54,000.
        detail.findViewById(R.id.cnt_minus_btn).performClick();
        detail.findViewById(R.id.cnt_minus_btn).performClick();
        assertEquals("1", text(detail, R.id.goods_cnt));
        assertEquals("54,000원", text(detail, R.id.tot_price));

        // 10평 = 33.06㎡ → 34㎡ / 2.34㎡ a box = 15 boxes
        enterArea(detail, R.id.input_p_btn, "평수 입력", "10");
        assertEquals("33.06", text(detail, R.id.input_m2_btn));
        // The estimated installation price is 15 boxes × 16,000 = 240,000.
        assertEquals("권장수량 15개", text(detail, R.id.recom_cnt));
        assertEquals("240,000원", text(detail, R.id.ex_const_price));
        // 20㎡ = 6.05평, 20 / 2.34 = 9 boxes
        enterArea(detail, R.id.input_m2_btn, "제곱미터 입력", "20");
        assertEquals("6.05", text(detail, R.id.input_p_btn));
        assertEquals("권장수량 9개", text(detail, R.id.recom_cnt));
        // For 9 boxes, the same rate gives 9 × 16,000 = 144,000.
        assertEquals("144,000원", text(detail, R.id.ex_const_price));
    }

    @Test
    public void favouriteNeedsLoginThenSavesAndRemovesTheMaterial() {
        MainActivity main = startApp("dev-goods-06");
        // While logged out, the save button only shows a login-required toast.
        MatDetail guest = openMaterial(main, "3");
        guest.findViewById(R.id.bottom_zzim_add_btn).performClick();
        assertEquals("로그인이 필요합니다.", lastToast());

        login(main, "const1", "const1234");
        MatDetail detail = openMaterial(main, "3");
        // The count query checks member 3's favourite on goods 3, and member 3 is the account this
        // test expects after logging in. The same button saves and removes the favourite, and its
        // label flips each time.
        String saved = "SELECT COUNT(*) FROM my_inter WHERE mem_uid = 3 AND link_type = 'goods' AND link_uid = 3";
        assertEquals("관심자재저장", text(detail, R.id.bottom_zzim_add_btn_text));
        detail.findViewById(R.id.bottom_zzim_add_btn).performClick();
        waitFor("the saved favourite", () -> count(saved) == 1);
        assertEquals("관심자재해제", text(detail, R.id.bottom_zzim_add_btn_text));
        waitFor("the saved toast", () -> "관심 목록에 등록되었습니다.".equals(lastToast()));

        detail.findViewById(R.id.bottom_zzim_add_btn).performClick();
        waitFor("the removed favourite", () -> count(saved) == 0);
        assertEquals("관심자재저장", text(detail, R.id.bottom_zzim_add_btn_text));
    }

    @Test
    public void materialTabsQuestionsAndInstallerListOpen() {
        MatDetail detail = openMaterial(startApp("dev-goods-07"), "1");
        // The third tab is the one shown first, with the type, the stock and the packing of
        // material 1.
        assertEquals("자재", text(detail.matDetailTab3.in_layout, R.id.goods_type_name_val));
        assertEquals("총 300개", text(detail.matDetailTab3.in_layout, R.id.goods_cnt_val));
        assertEquals("롤 / 1", text(detail.matDetailTab3.in_layout, R.id.pack_type_pack_in_cnt_val));
        // The other two tabs are filled when they are first shown. The first holds three check
        // rows and two radio rows, and the second holds five rows.
        detail.findViewById(R.id.mat_tab1).performClick();
        assertEquals(3, detail.matDetailTab1.list_chk.getAdapter().getItemCount());
        assertEquals(2, detail.matDetailTab1.list_radio.getAdapter().getItemCount());
        detail.findViewById(R.id.mat_tab2).performClick();
        assertEquals(5, detail.matDetailTab2.listview_etc_mat.getAdapter().getItemCount());

        // The installer button opens the installer list. The questions button opens the material's
        // question list, which shows the write button.
        detail.findViewById(R.id.bottom_sigong_find_btn).performClick();
        SigongJoperList installers = next(detail, SigongJoperList.class).get();
        assertEquals(5, installers.list.getAdapter().getItemCount());

        detail.findViewById(R.id.bottom_qna_ins_btn).performClick();
        QnaCusGoodsList qna = next(detail, QnaCusGoodsList.class).get();
        waitFor("the material's questions", () -> qna.listItem.size() == 1);
        assertEquals("벽지 재고 문의", qna.listItem.get(0).bd_title);
        assertEquals(View.VISIBLE, qna.findViewById(R.id.qna_ins_btn).getVisibility());
    }

    @Test
    public void materialQuestionsOpenedWithoutNetworkStillCloseAndWrite() {
        MatDetail detail = openMaterial(startApp("dev-goods-15"), "1");
        // Stopping the server before the question list opens makes every request fail. The back
        // and write buttons must still get their handlers.
        server.stop();
        detail.findViewById(R.id.bottom_qna_ins_btn).performClick();
        QnaCusGoodsList qna = next(detail, QnaCusGoodsList.class).get();
        waitFor("the buttons' handlers", () -> qna.findViewById(R.id.back_btn).hasOnClickListeners());
        qna.findViewById(R.id.qna_ins_btn).performClick();
        next(qna, QnaIns.class);
        qna.findViewById(R.id.back_btn).performClick();
        assertTrue(qna.isFinishing());
    }

    @Test
    public void materialNoLongerSoldShowsTheServerMessage() {
        MainActivity main = startApp("dev-goods-08");
        GoodsList list = openList(main, R.id.side_mat_list_btn);
        // The material is withdrawn after the list has loaded, so its row can still be tapped. The
        // detail then receives the server's message and leaves the name empty.
        server.store().update("UPDATE goods SET view_flag = 'N' WHERE goods_uid = 2");
        tapGoods(list.list, list.listItem.indexOf(goods(list.listItem, "2")));
        MatDetail detail = next(list, MatDetail.class).get();
        waitFor("the message", () -> "존재하지 않거나 판매가 중지된 상품입니다.".equals(lastToast()));
        assertEquals("", text(detail, R.id.goods_name));
    }

    // ---------------------------------------------------------------- prop detail

    @Test
    public void propDetailSwitchesTabsAndFoldsTheBuyPanel() {
        GoodsList props = openList(startApp("dev-goods-09"), R.id.side_goods_list_btn);
        tapGoods(props.list, 0);
        GoodsDetail detail = next(props, GoodsDetail.class).get();
        assertEquals(1, detail.goodsDetailTab1.list.getAdapter().getItemCount());

        detail.findViewById(R.id.goods_tab2).performClick();
        // The second tab sets `nowTabNum` to 1, since the tabs count from zero.
        assertEquals(1, detail.nowTabNum);
        assertEquals(5, detail.goodsDetailTab2.list.getAdapter().getItemCount());
        detail.goodsDetailTab2.in_layout.findViewById(R.id.qna_ins_btn).performClick();
        // The write button of the second tab starts `QnaIns`, which shows up as the next started
        // activity of the prop detail.
        assertEquals(QnaIns.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The starting visibility of the buy panel is recorded first, so the test only needs the
        // toggle to change it, whichever state the panel starts in.
        int folded = detail.hide_buy_panel.getVisibility();
        detail.buy_panel_btn.performClick();
        assertTrue(detail.hide_buy_panel.getVisibility() != folded);
        detail.findViewById(R.id.back_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    // ---------------------------------------------------------------- seller pages

    @Test
    public void sellerMyPageShowsOrderCountsAndOpensItsScreens() {
        MyPage_seller_v2 page = sellerMyPage("dev-goods-10");
        assertEquals("2", text(page, R.id.cnt_val1));
        assertEquals("1", text(page, R.id.cnt_val2));

        // The order-info button shows a toast and starts no screen.
        page.findViewById(R.id.goods_order_info_btn).performClick();
        assertEquals("준비중입니다.", lastToast());
        page.findViewById(R.id.mem_info_mod_btn).performClick();
        next(page, FixMemInfo_seller.class);
        page.findViewById(R.id.push_set_btn).performClick();
        PushSetting push = next(page, PushSetting.class).get();
        push.findViewById(R.id.back_btn).performClick();
        assertTrue(push.isFinishing());
    }

    @Test
    public void sellerMyPageOfADeviceLoggedOutElsewhereShowsTheServerMessage() {
        MyApplication.app_type = "seller";
        MainActivity main = startApp("dev-goods-11");
        login(main, "seller1", "seller1234");
        // Clearing the device id on the server makes the seller's session fail there. The my page
        // then shows the server's message and keeps its counts at 0.
        server.store().update("UPDATE member SET device_id = NULL WHERE mem_id = 'seller1'");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_seller_v2 page = next(main, MyPage_seller_v2.class).get();
        waitFor("the message", () -> "판매자 로그인이 필요합니다.".equals(lastToast()));
        assertEquals("0", text(page, R.id.cnt_val1));
    }

    @Test
    public void sellerMyPageOpenedWithoutNetworkSaysSoAndItsBackArrowCloses() {
        MyApplication.app_type = "seller";
        MainActivity main = startApp("dev-goods-16");
        login(main, "seller1", "seller1234");
        // The server is stopped after login, so only the my page's own request fails. Its back
        // button must still close it.
        server.stop();
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_seller_v2 page = next(main, MyPage_seller_v2.class).get();
        waitFor("the network message", () -> "네트워크 오류가 발생했습니다.".equals(lastToast()));
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void sellerGoodsListShowsOwnGoodsByCategoryAndOpensTheDetail() {
        Seller_GoodsList list = sellerGoodsList("dev-goods-12");
        // The list holds only the goods of seller 8, the seller logged in here. Its size must
        // match that seller's row count.
        assertEquals(count("SELECT COUNT(*) FROM goods WHERE customer_uid = 8"), list.listItem.size());
        for (Data_goods g : list.listItem) assertEquals("8", g.customer_uid);

        list.findViewById(R.id.cate1_sp).performClick();
        pick("도배");
        pick("실크벽지");
        // The two picks narrow the list to one wallpaper item. Its row shows the certified label,
        // and tapping it opens the material detail.
        waitFor("the wallpaper", () -> list.listItem.size() == 1 && "1".equals(list.listItem.get(0).goods_uid));
        View row = row(list.list, 0);
        assertEquals("인증자재", ((TextView) row.findViewById(R.id.item_certi_str)).getText().toString());
        row.findViewById(R.id.item_detail_btn).performClick();
        MatDetail detail = next(list, MatDetail.class).get();
        waitFor("the material's detail", () -> "프리미엄 실크벽지(W-1001)".equals(text(detail, R.id.goods_name)));

        // a new first category, its second dialog dismissed, shows that category's goods
        list.findViewById(R.id.cate1_sp).performClick();
        pick("바닥");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        waitFor("the floor goods", () -> list.listItem.size() == 1 && "2".equals(list.listItem.get(0).goods_uid));
        assertEquals("전체", text(list, R.id.cate2_sp_text));
    }

    @Test
    public void sellerGoodsPageThatFailsOrComesBackEmptyCanBeAskedAgain() {
        for (int i = 0; i < 12; i++) {
            // Twelve extra goods of seller 8 give that seller fourteen goods: a full first page
            // and a second page of four.
            server.store().update("INSERT INTO goods (goods_uid, customer_uid, goods_type, cate_1st, cate_2nd, goods_name, goods_code, "
                    + "unit_price, price, main_img, view_flag, reg_date) VALUES (?, 8, 'mat', '30', '3001', ?, ?, 20000, 20000, "
                    + "'img/goods_3.png', 'Y', CURRENT_DATE)", 900 + i, "타일 " + i, "T-9" + i);
        }
        Seller_GoodsList list = sellerGoodsList("dev-goods-18");
        assertEquals(10, list.listItem.size());

        // page 2 first fails (the device logged out elsewhere), then comes back empty
        server.store().update("UPDATE member SET device_id = NULL WHERE mem_id = 'seller1'");
        list.list.smoothScrollToPosition(list.listItem.size() - 1);
        waitFor("the message", () -> "판매자 로그인이 필요합니다.".equals(lastToast()));
        server.store().update("UPDATE member SET device_id = ? WHERE mem_id = 'seller1'", MyApplication.DEVICE_ID);
        // The device id is restored, and the extra goods move to seller 9. The next request for
        // page 2 then comes back empty.
        server.store().update("UPDATE goods SET customer_uid = 9 WHERE goods_uid >= 900");
        list.list.smoothScrollToPosition(list.listItem.size() - 1);
        // The wait gives the empty answer time to arrive. The test then checks that the list still
        // asks again afterwards.
        settle(1000);

        server.store().update("UPDATE goods SET customer_uid = 8 WHERE goods_uid >= 900");
        // The goods are moved back to seller 8, and page 2 now brings the list to 10 + 4 = 14
        // rows.
        list.list.smoothScrollToPosition(list.listItem.size() - 1);
        waitFor("page 2", () -> list.listItem.size() == 14);
    }

    @Test
    public void sellerQuestionRowsShowTheirStateAndOpenTheAnswerScreen() {
        MyPage_seller_v2 page = sellerMyPage("dev-goods-13");
        page.findViewById(R.id.qna_btn).performClick();
        QnaCusGoodsList_seller qna = next(page, QnaCusGoodsList_seller.class).get();
        assertEquals("1:1문의관리", text(qna, R.id.title_name));
        // Row 0 has an answer, so its status label offers to edit the answer. Row 4 has none, so
        // it offers to add one and hides its reply panel.
        View answered = row(qna.list, 0);
        assertEquals("답변수정", ((TextView) answered.findViewById(R.id.item_qna_status)).getText().toString());
        View waiting = row(qna.list, 4);
        assertEquals("답변등록", ((TextView) waiting.findViewById(R.id.item_qna_status)).getText().toString());
        assertEquals(View.GONE, waiting.findViewById(R.id.item_qna_reply_panel).getVisibility());

        // Tapping the status label of the unanswered row opens the answer screen.
        waiting.findViewById(R.id.item_qna_status).performClick();
        CusQnaIns answer = next(qna, CusQnaIns.class).get();
        answer.findViewById(R.id.back_btn).performClick();
        assertTrue(answer.isFinishing());
    }

    @Test
    public void olderSellerMyPageOpensOrdersAndSettlements() {
        MyApplication.app_type = "seller";
        MainActivity main = startApp("dev-goods-14");
        login(main, "seller1", "seller1234");
        // nothing in the app starts the older my page
        MyPage_seller page = Robolectric.buildActivity(MyPage_seller.class).setup().get();
        assertEquals("한대한 님", text(page, R.id.customer_name));
        // The company phone is shown with its dashes replaced by dots.
        assertEquals(MyApplication.comInfo.com_phone.replace("-", "."), text(page, R.id.side_com_mobile));

        page.findViewById(R.id.order_info_btn).performClick();
        // The manifest must resolve the intent that the page started, before `next` tries to
        // launch it.
        assertNotNull("registered", app.getPackageManager().resolveActivity(shadowOf(page).peekNextStartedActivity(), 0));
        Order_list_seller orders = next(page, Order_list_seller.class).get();
        assertEquals(5, orders.list.getAdapter().getItemCount());

        page.findViewById(R.id.order_js_info_btn).performClick();
        Order_js_info_seller js = next(page, Order_js_info_seller.class).get();
        // The filter button of the settlement list opens its filter screen. A row's detail button
        // opens a log with five entries.
        js.findViewById(R.id.filter_btn).performClick();
        next(js, FilterOrderJs_seller.class);
        row(js.list, 0).findViewById(R.id.item_detail_btn).performClick();
        CalInfoDetail_seller log = next(js, CalInfoDetail_seller.class).get();
        assertEquals(5, log.list.getAdapter().getItemCount());

        page.findViewById(R.id.push_set_btn).performClick();
        next(page, PushSetting.class);
    }

    @Test
    public void unlinkedSellerScreensStayRegisteredAndOpen() {
        // Each screen must still be registered in the manifest even though no button starts it.
        for (Class<?> c : List.of(QnaIns_seller.class, SampleReq.class, Sample_view.class)) {
            assertNotNull(c.getName(), app.getPackageManager().resolveActivity(new Intent(app, c), 0));
        }
        QnaIns_seller qna = Robolectric.buildActivity(QnaIns_seller.class).setup().get();
        // The image list of the seller's question form starts with one item.
        assertEquals(1, qna.listview_img.getAdapter().getItemCount());
        SampleReq sample = Robolectric.buildActivity(SampleReq.class,
                new Intent(app, SampleReq.class).putExtra("type", "sample")).setup().get();
        assertEquals("샘플 신청", text(sample, R.id.title_name));
        // `Sample_view` only needs to get through setup without throwing.
        Robolectric.buildActivity(Sample_view.class).setup();
    }

    // ---------------------------------------------------------------- helpers

    private GoodsList openList(MainActivity main, int menuButton) {
        // The helper opens the list and returns once the first page holds at least one row.
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(menuButton).performClick();
        GoodsList list = next(main, GoodsList.class).get();
        waitFor("the goods list", () -> list.listItem.size() > 0);
        return list;
    }

    /** Opens a material from the side menu's material list, as a user taps it. */
    private MatDetail openMaterial(MainActivity main, String goodsUid) {
        // Both `dataGoods.goods_uid` and `matDetailTab3` must be set before callers read the
        // detail's labels and tabs.
        GoodsList list = openList(main, R.id.side_mat_list_btn);
        tapGoods(list.list, list.listItem.indexOf(goods(list.listItem, goodsUid)));
        MatDetail detail = next(list, MatDetail.class).get();
        waitFor("the material's detail", () -> detail.dataGoods.goods_uid != null && detail.matDetailTab3 != null);
        return detail;
    }

    /** Logs a seller in and opens the my page from the side menu. */
    private MyPage_seller_v2 sellerMyPage(String device) {
        // The app type is set before `startApp`, so the seller variant of the my page opens.
        MyApplication.app_type = "seller";
        MainActivity main = startApp(device);
        login(main, "seller1", "seller1234");
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_my_page_btn).performClick();
        MyPage_seller_v2 page = next(main, MyPage_seller_v2.class).get();
        // The back button gets its listener only after the page has loaded, so the helper waits
        // before it returns the page.
        waitFor("the my page's buttons", () -> page.findViewById(R.id.back_btn).hasOnClickListeners());
        return page;
    }

    /** Opens the seller's goods list from the my page, as a seller does. */
    private Seller_GoodsList sellerGoodsList(String device) {
        MyPage_seller_v2 page = sellerMyPage(device);
        page.findViewById(R.id.goods_info_btn).performClick();
        Seller_GoodsList list = next(page, Seller_GoodsList.class).get();
        // The helper returns only once the seller's first page has rows.
        waitFor("the seller's goods", () -> list.listItem.size() > 0);
        return list;
    }

    private Data_goods goods(List<Data_goods> items, String uid) {
        // A uid that is not in the loaded list fails the test at once, instead of passing -1 to
        // `indexOf` callers.
        for (Data_goods g : items) if (uid.equals(g.goods_uid)) return g;
        throw new AssertionError("goods " + uid + " not listed");
    }

    private void tapGoods(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.item_detail_btn).performClick();
    }

    /** The laid-out row view of a list position. */
    private View row(RecyclerView list, int position) {
        // The scroll comes first, so that rows outside the visible area get laid out and their
        // holders can be found.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the entry of the latest list dialog. */
    private void pick(String entry) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Entries are matched by text with `contentEquals`, so the dialog's order can change
        // freely. A missing entry fails loudly.
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (entry.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(entry + " is not in the dialog");
    }

    /** Types an area into the calculator window opened by the given field. */
    private void enterArea(MatDetail detail, int field, String title, String value) {
        detail.findViewById(field).performClick();
        WindowSel_p_m2 window = next(detail, WindowSel_p_m2.class).get();
        // The title shows which field opened the calculator window. The window must finish on
        // submit, which passes the value back to the detail.
        assertEquals(title, text(window, R.id.title_name));
        ((EditText) window.findViewById(R.id.val_edit)).setText(value);
        window.findViewById(R.id.submit_btn).performClick();
        assertTrue(window.isFinishing());
    }

    private int count(String sql) {
        // The query result is read through `Number`, so it works whichever numeric type the store
        // returns for `COUNT(*)`.
        return ((Number) server.store().value(sql)).intValue();
    }

}
