package com.lanvevan.interior_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Map;

/** The job board: the list and its filter, a post's detail, posting, editing and deleting one's own post. */
public class JobsTest extends AppTest {

    /** Opens the job board from the side menu and waits for its first page. */
    private JopList openJobs(MainActivity main) {
        main.findViewById(R.id.side_menu_open_btn).performClick();
        main.findViewById(R.id.side_jop_list_btn).performClick();
        JopList jobs = next(main, JopList.class).get();
        waitFor("the job list", () -> jobs.listItem.size() > 0);
        return jobs;
    }

    /** The row view at a position of a list, laid out. */
    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsThePostsAndARowOpensItsDetail() {
        JopList jobs = openJobs(startApp("dev-jobs-01"));

        assertEquals(3, jobs.listItem.size());
        assertEquals("3", jobs.tot_item_cnt.getText().toString());
        View first = row(jobs.list, 0);
        assertEquals("욕실 타일 보조 모집", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        assertEquals("[구인]", ((TextView) first.findViewById(R.id.item_hire_type)).getText().toString());
        assertEquals("욕실", ((TextView) first.findViewById(R.id.item_const_contents)).getText().toString());

        row(jobs.list, 2).findViewById(R.id.item_detail_btn).performClick();
        JopDetail detail = next(jobs, JopDetail.class).get();
        assertEquals("도배·장판 15년 경력 구직", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        assertEquals("협의", ((TextView) detail.findViewById(R.id.offer_hire_info)).getText().toString());
        assertEquals("서울, 경기", ((TextView) detail.findViewById(R.id.work_addr_info)).getText().toString());
        assertEquals("도배, 바닥", ((TextView) detail.findViewById(R.id.work_skill_info)).getText().toString());
        assertEquals("이기술 / 010-2000-0002", ((TextView) detail.findViewById(R.id.customer_info)).getText().toString());
    }

    @Test
    public void explorePhoto() {
        MainActivity main = startApp("dev-jobs-02");
        login(main, "const1", "const1234");
        JopList jobs = openJobs(main);
        jobs.findViewById(R.id.jop_ins_btn).performClick();
        Jop_Ins ins = next(jobs, Jop_Ins.class).get();
        ins.findViewById(R.id.item_img_select_btn).performClick();
        settle(500);
        System.out.println("STARTED: " + shadowOf(ins).getNextStartedActivity());
    }
}
