// Part of the backend stand-in for the app's PHP server: UTIL_as.php (A/S requests on a project and the
// company's replies), Contractor group.
package backend;

import backend.BackendServer.Req;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UTIL_as.php: one public method per act_type. A project (prj_uid) is a contracted tender. Its client
 * asks for A/S (status ready, 접수) and may edit or cancel the request while it is new; a member of
 * the contracted company replies and sets the status (as_status: ready, doing, done).
 */
public final class ContractorUtilAs {

    private static final Map<String, String> COLOR = Map.of("ready", "#F5A623", "doing", "#4A90E2", "done", "#7ED321", "cancel", "#9B9B9B");

    private final Store db;

    public ContractorUtilAs(Store db) {
        this.db = db;
    }

    /** get_as_list {prj_uid, page}: the project's A/S requests (not cancelled), newest first. */
    public Map<String, Object> get_as_list(Req r) {
        Map<String, Object> me = ContractorUtilAppMyConst.me(db, r);
        if (me == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> prj = project(r.str("prj_uid"));
        if (prj == null) return Store.fail("프로젝트 정보를 찾을 수 없습니다.");
        if (!party(prj, me)) return Store.fail("참여한 프로젝트의 A/S만 볼 수 있습니다.");
        int total = ((Number) db.value("SELECT COUNT(*) FROM as_req WHERE tender_uid = ? AND as_status <> 'cancel'", prj.get("tender_uid"))).intValue();
        int page = ContractorUtilAppMyConst.pageNo(r);
        int size = ContractorUtilAppMyConst.PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : db.query("SELECT * FROM as_req WHERE tender_uid = ? AND as_status <> 'cancel' "
                + "ORDER BY reg_date DESC, reg_time DESC, as_uid DESC LIMIT ? OFFSET ?", prj.get("tender_uid"), size, (page - 1) * size)) {
            list.add(info(a, me));
        }
        Map<String, Object> out = Store.ok();
        out.put("A_as_data", list);
        out.put("total_page", ContractorUtilAppMyConst.totalPage(total));
        return out;
    }

