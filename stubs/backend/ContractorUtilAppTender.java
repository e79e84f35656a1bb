// Part of the backend stand-in for the app's PHP server: UTIL_app_tender.php, the contractor's tender lists
// and the project review, Contractor group.
package backend;

import backend.BackendServer.Req;

import java.sql.Date;
import java.sql.Time;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_tender.php, contractor side: one public method per act_type. The tender lists work for
 * the company of the member the device is logged in as; TenderList_const reads a failure's text from
 * "msg", so those failures carry it beside err_msg.
 */
public final class ContractorUtilAppTender {

    /**
     * The five lists (sub_act_type): the rows they hold (t = tender, s = the company's bid; one ? for
     * the company; inter_const = the open tenders whose client named the company among its references) and their filters {key, name, condition}, the first being the whole list.
     */
    private static final String[][] LISTS = {
            {"inter_const", " FROM tender_inter q JOIN tender t ON t.tender_uid = q.tender_uid "
                    + "LEFT JOIN tender_submit s ON s.tender_uid = t.tender_uid AND s.customer_uid = q.link_uid "
                    + "WHERE q.link_type = 'const' AND q.link_uid = ? AND t.tender_status = 'open'"},
            {"esti_submit", " FROM tender_submit s JOIN tender t ON t.tender_uid = s.tender_uid WHERE s.customer_uid = ?"},
            {"meeting", " FROM tender_submit s JOIN tender t ON t.tender_uid = s.tender_uid WHERE s.customer_uid = ? AND COALESCE(s.meeting_status, '') <> ''"},
            {"esti_detail", " FROM tender_submit s JOIN tender t ON t.tender_uid = s.tender_uid WHERE s.customer_uid = ? AND COALESCE(s.detail_esti_status, '') <> ''"},
            {"contract", " FROM tender t JOIN tender_submit s ON s.tender_submit_uid = t.contract_tender_submit_uid WHERE s.customer_uid = ?"}};
    private static final String[][][] FILTERS = {
            {{"all", "전체", "1 = 1"}, {"wait", "미지원", "s.tender_submit_uid IS NULL AND t.tender_doing_status = 'tender'"},
                    {"submit", "지원완료", "s.tender_submit_uid IS NOT NULL"}, {"end", "마감", "s.tender_submit_uid IS NULL AND t.tender_doing_status <> 'tender'"}},
            {{"all", "전체", "1 = 1"}, {"submit", "심사중", "s.submit_status = 'submit'"}, {"win", "낙찰", "s.submit_status = 'win'"},
                    {"lose", "미선정", "s.submit_status = 'lose'"}},
            {{"all", "전체", "1 = 1"}, {"req", "미팅예정", "s.meeting_status = 'req'"}, {"done", "미팅완료", "s.meeting_status = 'done'"},
                    {"cancel", "미팅취소", "s.meeting_status = 'cancel'"}},
            {{"all", "전체", "1 = 1"}, {"req", "견적요청", "s.detail_esti_status = 'req'"}, {"done", "견적제출", "s.detail_esti_status = 'done'"}},
            {{"all", "전체", "1 = 1"}, {"contract", "계약", "t.tender_doing_status = 'contract'"}, {"const", "시공중", "t.tender_doing_status = 'const'"},
                    {"end", "완료", "t.tender_doing_status = 'end'"}}};
    private static final String[] COLORS = {"#4A90E2", "#F5A623", "#7ED321", "#9B9B9B"};

    private final Store db;

    public ContractorUtilAppTender(Store db) {
        this.db = db;
    }

    /** get_const_tender_list_status {sub_act_type}: A_status[{name, key, count, default_flag}] of that list. */
    public Map<String, Object> get_const_tender_list_status(Req r) {
        Map<String, Object> me = ContractorUtilAppMyConst.me(db, r);
        if (me == null || me.get("customer_uid") == null) return ContractorUtilAppMyConst.failMsg("업체 회원으로 로그인해 주세요.");
        int kind = kind(r.str("sub_act_type"));
        if (kind < 0) return ContractorUtilAppMyConst.failMsg("목록 구분이 올바르지 않습니다.");
        List<Map<String, Object>> status = new ArrayList<>();
        for (String[] f : FILTERS[kind]) {
            Object n = db.value("SELECT COUNT(*)" + LISTS[kind][1] + " AND " + f[2], me.get("customer_uid"));
            status.add(Store.obj("name", f[1], "key", f[0], "count", Store.str(n), "default_flag", f[0].equals("all") ? "Y" : "N"));
        }
        Map<String, Object> out = Store.ok();
        out.put("A_status", status);
        return out;
    }

