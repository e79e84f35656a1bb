/*
 * Drives the app's job board end to end under Robolectric against a test server whose database the
 * tests seed and query directly. Each test starts the app with its own device id and opens the
 * board through the side menu, logging in as const1 first where posting, editing or deleting is
 * involved. It works the screens by clicking real views and answering their list and date dialogs.
 * It then checks the visible list and the rows stored in the hire, hire_const_item and
 * hire_area_item tables. The filter keeps its check marks in app-wide lists, so an after-test hook
 * clears them.
 */
package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_ind_cfg;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The job board: the list and its filter, a post's detail, posting, editing and deleting one's own post. */
public class JobsTest extends AppTest {

    /** Filter_Jop writes its check marks into the app-wide lists (as coded); clear them for the next test. */
    @After
    public void uncheckSharedLists() {
        // Only chk is reset; because these lists outlive every activity, a category or area left
        // checked here would already be selected when the next test opens the filter.
        for (Data_ind_cfg c : MyApplication.dataConstCate) c.chk = false;
        for (Data_ind_cfg c : MyApplication.dataSido) c.chk = false;
    }

    /** Opens the job board from the side menu and waits for its first page. */
    private JopList openJobs(MainActivity main) {
        // The menu must be opened first so that the job-list button is on screen when it is
        // clicked.
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_jop_list_btn).performClick();
        JopList jobs = next(main, JopList.class).get();
        // Waits on listItem rather than the view because the first page arrives asynchronously; a
        // board with no posts would make this wait fail, so every test's data needs at least one
        // post.
        waitFor("the job list", () -> jobs.listItem.size() > 0);
        return jobs;
    }

    /** The row view at a position of a list, laid out tall enough to hold every row. */
    private View row(RecyclerView list, int position) {
        // Without a measure and layout pass the list binds no rows and
        // findViewHolderForAdapterPosition returns null; the 4000-pixel height lets all the
        // positions these tests use be bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void check(RecyclerView list, int position) {
        // Clicks the row's check box, the same view whose text the tests read to confirm which
        // choice sits at a position.
        row(list, position).findViewById(R.id.item_chk).performClick();
    }

    private String text(View v) {
        // Casts without a check, so it must be given a TextView or a subclass such as the row
        // check boxes.
        return ((TextView) v).getText().toString();
    }

    /** Picks an item of the latest list dialog. */
    private void pickItem(int which) {
        // Acts only on the most recent AlertDialog, so it must follow right after the click that
        // opened the dialog; which is a zero-based item index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /** Taps a date field and sets the date in its picker dialog (month 1-12). */
    private void pickDate(View field, int y, int m, int d) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, hence m - 1: pickDate(field, 2030, 5, 20) sets 20
        // May 2030.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date-set callback, so the field holds the date before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as const1 and opens the job board. */
    private JopList jobsOfConst1(String deviceId) {
        MainActivity main = startApp(deviceId);
        // Logging in before the board opens makes the posting, edit and delete paths below act as
        // this member.
        login(main, "const1", "const1234");
        return openJobs(main);
    }

    private long hireCount() {
        // COUNT(*) is read through Number rather than a specific boxed type; the seed holds three
        // posts, so a count of 3 after a form shows that nothing was added.
        return ((Number) server.store().value("SELECT COUNT(*) FROM hire")).longValue();
    }

    @Test
    public void listShowsThePostsAndARowOpensItsDetail() {
        JopList jobs = openJobs(startApp("dev-jobs-01"));

        // With only the seed's three posts, both the loaded list and the total-count label read 3.
        assertEquals(3, jobs.listItem.size());
        assertEquals("3", text(jobs.tot_item_cnt));
        View first = row(jobs.list, 0);
        assertEquals("욕실 타일 보조 모집", text(first.findViewById(R.id.item_title)));
        assertEquals("[구인]", text(first.findViewById(R.id.item_hire_type)));
        assertEquals("욕실", text(first.findViewById(R.id.item_const_contents)));

        // Row 2 is the last seeded post; its detail screen is checked field by field against that
        // post's offer, areas, skills and contact.
        row(jobs.list, 2).findViewById(R.id.item_detail_btn).performClick();
        JopDetail detail = next(jobs, JopDetail.class).get();
        assertEquals("도배·장판 15년 경력 구직", text(detail.findViewById(R.id.title_text)));
        assertEquals("협의", text(detail.findViewById(R.id.offer_hire_info)));
        assertEquals("서울, 경기", text(detail.findViewById(R.id.work_addr_info)));
        assertEquals("도배, 바닥", text(detail.findViewById(R.id.work_skill_info)));
        assertEquals("이기술 / 010-2000-0002", text(detail.findViewById(R.id.customer_info)));
    }

    @Test
    public void filterReloadsTheListWithHireTypeCategoryAreaAndCareer() {
        // besides the seed's posts, one that only the area and one that only the career leaves out
        for (Object[] p : new Object[][] {{200, "26", "c3"}, {201, "11", "c10"}}) {
            // Each p holds uid, area code and career; both rows share the offer type, category 10
            // and today's date, so they pass every other filter field.
            server.store().update("INSERT INTO hire (hire_uid, mem_uid, title, hire_type, offer_type, career, content, contact, reg_date, reg_time) "
                    + "VALUES (?, 4, '도배 모집', 'offer', 'day', ?, '현장', '010-1111-2003', CURRENT_DATE, TIME '09:00:00')", p[0], p[2]);
            server.store().update("INSERT INTO hire_const_item (hire_uid, cate_key) VALUES (?, '10')", p[0]);
            server.store().update("INSERT INTO hire_area_item (hire_uid, sido_code) VALUES (?, ?)", p[0], p[1]);
        }
        JopList jobs = openJobs(startApp("dev-jobs-02"));
        // The seed's three posts plus the two inserted above.
        assertEquals(5, jobs.listItem.size());
        jobs.findViewById(R.id.filter_jop_btn).performClick();
        Filter_Jop filter = next(jobs, Filter_Jop.class).get();

        filter.findViewById(R.id.rb_jop_bd_type2).performClick();      // 구인
        check(filter.list1, 1);                                        // 도배
        // Area row 0 is the whole-country entry, so the first single area sits at position 1.
        assertEquals("전체", text(row(filter.list2, 0).findViewById(R.id.item_chk)));
        check(filter.list2, 1);                                        // 서울
        filter.findViewById(R.id.work_skill_year_sp).performClick();
        pickItem(1);                                                   // 1~3년
        filter.findViewById(R.id.save_submit).performClick();

        assertTrue(filter.isFinishing());
        // The upper bound skips the unfiltered list still on screen; settle then lets any later
        // response arrive before exactly one post is expected.
        waitFor("the filtered list", () -> jobs.listItem.size() > 0 && jobs.listItem.size() < 5);
        settle(300);
        assertEquals(1, jobs.listItem.size());
        assertEquals("도배 기술자 구합니다", jobs.listItem.get(0).title);
        assertEquals("1", text(jobs.tot_item_cnt));

        // a reset filter, saved, lists all five again
        jobs.findViewById(R.id.filter_jop_btn).performClick();
        Filter_Jop reset = next(jobs, Filter_Jop.class).get();
        // Reset followed by save lists all posts again, and the saved filter's career goes back to
        // the empty string.
        reset.findViewById(R.id.reset_btn).performClick();
        reset.findViewById(R.id.save_submit).performClick();
        waitFor("the whole list", () -> jobs.listItem.size() == 5);
        assertEquals("", jobs.dataFilterJop.f_career);
    }

    @Test
    public void aCancelledFilterLeavesTheSavedOne() {
        JopList jobs = openJobs(startApp("dev-jobs-10"));
        jobs.findViewById(R.id.filter_jop_btn).performClick();
        Filter_Jop filter = next(jobs, Filter_Jop.class).get();
        check(filter.list1, 1);                                        // 도배
        // Leaving with back discards the unsaved category check.
        filter.findViewById(R.id.back_btn).performClick();
        assertTrue(filter.isFinishing());

        jobs.findViewById(R.id.filter_jop_btn).performClick();
        // Saving the reopened filter unchanged reloads all three seed posts, which shows the
        // discarded check was not kept.
        next(jobs, Filter_Jop.class).get().findViewById(R.id.save_submit).performClick();
        waitFor("the reloaded list", () -> jobs.listItem.size() > 0);
        settle(300);
        assertEquals(3, jobs.listItem.size());
    }

    @Test
    public void postingAJobWithAPhotoShowsItInTheList() {
        JopList jobs = jobsOfConst1("dev-jobs-03");
        jobs.findViewById(R.id.jop_ins_btn).performClick();
        Jop_Ins ins = next(jobs, Jop_Ins.class).get();

        ins.findViewById(R.id.rb_bd_type2).performClick();             // 구직
        ins.findViewById(R.id.rb_jop_type2).performClick();            // 일용직
        ins.findViewById(R.id.work_date_consult_chk).performClick();   // 협의
        assertEquals("경기", text(row(ins.listview_addr, 1).findViewById(R.id.item_chk)));
        // The label is read first so the position clicked is known to be the one meant.
        check(ins.listview_addr, 1);                                   // 경기
        check(ins.listview_work_type, 2);                              // 욕실
        ins.findViewById(R.id.work_skill_year_sp).performClick();
        pickItem(3);                                                   // 5년 이상
        ((EditText) ins.findViewById(R.id.mem_phone2_edit)).setText("1234");
        ((EditText) ins.findViewById(R.id.mem_phone3_edit)).setText("5678");
        ((EditText) ins.findViewById(R.id.title_edit)).setText("욕실 타일 일 구합니다");
        ((EditText) ins.findViewById(R.id.content_edit)).setText("경기 지역 가능");

        // The select button triggers the photo pick; the delete icon showing is the sign that the
        // slot now holds the photo.
        pickPhotos(ins, ins.findViewById(R.id.item_img_select_btn), 1);
        waitFor("the photo in its slot", () -> ins.findViewById(R.id.item_img_del_icon).getVisibility() == View.VISIBLE);

        ins.findViewById(R.id.save_submit).performClick();
        waitFor("the post saved", ins::isFinishing);
        assertEquals("저장하였습니다.", lastToast());
        Map<String, Object> h = server.store().one("SELECT * FROM hire WHERE title = ?", "욕실 타일 일 구합니다");
        // The stored row reflects each choice: the second type buttons give seek and day, the
        // fourth career item gives c10, and the typed phone parts fill the middle and last groups.
        assertEquals("seek", h.get("hire_type"));
        assertEquals("day", h.get("offer_type"));
        assertEquals("c10", h.get("career"));
        assertEquals("010-1234-5678", h.get("contact"));
        // No start date is stored because the date was left open with the consult check.
        assertNull(h.get("work_sdate"));
        assertTrue(((String) h.get("img")).startsWith("upload/"));
        // List positions are stored as area and category codes: area position 1 becomes 41, work
        // type position 2 becomes 30.
        assertEquals("41", server.store().value("SELECT sido_code FROM hire_area_item WHERE hire_uid = ?", h.get("hire_uid")));
        assertEquals("30", server.store().value("SELECT cate_key FROM hire_const_item WHERE hire_uid = ?", h.get("hire_uid")));

        // The new post appears first, marked as the member's own, with an image URL built from the
        // stored upload path.
        waitFor("the new post in the list", () -> jobs.listItem.size() == 4);
        assertEquals("욕실 타일 일 구합니다", jobs.listItem.get(0).title);
        assertEquals("Y", jobs.listItem.get(0).my_flag);
        assertTrue(jobs.listItem.get(0).img_url.contains("/upload/"));
    }

    @Test
    public void editingOwnPostSavesTheChanges() {
        JopList jobs = jobsOfConst1("dev-jobs-04");
        // Row 1 is seed post 1, the same row queried after the save.
        assertEquals("도배 기술자 구합니다", jobs.listItem.get(1).title);
        row(jobs.list, 1).findViewById(R.id.item_more_btn).performClick();
        // Item 0 of the row's more menu opens the form in edit mode.
        pickItem(0);                                                   // 수정
        Jop_Ins ins = next(jobs, Jop_Ins.class).get();

        // The edit form is filled from the stored post: button label, career and the last phone
        // group.
        assertEquals("수정하기", text(ins.findViewById(R.id.save_submit_text)));
        assertEquals("1~3년", text(ins.findViewById(R.id.work_skill_year_sp_text)));
        assertEquals("2001", text(ins.findViewById(R.id.mem_phone3_edit)));
        ((EditText) ins.findViewById(R.id.title_edit)).setText("도배 기술자 2명 구합니다");
        // a photo picked to replace the post's one and then deleted is not sent
        View replace = new View(ins);
        // pickPhotos is given a fresh view whose click opens the photo slot's menu and picks item
        // 0, so the new photo goes through the replace path of a slot that already holds the
        // post's image.
        replace.setOnClickListener(v -> {
            ins.findViewById(R.id.item_img_select_btn).performClick();
            pickItem(0);                                               // 수정
        });
        pickPhotos(ins, replace, 1);
        ins.findViewById(R.id.item_img_select_btn).performClick();
        // Item 1 of the same menu then deletes the replacement before saving.
        pickItem(1);                                                   // 삭제
        ins.findViewById(R.id.save_submit).performClick();

        waitFor("the post saved", ins::isFinishing);
        Map<String, Object> h = server.store().one("SELECT * FROM hire WHERE hire_uid = ?", 1);
        assertEquals("도배 기술자 2명 구합니다", h.get("title"));
        // The stored image and category stay as they were, and the count stays at 3, so the edit
        // updated the row instead of adding one.
        assertEquals("img/hire_1.png", h.get("img"));
        assertEquals("10", server.store().value("SELECT cate_key FROM hire_const_item WHERE hire_uid = ?", 1));
        assertEquals(3, hireCount());
        waitFor("the edited post in the list", () -> jobs.listItem.size() == 3 && "도배 기술자 2명 구합니다".equals(jobs.listItem.get(1).title));
    }

    @Test
    public void deletingOwnPostRemovesItAndTheFilterStillReloadsTheList() {
        JopList jobs = jobsOfConst1("dev-jobs-05");
        row(jobs.list, 1).findViewById(R.id.item_more_btn).performClick();
        // Item 1 of the more menu deletes the post; the answer arrives asynchronously, hence the
        // wait on the toast.
        pickItem(1);                                                   // 삭제

        waitFor("the delete answer", () -> "삭제되었습니다.".equals(lastToast()));
        assertNull(server.store().one("SELECT * FROM hire WHERE hire_uid = ?", 1));
        // The list drops the row at once, leaving two of the three seeded posts.
        assertEquals(2, jobs.listItem.size());

        // the filter's reload after a delete is read as a list again
        jobs.findViewById(R.id.filter_jop_btn).performClick();
        next(jobs, Filter_Jop.class).get().findViewById(R.id.save_submit).performClick();
        // Both the rows and the total label must show the two remaining posts after the reload.
        waitFor("the reloaded list", () -> jobs.listItem.size() == 2 && "2".equals(text(jobs.tot_item_cnt)));
    }

    @Test
    public void postingNeedsLogin() {
        JopList jobs = openJobs(startApp("dev-jobs-06"));
        // Without a login the board shows the message and sends the user to Login instead of the
        // form.
        jobs.findViewById(R.id.jop_ins_btn).performClick();

        assertEquals("로그인이 필요합니다.", lastToast());
        next(jobs, Login.class);
    }

    @Test
    public void anEmptyFormIsNotSent() {
        JopList jobs = jobsOfConst1("dev-jobs-07");
        jobs.findViewById(R.id.jop_ins_btn).performClick();
        Jop_Ins ins = next(jobs, Jop_Ins.class).get();

        // With nothing chosen, the first check to fail is the post type; settle gives any stray
        // request time to land before the count is read.
        ins.findViewById(R.id.save_submit).performClick();
        settle(500);
        assertEquals("작성 구분 유형을 선택하세요.", lastToast());
        assertFalse(ins.isFinishing());
        assertEquals(3, hireCount());
    }

    @Test
    public void aRefusedPostShowsTheServerMessage() {
        JopList jobs = jobsOfConst1("dev-jobs-08");
        jobs.findViewById(R.id.jop_ins_btn).performClick();
        Jop_Ins ins = next(jobs, Jop_Ins.class).get();

        ins.findViewById(R.id.rb_bd_type1).performClick();
        ins.findViewById(R.id.rb_jop_type1).performClick();
        pickDate(ins.findViewById(R.id.work_start_date_sp), 2030, 5, 20);
        // The end date is ten days before the start; the form still sends it, and the refusal's
        // message is shown while the form stays open and no row is added.
        pickDate(ins.findViewById(R.id.work_end_date_sp), 2030, 5, 10);
        check(ins.listview_addr, 0);
        check(ins.listview_work_type, 0);
        ins.findViewById(R.id.work_skill_year_sp).performClick();
        pickItem(0);
        ((EditText) ins.findViewById(R.id.mem_phone2_edit)).setText("1234");
        ((EditText) ins.findViewById(R.id.mem_phone3_edit)).setText("5678");
        ((EditText) ins.findViewById(R.id.title_edit)).setText("도배 보조");
        ((EditText) ins.findViewById(R.id.content_edit)).setText("내용");
        ins.findViewById(R.id.save_submit).performClick();

        waitFor("the refusal", () -> "근무 종료일이 시작일보다 빠릅니다.".equals(lastToast()));
        assertFalse(ins.isFinishing());
        assertEquals(3, hireCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Nine posts dated ten days back; with the seed's three this makes 12, more than the first
        // page of 10 holds.
        for (int i = 0; i < 9; i++) {
            server.store().update("INSERT INTO hire (hire_uid, mem_uid, title, hire_type, offer_type, career, content, contact, reg_date, reg_time) "
                            + "VALUES (?, 4, ?, 'offer', 'day', 'c1', '현장', '010-1111-2003', DATEADD(DAY, -10, CURRENT_DATE), TIME '09:00:00')",
                    200 + i, "보조 모집 " + i);
        }
        JopList jobs = openJobs(startApp("dev-jobs-09"));
        assertEquals(10, jobs.listItem.size());
        assertEquals("12", text(jobs.tot_item_cnt));

        // Scrolling to the last loaded position makes the board fetch the next page, which brings
        // the remaining two posts.
        jobs.list.smoothScrollToPosition(9);
        waitFor("the second page", () -> jobs.listItem.size() == 12);
    }
}
