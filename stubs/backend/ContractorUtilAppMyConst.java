// Part of the backend stand-in for the app's PHP server: UTIL_app_my_const.php (the contractor's my page,
// projects, orders and settlements), Contractor group.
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
 * UTIL_app_my_const.php: one public method per act_type. Every call works for the company of the
 * member the device is logged in as. A project (prj_uid) is a tender contracted with a bid of that
 * company: its tender_uid. The screens of this file read a failure's text from "msg", so failures
 * carry it beside err_msg.
 */
public final class ContractorUtilAppMyConst {

    /** Rows per page of every list here. */
    static final int PAGE_SIZE = 10;

    private final Store db;

    public ContractorUtilAppMyConst(Store db) {
        this.db = db;
    }

    /** my_main_info {}: the company's name and picture, its bids still open and its running projects. */
    public Map<String, Object> my_main_info(Req r) {
        Map<String, Object> me = me(db, r);
        if (me == null || me.get("customer_uid") == null) return failMsg("업체 회원으로 로그인해 주세요.");
        Object cus = me.get("customer_uid");
        Map<String, Object> c = db.one("SELECT customer_name, main_img FROM customer WHERE customer_uid = ?", cus);
        Object tenders = db.value("SELECT COUNT(*) FROM tender_submit s JOIN tender t ON t.tender_uid = s.tender_uid "
                + "WHERE s.customer_uid = ? AND t.tender_doing_status = 'tender'", cus);
        Object projects = db.value("SELECT COUNT(*) FROM tender t JOIN tender_submit s ON s.tender_submit_uid = t.contract_tender_submit_uid "
                + "WHERE s.customer_uid = ? AND t.tender_doing_status IN ('contract', 'const')", cus);
        Map<String, Object> out = Store.ok();
        out.put("customer_name", Store.str(c.get("customer_name")));
        out.put("main_img", r.url(c.get("main_img")));
        out.put("top_tender_cnt", Store.str(tenders));
        out.put("top_contract_cnt", Store.str(projects));
        return out;
    }

    // ---------------------------------------------------------------- projects

    /** Project statuses: the filter key, its name, and the tender_doing_status values it covers. */
    private static final String[][] PRJ_STATUS = {
            {"all", "전체", "contract,const,end"}, {"contract", "계약", "contract"}, {"const", "시공중", "const"}, {"done", "완료", "end"}};

    /** get_prj_list_status {status}: A_status[{name, key, count, default_flag}] over the company's projects. */
    public Map<String, Object> get_prj_list_status(Req r) {
        Map<String, Object> me = me(db, r);
        if (me == null || me.get("customer_uid") == null) return failMsg("업체 회원으로 로그인해 주세요.");
        List<Map<String, Object>> status = new ArrayList<>();
        for (String[] s : PRJ_STATUS) {
            String[] doing = s[2].split(",");
            List<Object> p = new ArrayList<>(List.of(me.get("customer_uid")));
            p.addAll(List.of(doing));
            Object n = db.value("SELECT COUNT(*) FROM tender t JOIN tender_submit s ON s.tender_submit_uid = t.contract_tender_submit_uid "
                    + "WHERE s.customer_uid = ? AND t.tender_doing_status IN (" + Store.marks(doing.length) + ")", p.toArray());
            status.add(Store.obj("name", s[1], "key", s[0], "count", Store.str(n), "default_flag", s[0].equals("all") ? "Y" : "N"));
        }
        Map<String, Object> out = Store.ok();
        out.put("A_status", status);
        return out;
    }