    /** get_const_tender_list {sub_act_type, status, page}: one page of that list under that filter, newest first. */
    public Map<String, Object> get_const_tender_list(Req r) {
        Map<String, Object> me = ContractorUtilAppMyConst.me(db, r);
        if (me == null || me.get("customer_uid") == null) return ContractorUtilAppMyConst.failMsg("업체 회원으로 로그인해 주세요.");
        int kind = kind(r.str("sub_act_type"));
        if (kind < 0) return ContractorUtilAppMyConst.failMsg("목록 구분이 올바르지 않습니다.");
        String cond = null;
        StringBuilder rowStatus = new StringBuilder("CASE");
        for (String[] f : FILTERS[kind]) {
            if (f[0].equals(r.has("status") ? r.str("status") : "all")) cond = f[2];
            if (!f[0].equals("all")) rowStatus.append(" WHEN ").append(f[2]).append(" THEN '").append(f[0]).append("'");
        }
        if (cond == null) return ContractorUtilAppMyConst.failMsg("상태 구분이 올바르지 않습니다.");
        String from = LISTS[kind][1] + " AND " + cond;
        Object cus = me.get("customer_uid");
        int total = ((Number) db.value("SELECT COUNT(*)" + from, cus)).intValue();
        int page = ContractorUtilAppMyConst.pageNo(r);
        int size = ContractorUtilAppMyConst.PAGE_SIZE;
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : db.query("SELECT t.*, s.tender_submit_uid, s.submit_price, s.meeting_date, s.meeting_time, "
                + rowStatus + " END AS row_status" + from + " ORDER BY t.reg_date DESC, t.tender_uid DESC LIMIT ? OFFSET ?", cus, size, (page - 1) * size)) {
            Map<String, Object> m = Store.obj();
            t.forEach((k, v) -> m.put(k, Store.str(v)));
            String status = Store.str(t.get("row_status"));
            int at = 1;
            while (at < FILTERS[kind].length && !FILTERS[kind][at][0].equals(status)) at++;
            Object bid = t.get("submit_price") != null ? t.get("submit_price") : t.get("wish_const_price");
            long price = bid == null ? 0 : ((Number) bid).longValue();
            double py = t.get("tot_const_size_py") == null ? 0 : ((Number) t.get("tot_const_size_py")).doubleValue();
            boolean open = "tender".equals(t.get("tender_doing_status"));
            long days = t.get("tender_edate") == null ? 0 : ChronoUnit.DAYS.between(today, ((Date) t.get("tender_edate")).toLocalDate());
            String dt = kind == 2 ? "미팅 " + Store.str(t.get("meeting_date")) + " " + Store.str(t.get("meeting_time"))
                    : kind == 4 ? "계약 " + Store.str(t.get("contract_status_date"))
                    : open && days >= 0 ? (days == 0 ? "D-DAY" : "D-" + days) : "마감";
            m.put("str_addr", Store.str(t.get("addr1")) + " " + Store.str(t.get("addr2")));
            m.put("place_cate_1st_name", ContractorUtilAppMyConst.placeName(db, t.get("place_cate_1st")));
            m.put("place_cate_2nd_name", ContractorUtilAppMyConst.placeName(db, t.get("place_cate_2nd")));
            m.put("tender_doing_status_name", ContractorUtilAppMyConst.cfgName(db, "tender_doing_status", t.get("tender_doing_status")));
            m.put("const_size_title", Store.str(t.get("tot_const_size_py")) + "평 (" + Store.str(t.get("tot_const_size_m2")) + "㎡)");
            m.put("const_price", String.valueOf(price));
            m.put("const_price_py", py > 0 ? String.valueOf(Math.round(price / py)) : "0");
            m.put("status_dt", dt);
            m.put("status_dt_color", kind == 4 || open ? "#E8413C" : "#999999");
            m.put("status_name", at < FILTERS[kind].length ? FILTERS[kind][at][1] : "");
            m.put("status_color", COLORS[(at - 1) % COLORS.length]);
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("A_tender_list", list);
        out.put("total_page", ContractorUtilAppMyConst.totalPage(total));
        return out;
    }

    /**
     * save_client_review {prj_uid, client_memo, star_design, star_price, star_qa, star_talk, star_sch (1..5)}:
     * one review of a contracted project by each member who takes part in it (its client, or a member of its company).
     */
    public Map<String, Object> save_client_review(Req r) {
        Map<String, Object> me = ContractorUtilAppMyConst.me(db, r);
        if (me == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> prj = r.dbl("prj_uid") == null ? null : db.one("SELECT t.tender_uid, t.reg_mem_uid, s.customer_uid FROM tender t "
                + "JOIN tender_submit s ON s.tender_submit_uid = t.contract_tender_submit_uid WHERE t.tender_uid = ?", r.dbl("prj_uid").intValue());
        if (prj == null) return Store.fail("프로젝트 정보를 찾을 수 없습니다.");
        if (!prj.get("reg_mem_uid").equals(me.get("mem_uid")) && !prj.get("customer_uid").equals(me.get("customer_uid"))) {
            return Store.fail("참여한 프로젝트에만 후기를 작성할 수 있습니다.");
        }
        String[] keys = {"star_design", "star_price", "star_qa", "star_talk", "star_sch"};
        Object[] stars = new Object[keys.length];
        for (int i = 0; i < keys.length; i++) {
            Double v = r.dbl(keys[i]);
            if (v == null || v < 1 || v > 5) return Store.fail("평점을 모두 선택해 주세요.");
            stars[i] = v.intValue();
        }
        if (r.str("client_memo").isEmpty()) return Store.fail("후기 내용을 입력해 주세요.");
        if (((Number) db.value("SELECT COUNT(*) FROM prj_review WHERE prj_uid = ? AND mem_uid = ?", prj.get("tender_uid"), me.get("mem_uid"))).intValue() > 0) {
            return Store.fail("이미 후기를 작성하셨습니다.");
        }
        long now = System.currentTimeMillis();
        db.insert("INSERT INTO prj_review (prj_uid, mem_uid, star_design, star_price, star_qa, star_talk, star_sch, memo, reg_date, reg_time) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", prj.get("tender_uid"), me.get("mem_uid"), stars[0], stars[1], stars[2], stars[3], stars[4],
                r.str("client_memo"), new Date(now), new Time(now));
        return Store.ok();
    }

    private static int kind(String subActType) {
        for (int i = 0; i < LISTS.length; i++) if (LISTS[i][0].equals(subActType)) return i;
        return -1;
    }
}
