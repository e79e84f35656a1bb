// Part of the backend stand-in for the app's PHP server: UTIL_app_bd.php (the Q&A lists), Companies group.
package backend;

import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_bd.php: my_bd_list, the Q&A lists of QnaList (a member's own questions) and QnaCusGoodsList
 * (the questions about one goods item or one seller). Posts are the qna rows ins_qna writes: bd_type
 * myqna is qna_type app, goods_qna is qna_type goods; a post with an answer is bd_status done.
 */
public final class CompaniesUtilAppBd {

    /** Posts per page. */
    static final int PAGE_SIZE = 10;

    private final Store db;

    public CompaniesUtilAppBd(Store db) {
        this.db = db;
    }

    /**
     * my_bd_list {bd_type myqna|goods_qna, my_flag, link_type, link_uid, customer_flag, page}: my_flag Y
     * lists the device member's posts of that type; otherwise the goods_qna posts about goods item link_uid,
     * or about every item of seller link_uid when customer_flag is Y. Newest first →
     * A_bd_data, total_page, total_cnt.
     */
    public Map<String, Object> my_bd_list(Req r) {
        String bdType = r.str("bd_type");
        if (!"myqna".equals(bdType) && !"goods_qna".equals(bdType)) return Store.fail("문의 구분(bd_type)이 올바르지 않습니다.");
        StringBuilder where = new StringBuilder(" FROM qna q LEFT JOIN member m ON m.mem_uid = q.mem_uid WHERE q.qna_type = ?");
        List<Object> p = new ArrayList<>();
        p.add("goods_qna".equals(bdType) ? "goods" : "app");
        if ("Y".equals(r.str("my_flag"))) {
            Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
            if (mem == null) return Store.fail("로그인이 필요합니다.");
            where.append(" AND q.mem_uid = ?");
            p.add(mem);
        } else {
            Double link = r.dbl("link_uid");
            if (!"goods_qna".equals(bdType) || link == null) return Store.fail("문의 대상(link_uid)이 없습니다.");
            where.append("Y".equals(r.str("customer_flag")) ? " AND q.customer_uid = ?" : " AND q.goods_uid = ?");
            p.add(link.intValue());
        }
        int total = ((Number) db.value("SELECT COUNT(*)" + where, p.toArray())).intValue();
        Double page = r.dbl("page");
        int pageNo = page == null || page < 1 ? 1 : page.intValue();
        p.add(PAGE_SIZE);
        p.add((pageNo - 1) * PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> q : db.query("SELECT q.*, m.mem_name, m.mem_nickname, "
                + "(SELECT name FROM cfg_item c WHERE c.cfg_part = 'qna_head' AND c.cfg_key = q.qna_head) AS head_name, "
                + "(SELECT COUNT(*) FROM qna_img i WHERE i.qna_uid = q.qna_uid) AS file_cnt"
                + where + " ORDER BY q.reg_date DESC, q.reg_time DESC, q.qna_uid DESC LIMIT ? OFFSET ?", p.toArray())) {
            boolean done = !Store.str(q.get("answer")).isEmpty();
            String content = Store.str(q.get("content"));
            String writer = Store.str(q.get("mem_nickname")).isEmpty() ? Store.str(q.get("mem_name")) : Store.str(q.get("mem_nickname"));
            boolean goods = "goods".equals(q.get("qna_type"));
            list.add(Store.obj(
                    "bd_uid", Store.str(q.get("qna_uid")),
                    "bd_type", goods ? "goods_qna" : "myqna",
                    "bd_head_uid", Store.str(q.get("qna_head")),
                    "reg_date", Store.str(q.get("reg_date")),
                    "reg_time", Store.str(q.get("reg_time")),
                    "reg_mem_uid", Store.str(q.get("mem_uid")),
                    "customer_uid", Store.str(q.get("customer_uid")),
                    "writer_name", writer,
                    "bd_title", Store.str(q.get("title")),
                    "bd_summary", content.length() > 40 ? content.substring(0, 40) + "…" : content,
                    "bd_contents", content,
                    "bd_status", done ? "done" : "ready",
                    "bd_reply", Store.str(q.get("answer")),
                    "mod_date", Store.str(q.get("answer_date")),
                    "mod_time", "",
                    "mod_mem_uid", "",
                    "bd_view_cnt", "0",
                    "chk_notice", "N",
                    "add_file_cnt", Store.str(q.get("file_cnt")),
                    "cmt_cnt", done ? "1" : "0",
                    "story_flag", "N",
                    "story_type", "",
                    "video_url", "",
                    "view_cnt", "0",
                    "link_type", goods ? "goods" : "",
                    "link_uid", Store.str(q.get("goods_uid")),
                    "bd_head_name", Store.str(q.get("head_name")),
                    "bd_status_name", done ? "답변완료" : "답변대기"));
        }
        Map<String, Object> out = Store.ok();
        out.put("A_bd_data", list);
        out.put("total_page", String.valueOf((total + PAGE_SIZE - 1) / PAGE_SIZE));
        out.put("total_cnt", String.valueOf(total));
        return out;
    }
}