    /** get_prj_list {status, page}: one page of the company's projects of that status, newest contract first. */
    public Map<String, Object> get_prj_list(Req r) {
        Map<String, Object> me = me(db, r);
        if (me == null || me.get("customer_uid") == null) return failMsg("업체 회원으로 로그인해 주세요.");
        String[] doing = null;
        for (String[] s : PRJ_STATUS) if (s[0].equals(r.has("status") ? r.str("status") : "all")) doing = s[2].split(",");
        if (doing == null) return failMsg("프로젝트 상태가 올바르지 않습니다.");
        List<Object> p = new ArrayList<>(List.of(me.get("customer_uid")));
        p.addAll(List.of(doing));
        String from = " FROM tender t JOIN tender_submit s ON s.tender_submit_uid = t.contract_tender_submit_uid "
                + "JOIN customer c ON c.customer_uid = s.customer_uid JOIN member m ON m.mem_uid = s.mem_uid "
                + "WHERE s.customer_uid = ? AND t.tender_doing_status IN (" + Store.marks(doing.length) + ")";
        int total = ((Number) db.value("SELECT COUNT(*)" + from, p.toArray())).intValue();
        int page = pageNo(r);
        p.add(PAGE_SIZE);
        p.add((page - 1) * PAGE_SIZE);
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<>();
        int idx = total - (page - 1) * PAGE_SIZE;
        for (Map<String, Object> t : db.query("SELECT t.*, s.tender_submit_uid, s.submit_price, s.submit_esti_uid, s.mem_uid AS mgr_mem_uid, "
                + "COALESCE(s.detail_esti_uid, s.submit_esti_uid) AS last_esti_uid, c.customer_name, c.ceo_name, "
                + "m.mem_name AS mgr_name" + from + " ORDER BY t.contract_status_date DESC, t.tender_uid DESC LIMIT ? OFFSET ?", p.toArray())) {
            Object prj = t.get("tender_uid");
            String doingNow = Store.str(t.get("tender_doing_status"));
            String status = doingNow.equals("end") ? "done" : doingNow;
            Map<String, Object> review = db.one("SELECT * FROM prj_review WHERE prj_uid = ? AND mem_uid = (SELECT reg_mem_uid FROM tender WHERE tender_uid = ?)", prj, prj);
            boolean reviewed = db.value("SELECT COUNT(*) FROM prj_review WHERE prj_uid = ? AND mem_uid = ?", prj, me.get("mem_uid")) instanceof Number n && n.intValue() > 0;
            LocalDate end = t.get("wish_const_edate") == null ? today : ((Date) t.get("wish_const_edate")).toLocalDate();
            long left = ChronoUnit.DAYS.between(today, end);
            Map<String, Object> m = Store.obj(
                    "prj_uid", Store.str(prj), "tender_uid", Store.str(prj), "tender_code", Store.str(t.get("tender_code")),
                    "tender_submit_uid", Store.str(t.get("tender_submit_uid")), "submit_esti_uid", Store.str(t.get("submit_esti_uid")),
                    "last_esti_uid", Store.str(t.get("last_esti_uid")), "customer_uid", Store.str(me.get("customer_uid")),
                    "client_uid", Store.str(t.get("reg_mem_uid")), "mgr_mem_uid", Store.str(t.get("mgr_mem_uid")),
                    "prj_status", status, "prj_status_date", Store.str(t.get("contract_status_date")),
                    "tender_name", Store.str(t.get("tender_name")), "contract_date", Store.str(t.get("contract_status_date")),
                    "contract_place", "", "addr1", Store.str(t.get("addr1")), "addr2", Store.str(t.get("addr2")),
                    "sido_code", Store.str(t.get("sido_code")), "place_cate_1st", Store.str(t.get("place_cate_1st")),
                    "place_cate_1st_name", placeName(db, t.get("place_cate_1st")), "place_cate_2nd_name", placeName(db, t.get("place_cate_2nd")),
                    "tot_const_size_py", Store.str(t.get("tot_const_size_py")), "tot_const_size_m2", Store.str(t.get("tot_const_size_m2")),
                    "str_const_size", Store.str(t.get("tot_const_size_py")) + "평 (" + Store.str(t.get("tot_const_size_m2")) + "㎡)",
                    "wish_const_sdate", Store.str(t.get("wish_const_sdate")), "wish_const_edate", Store.str(t.get("wish_const_edate")),
                    "customer_name", Store.str(t.get("customer_name")), "mgr_name", Store.str(t.get("mgr_name")), "ceo_name", Store.str(t.get("ceo_name")),
                    "mem_name", Store.str(t.get("mgr_name")), "total_esti_price", Store.str(t.get("submit_price")),
                    "design_js_price", Store.str(db.value("SELECT COALESCE(SUM(js_price), 0) FROM prj_js WHERE prj_uid = ? AND customer_uid = ? AND js_status = 'done'",
                            prj, me.get("customer_uid"))),
                    "repair_use_term", String.valueOf(status.equals("done") ? Math.max(0, 365 - ChronoUnit.DAYS.between(end, today)) : 365),
                    "status_dt", status.equals("done") ? "완료" : left >= 0 ? "D-" + left : "D+" + (-left),
                    "status_dt_color", status.equals("done") ? "#999999" : "#E8413C",
                    "status_name", status.equals("done") ? "완료" : status.equals("const") ? "시공중" : "계약",
                    "status_color", status.equals("done") ? "#9B9B9B" : status.equals("const") ? "#4A90E2" : "#F5A623",
                    "client_review_flag", review == null ? "N" : "Y", "client_memo", review == null ? "" : Store.str(review.get("memo")),
                    "idx_num", String.valueOf(idx--),
                    "order_list_btn", "Y", "esti_view_btn", "Y", "contract_view_btn", "Y", "sch_view_btn", "Y",
                    "review_btn", status.equals("done") && !reviewed ? "Y" : "N", "as_btn", status.equals("contract") ? "N" : "Y",
                    "contract_view_url", r.url("UTIL_app_my_const.php?view=contract&prj_uid=" + prj),
                    "sch_view_url", r.url("UTIL_app_my_const.php?view=sch&prj_uid=" + prj));
            for (String k : new String[]{"star_design", "star_price", "star_qa", "star_talk", "star_sch"}) m.put(k, review == null ? "" : Store.str(review.get(k)));
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("A_prj_info", list);
        out.put("total_page", totalPage(total));
        return out;
    }

    /** The contract (view=contract) or the schedule (view=sch) of a project, as the project list's web pages. */
    public String page(Req r) {
        Map<String, Object> t = db.one("SELECT t.*, c.customer_name, s.submit_price, s.const_days FROM tender t "
                + "JOIN tender_submit s ON s.tender_submit_uid = t.contract_tender_submit_uid JOIN customer c ON c.customer_uid = s.customer_uid "
                + "WHERE t.tender_uid = ?", r.dbl("prj_uid") == null ? -1 : r.dbl("prj_uid").intValue());
        if (t == null) return "<html><body><p>프로젝트를 찾을 수 없습니다.</p></body></html>";
        String body = "contract".equals(r.str("view"))
                ? "<h1>공사 계약서</h1><p>공사명: " + t.get("tender_name") + "</p><p>시공업체: " + t.get("customer_name") + "</p><p>계약금액: "
                + Store.comma(((Number) t.get("submit_price")).longValue()) + "원</p><p>계약일: " + Store.str(t.get("contract_status_date")) + "</p>"
                : "<h1>공사 일정</h1><p>공사명: " + t.get("tender_name") + "</p><p>공사기간: " + Store.str(t.get("wish_const_sdate")) + " ~ "
                + Store.str(t.get("wish_const_edate")) + " (" + Store.str(t.get("const_days")) + "일)</p>";
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- orders

    /** get_order_list {status, prj_uid ("" = every project), page}: the company's orders, newest first. */
    public Map<String, Object> get_order_list(Req r) {
        Map<String, Object> me = me(db, r);
        if (me == null || me.get("customer_uid") == null) return Store.fail("업체 회원으로 로그인해 주세요.");
        StringBuilder where = new StringBuilder(" WHERE o.customer_uid = ?");
        List<Object> p = new ArrayList<>(List.of(me.get("customer_uid")));
        if (r.has("prj_uid")) {
            where.append(" AND o.prj_uid = ?");
            p.add(r.str("prj_uid"));
        }
        if (r.has("status")) {
            where.append(" AND o.confirm_flag = ?");
            p.add(r.str("status"));
        }
        String from = " FROM prj_order o JOIN goods g ON g.goods_uid = o.goods_uid JOIN tender t ON t.tender_uid = o.prj_uid" + where;
        int total = ((Number) db.value("SELECT COUNT(*)" + from, p.toArray())).intValue();
        int page = pageNo(r);
        p.add(PAGE_SIZE);
        p.add((page - 1) * PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : db.query("SELECT o.*, g.goods_name, g.goods_type, g.cate_2nd, g.main_img, t.tender_name" + from
                + " ORDER BY o.reg_date DESC, o.reg_time DESC, o.order_uid DESC LIMIT ? OFFSET ?", p.toArray())) {
            long price = ((Number) o.get("price")).longValue(), cnt = ((Number) o.get("cnt")).longValue();
            long constPrice = ((Number) o.get("const_price")).longValue();
            Map<String, Object> m = Store.obj();
            o.forEach((k, v) -> m.put(k, Store.str(v)));
            m.put("cfg_name", cfgName(db, "const_cate", o.get("cate_2nd")));
            m.put("bimok_type", Store.str(o.get("goods_type")));
            m.put("bimok_type_name", "mat".equals(o.get("goods_type")) ? "자재" : "소품");
            m.put("list_img_url", r.url(o.get("main_img")));
            m.put("sum_price", String.valueOf(price * cnt));
            m.put("const_sum_price", String.valueOf(constPrice * cnt));
            m.put("total_price", String.valueOf((price + constPrice) * cnt));
            m.put("const_price_str", Store.comma(constPrice));
            m.put("deli_req_date_str", Store.str(o.get("deli_req_date")));
            m.put("deli_status", Store.str(o.get("confirm_flag")));
            m.put("deli_status_name", cfgName(db, "order_confirm_flag", o.get("confirm_flag")));
            m.put("order_status", Store.str(o.get("confirm_flag")));
            m.putAll(orderButtons(o));
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("A_order_info", list);
        out.put("total_page", totalPage(total));
        return out;
    }

    /** save_confirm_flag {order_uid, confirm_flag}: sets the order's status → its new buttons and labels. */
    public Map<String, Object> save_confirm_flag(Req r) {
        Map<String, Object> o = myOrder(r);
        if (o == null) return Store.fail("주문 정보를 찾을 수 없습니다.");
        if ("Y".equals(o.get("cancel_flag"))) return Store.fail("취소된 주문입니다.");
        if (cfgName(db, "order_confirm_flag", r.str("confirm_flag")).isEmpty()) return Store.fail("주문 확인 유형이 올바르지 않습니다.");
        long now = System.currentTimeMillis();
        boolean cancel = "cancel".equals(r.str("confirm_flag"));
        db.update("UPDATE prj_order SET confirm_flag = ?, confirm_date = ?, confirm_time = ?, cancel_flag = ?, cancel_date = ?, cancel_time = ? WHERE order_uid = ?",
                r.str("confirm_flag"), new Date(now), new Time(now), cancel ? "Y" : "N", cancel ? new Date(now) : null, cancel ? new Time(now) : null,
                o.get("order_uid"));
        Map<String, Object> out = Store.ok();
        out.putAll(orderButtons(db.one("SELECT * FROM prj_order WHERE order_uid = ?", o.get("order_uid"))));
        return out;
    }

    /** order_cancel {order_uid}: cancels an order not yet taken on (주문접수) → its new buttons and labels. */
    public Map<String, Object> order_cancel(Req r) {
        Map<String, Object> o = myOrder(r);
        if (o == null) return Store.fail("주문 정보를 찾을 수 없습니다.");
        if (!"ready".equals(o.get("confirm_flag")) || "Y".equals(o.get("cancel_flag"))) return Store.fail("접수 상태의 주문만 취소할 수 있습니다.");
        long now = System.currentTimeMillis();
        db.update("UPDATE prj_order SET confirm_flag = 'cancel', cancel_flag = 'Y', cancel_date = ?, cancel_time = ? WHERE order_uid = ?",
                new Date(now), new Time(now), o.get("order_uid"));
        Map<String, Object> out = Store.ok();
        out.putAll(orderButtons(db.one("SELECT * FROM prj_order WHERE order_uid = ?", o.get("order_uid"))));
        return out;
    }

    private Map<String, Object> myOrder(Req r) {
        Map<String, Object> me = me(db, r);
        if (me == null || me.get("customer_uid") == null || r.dbl("order_uid") == null) return null;
        return db.one("SELECT * FROM prj_order WHERE order_uid = ? AND customer_uid = ?", r.dbl("order_uid").intValue(), me.get("customer_uid"));
    }

    /** The confirm button stays while the order is neither cancelled nor delivered; cancelling only while it is new. */
    private Map<String, Object> orderButtons(Map<String, Object> o) {
        String flag = Store.str(o.get("confirm_flag"));
        boolean cancelled = "Y".equals(o.get("cancel_flag"));
        return Store.obj("btn_confirm", cancelled || flag.equals("done") ? "N" : "Y",
                "str_confirm", cancelled ? "" : cfgName(db, "order_confirm_flag", flag),
                "btn_cancel", !cancelled && flag.equals("ready") ? "Y" : "N",
                "str_cancel", cancelled ? "주문취소 " + Store.str(o.get("cancel_date")) : "");
    }

    // ---------------------------------------------------------------- settlements

    /** get_js_list {status ("" = all, done, ready), page}: the company's settlements with the totals paid and waiting. */
    public Map<String, Object> get_js_list(Req r) {
        Map<String, Object> me = me(db, r);
        if (me == null || me.get("customer_uid") == null) return Store.fail("업체 회원으로 로그인해 주세요.");
        Object cus = me.get("customer_uid");
        StringBuilder where = new StringBuilder(" WHERE j.customer_uid = ?");
        List<Object> p = new ArrayList<>(List.of(cus));
        if (r.has("status")) {
            where.append(" AND j.js_status = ?");
            p.add(r.str("status"));
        }
        String from = " FROM prj_js j JOIN tender t ON t.tender_uid = j.prj_uid JOIN customer c ON c.customer_uid = j.customer_uid "
                + "LEFT JOIN member m ON m.mem_uid = j.reg_mem_uid" + where;
        int total = ((Number) db.value("SELECT COUNT(*)" + from, p.toArray())).intValue();
        int page = pageNo(r);
        p.add(PAGE_SIZE);
        p.add((page - 1) * PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        int idx = total - (page - 1) * PAGE_SIZE;
        for (Map<String, Object> j : db.query("SELECT j.*, t.tender_name, c.customer_name, m.mem_name" + from
                + " ORDER BY j.js_date DESC, j.js_uid DESC LIMIT ? OFFSET ?", p.toArray())) {
            Map<String, Object> m = Store.obj();
            j.forEach((k, v) -> m.put(k, Store.str(v)));
            long price = ((Number) j.get("js_price")).longValue(), tax = ((Number) j.get("js_tax")).longValue();
            String ym = Store.str(j.get("js_date"));
            m.put("link_type", "prj");
            m.put("link_uid", Store.str(j.get("prj_uid")));
            m.put("js_target_type", "customer");
            m.put("js_target_uid", Store.str(cus));
            m.put("js_YM", ym.length() >= 7 ? ym.substring(0, 7) : "");
            m.put("js_Y", ym.length() >= 4 ? ym.substring(0, 4) : "");
            m.put("js_M", ym.length() >= 7 ? ym.substring(5, 7) : "");
            m.put("js_price_tax", String.valueOf(price + tax));
            m.put("bank_name", cfgName(db, "bank_code", j.get("bank_code")));
            m.put("idx_num", String.valueOf(idx--));
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("prj_js_price", Store.str(db.value("SELECT COALESCE(SUM(js_price), 0) FROM prj_js WHERE customer_uid = ? AND js_status = 'done'", cus)));
        out.put("js_ready_price", Store.str(db.value("SELECT COALESCE(SUM(js_price), 0) FROM prj_js WHERE customer_uid = ? AND js_status = 'ready'", cus)));
        out.put("A_js_list", list);
        out.put("total_page", totalPage(total));
        return out;
    }

    // ---------------------------------------------------------------- helpers shared by the Contractor classes

    /** The member the device is logged in as (mem_uid, customer_uid, app_type), or null. */
    static Map<String, Object> me(Store db, Req r) {
        if (r.deviceId().isEmpty()) return null;
        return db.one("SELECT mem_uid, customer_uid, app_type, mem_name FROM member WHERE device_id = ?", r.deviceId());
    }

    /** A FAIL answer that also carries its text as "msg", where the const-side screens read it. */
    static Map<String, Object> failMsg(String msg) {
        Map<String, Object> out = Store.fail(msg);
        out.put("msg", msg);
        return out;
    }

    static int pageNo(Req r) {
        Double p = r.dbl("page");
        return p == null ? 1 : Math.max(1, p.intValue());
    }

    static String totalPage(int total) {
        return String.valueOf((total + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    static String cfgName(Store db, String part, Object key) {
        Object name = db.value("SELECT name FROM cfg_item WHERE cfg_part = ? AND cfg_key = ?", part, Store.str(key));
        return Store.str(name);
    }

    static String placeName(Store db, Object key) {
        return cfgName(db, "tender_place_cate", key);
    }
}