    /** get_as_info {as_uid}: prj_as_info, with the request's photos A_as_img and the reply's A_as_reply_img [{img_uid, img_url}]. */
    public Map<String, Object> get_as_info(Req r) {
        Map<String, Object> me = ContractorUtilAppMyConst.me(db, r);
        if (me == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> a = as(r);
        if (a == null || "cancel".equals(a.get("as_status"))) return Store.fail("A/S 정보를 찾을 수 없습니다.");
        if (!party(project(Store.str(a.get("tender_uid"))), me)) return Store.fail("참여한 프로젝트의 A/S만 볼 수 있습니다.");
        Map<String, Object> out = Store.ok();
        out.put("prj_as_info", info(a, me));
        out.put("A_as_img", images(r, a.get("as_uid"), "req"));
        out.put("A_as_reply_img", images(r, a.get("as_uid"), "reply"));
        return out;
    }

    /** save_as_info {as_uid (edit), prj_uid, as_title, as_memo, A_del_file_uid[], files A_as_img[]}: the project's client asks for A/S. */
    public Map<String, Object> save_as_info(Req r) {
        Map<String, Object> me = ContractorUtilAppMyConst.me(db, r);
        if (me == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> prj = project(r.str("prj_uid"));
        if (prj == null) return Store.fail("프로젝트 정보를 찾을 수 없습니다.");
        if (!prj.get("reg_mem_uid").equals(me.get("mem_uid"))) return Store.fail("프로젝트를 의뢰한 고객만 A/S를 신청할 수 있습니다.");
        if (r.str("as_title").isEmpty()) return Store.fail("제목을 입력하세요.");
        if (r.str("as_memo").isEmpty()) return Store.fail("내용을 입력하세요.");
        long now = System.currentTimeMillis();
        Object asUid;
        if (r.has("as_uid")) {
            Map<String, Object> a = as(r);
            if (a == null || !a.get("tender_uid").equals(prj.get("tender_uid")) || !a.get("mem_uid").equals(me.get("mem_uid"))) {
                return Store.fail("A/S 정보를 찾을 수 없습니다.");
            }
            if (!"ready".equals(a.get("as_status"))) return Store.fail("접수 상태의 A/S만 수정할 수 있습니다.");
            asUid = a.get("as_uid");
            db.update("UPDATE as_req SET title = ?, content = ? WHERE as_uid = ?", r.str("as_title"), r.str("as_memo"), asUid);
        } else {
            asUid = ((Number) db.value("SELECT COALESCE(MAX(as_uid), 0) + 1 FROM as_req")).intValue();
            db.update("INSERT INTO as_req (as_uid, mem_uid, customer_uid, tender_uid, title, content, as_status, reg_date, reg_time, as_status_date, as_status_time) "
                            + "VALUES (?, ?, ?, ?, ?, ?, 'ready', ?, ?, ?, ?)", asUid, me.get("mem_uid"), prj.get("customer_uid"), prj.get("tender_uid"),
                    r.str("as_title"), r.str("as_memo"), new Date(now), new Time(now), new Date(now), new Time(now));
        }
        saveImages(r, asUid, "req", "A_as_img");
        Map<String, Object> out = Store.ok();
        out.put("as_uid", Store.str(asUid));
        return out;
    }

    /** save_as_reply {as_uid, prj_uid, as_status, as_reply_memo, A_del_file_uid[], files A_prj_as_reply_img[]}: the company replies. */
    public Map<String, Object> save_as_reply(Req r) {
        Map<String, Object> me = ContractorUtilAppMyConst.me(db, r);
        if (me == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> a = as(r);
        if (a == null || "cancel".equals(a.get("as_status"))) return Store.fail("A/S 정보를 찾을 수 없습니다.");
        if (!a.get("customer_uid").equals(me.get("customer_uid"))) return Store.fail("시공한 업체만 A/S 답변을 등록할 수 있습니다.");
        if (ContractorUtilAppMyConst.cfgName(db, "as_status", r.str("as_status")).isEmpty()) return Store.fail("A/S 상태를 선택하세요.");
        if (r.str("as_reply_memo").isEmpty()) return Store.fail("내용을 입력하세요.");
        long now = System.currentTimeMillis();
        db.update("UPDATE as_req SET as_status = ?, reply_memo = ?, as_status_date = ?, as_status_time = ?, as_status_mem_uid = ? WHERE as_uid = ?",
                r.str("as_status"), r.str("as_reply_memo"), new Date(now), new Time(now), me.get("mem_uid"), a.get("as_uid"));
        saveImages(r, a.get("as_uid"), "reply", "A_prj_as_reply_img");
        return Store.ok();
    }

    /** cancel_as_info {as_uid}: the client withdraws a request that is still new (접수). */
    public Map<String, Object> cancel_as_info(Req r) {
        Map<String, Object> me = ContractorUtilAppMyConst.me(db, r);
        if (me == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> a = as(r);
        if (a == null || !a.get("mem_uid").equals(me.get("mem_uid"))) return Store.fail("A/S 정보를 찾을 수 없습니다.");
        if (!"ready".equals(a.get("as_status"))) return Store.fail("접수 상태의 A/S만 취소할 수 있습니다.");
        long now = System.currentTimeMillis();
        db.update("UPDATE as_req SET as_status = 'cancel', as_status_date = ?, as_status_time = ?, as_status_mem_uid = ? WHERE as_uid = ?",
                new Date(now), new Time(now), me.get("mem_uid"), a.get("as_uid"));
        return Store.ok();
    }

    // ---------------------------------------------------------------- helpers

    /** A contracted tender (tender_uid, reg_mem_uid = its client, customer_uid = its company), or null. */
    private Map<String, Object> project(String prjUid) {
        if (!prjUid.matches("\\d+")) return null;
        return db.one("SELECT t.tender_uid, t.reg_mem_uid, s.customer_uid FROM tender t "
                + "JOIN tender_submit s ON s.tender_submit_uid = t.contract_tender_submit_uid WHERE t.tender_uid = ?", Integer.parseInt(prjUid));
    }

    private static boolean party(Map<String, Object> prj, Map<String, Object> me) {
        return prj != null && (prj.get("reg_mem_uid").equals(me.get("mem_uid")) || prj.get("customer_uid").equals(me.get("customer_uid")));
    }

    private Map<String, Object> as(Req r) {
        return r.dbl("as_uid") == null ? null : db.one("SELECT * FROM as_req WHERE as_uid = ?", r.dbl("as_uid").intValue());
    }

    /** One request as the screens read it; only its client may edit or cancel it, and only while it is new. */
    private Map<String, Object> info(Map<String, Object> a, Map<String, Object> me) {
        String status = Store.str(a.get("as_status"));
        String own = a.get("mem_uid").equals(me.get("mem_uid")) && status.equals("ready") ? "Y" : "N";
        return Store.obj("prj_as_uid", Store.str(a.get("as_uid")), "reg_date", Store.str(a.get("reg_date")), "reg_time", Store.str(a.get("reg_time")),
                "reg_mem_uid", Store.str(a.get("mem_uid")), "prj_uid", Store.str(a.get("tender_uid")), "customer_uid", Store.str(a.get("customer_uid")),
                "as_title", Store.str(a.get("title")), "as_memo", Store.str(a.get("content")), "as_status", status,
                "as_status_date", Store.str(a.get("as_status_date")), "as_status_time", Store.str(a.get("as_status_time")),
                "as_status_mem_uid", Store.str(a.get("as_status_mem_uid")), "reply_memo", Store.str(a.get("reply_memo")),
                "as_status_name", ContractorUtilAppMyConst.cfgName(db, "as_status", status), "as_status_color", COLOR.getOrDefault(status, "#9B9B9B"),
                "mod_btn_flag", own, "cancel_btn_flag", own);
    }

    private List<Map<String, Object>> images(Req r, Object asUid, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : db.query("SELECT img_uid, img FROM as_img WHERE as_uid = ? AND img_type = ? ORDER BY img_uid", asUid, type)) {
            out.add(Store.obj("img_uid", Store.str(i.get("img_uid")), "img_url", r.url(i.get("img"))));
        }
        return out;
    }

    /** Drops the photos named in A_del_file_uid[] and keeps the uploaded ones. */
    private void saveImages(Req r, Object asUid, String type, String field) {
        for (String uid : r.list("A_del_file_uid")) {
            if (uid.matches("\\d+")) db.update("DELETE FROM as_img WHERE img_uid = ? AND as_uid = ? AND img_type = ?", Integer.parseInt(uid), asUid, type);
        }
        for (String path : r.files(field)) db.insert("INSERT INTO as_img (as_uid, img_type, img) VALUES (?, ?, ?)", asUid, type, path);
    }
}
