// Part of the backend stand-in for the app's PHP server: UTIL_app_job.php (the job board: list, post, edit, delete).
package backend;

import backend.BackendServer.Req;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_job.php: one public method per act_type.
 *
 * The store keeps hire_type as offer / seek; the app says offer / search. A post belongs to the
 * member whose device_id is the request's (the one app_login bound last).
 */
public final class JobsUtilAppJob {

    /** Rows per page of get_job_list. */
    static final int PAGE_SIZE = 10;

    private final Store db;

    public JobsUtilAppJob(Store db) {
        this.db = db;
    }

    /** get_job_list {page, f_hire_type (""/offer/search), career, f_const[], f_addr[]}: newest first, PAGE_SIZE a page. */
    public Map<String, Object> get_job_list(Req r) {
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        List<Object> p = new ArrayList<>();
        if (r.has("f_hire_type")) {
            where.append(" AND h.hire_type = ?");
            p.add(storeHireType(r.str("f_hire_type")));
        }
        if (r.has("career")) {
            where.append(" AND h.career = ?");
            p.add(r.str("career"));
        }
        List<String> cons = r.list("f_const");
        if (!cons.isEmpty()) {
            where.append(" AND EXISTS (SELECT 1 FROM hire_const_item c WHERE c.hire_uid = h.hire_uid AND c.cate_key IN (")
                    .append(Store.marks(cons.size())).append("))");
            p.addAll(cons);
        }
        List<String> areas = r.list("f_addr");
        if (!areas.isEmpty()) {
            where.append(" AND EXISTS (SELECT 1 FROM hire_area_item a WHERE a.hire_uid = h.hire_uid AND a.sido_code IN (")
                    .append(Store.marks(areas.size())).append("))");
            p.addAll(areas);
        }
        long total = ((Number) db.value("SELECT COUNT(*) FROM hire h" + where, p.toArray())).longValue();
        int page = Math.max(1, r.dbl("page") == null ? 1 : r.dbl("page").intValue());

        List<Object> pp = new ArrayList<>(p);
        pp.add(PAGE_SIZE);
        pp.add((page - 1) * PAGE_SIZE);
        List<Map<String, Object>> rows = db.query(
                "SELECT h.*, m.mem_id, m.mem_name, m.customer_uid, COALESCE(cu.customer_name, m.mem_name) AS customer_name, "
                        + "cr.name AS career_name FROM hire h LEFT JOIN member m ON m.mem_uid = h.mem_uid "
                        + "LEFT JOIN customer cu ON cu.customer_uid = m.customer_uid "
                        + "LEFT JOIN cfg_item cr ON cr.cfg_part = 'career' AND cr.cfg_key = h.career" + where
                        + " ORDER BY h.reg_date DESC, h.reg_time DESC, h.hire_uid DESC LIMIT ? OFFSET ?", pp.toArray());

        Integer me = memberOf(r);
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (Map<String, Object> h : rows) {
            int uid = ((Number) h.get("hire_uid")).intValue();
            List<Map<String, Object>> constItems = new ArrayList<>();
            List<String> constNames = new ArrayList<>();
            for (Map<String, Object> c : db.query("SELECT i.cate_key, c.name FROM hire_const_item i "
                    + "LEFT JOIN cfg_item c ON c.cfg_part = 'const_cate' AND c.cfg_key = i.cate_key WHERE i.hire_uid = ? "
                    + "ORDER BY c.sort_no, i.cate_key", uid)) {
                constItems.add(Store.obj("const_name", Store.str(c.get("name")), "const_uid", Store.str(c.get("cate_key"))));
                constNames.add(Store.str(c.get("name")));
            }
            List<Map<String, Object>> areaItems = new ArrayList<>();
            List<String> areaNames = new ArrayList<>();
            for (Map<String, Object> a : db.query("SELECT i.sido_code, COALESCE(s.short_name, s.name) AS name FROM hire_area_item i "
                    + "LEFT JOIN addr s ON s.zone_type = 'si' AND s.sido_code = i.sido_code WHERE i.hire_uid = ? "
                    + "ORDER BY s.sort_no, i.sido_code", uid)) {
                areaItems.add(Store.obj("sido_code", Store.str(a.get("sido_code")), "hire_uid", Store.str(uid)));
                areaNames.add(Store.str(a.get("name")));
            }
            boolean consult = h.get("work_sdate") == null && h.get("work_edate") == null;
            String hireType = Store.str(h.get("hire_type"));
            String offerType = Store.str(h.get("offer_type"));
            Map<String, Object> j = Store.obj(
                    "hire_uid", Store.str(uid),
                    "reg_date", Store.str(h.get("reg_date")),
                    "reg_time", Store.str(h.get("reg_time")),
                    "reg_mem_uid", Store.str(h.get("mem_uid")),
                    "customer_uid", Store.str(h.get("customer_uid")),
                    "customer_name", Store.str(h.get("customer_name")),
                    "hire_type", "seek".equals(hireType) ? "search" : hireType,
                    "hire_type_name", "offer".equals(hireType) ? "구인" : "구직",
                    "offer_type", offerType,
                    "offer_type_name", "day".equals(offerType) ? "일용직" : "perm".equals(offerType) ? "상용직" : "month".equals(offerType) ? "월급제" : "",
                    "career_uid", Store.str(h.get("career")),
                    "career_type", Store.str(h.get("career")),
                    "career_name", Store.str(h.get("career_name")),
                    "mobile", Store.str(h.get("contact")),
                    "title", Store.str(h.get("title")),
                    "contents", Store.str(h.get("content")),
                    "work_date_consult_flag", consult ? "Y" : "N",
                    "work_sdate", h.get("work_sdate") == null ? "0000-00-00" : Store.str(h.get("work_sdate")),
                    "work_edate", h.get("work_edate") == null ? "0000-00-00" : Store.str(h.get("work_edate")),
                    "mem_id", Store.str(h.get("mem_id")),
                    "mem_name", Store.str(h.get("mem_name")),
                    "cfg_val1", "",
                    "my_flag", me != null && me == ((Number) h.get("mem_uid")).intValue() ? "Y" : "N",
                    "hire_const_item_text", String.join(", ", constNames),
                    "hire_area_item_text", String.join(", ", areaNames),
                    "img_url", r.url(h.get("img")));
            j.put("A_hire_const_item", constItems);
            j.put("A_hire_area_item", areaItems);
            jobs.add(j);
        }
        Map<String, Object> out = Store.ok();
        out.put("total_page", Store.str((total + PAGE_SIZE - 1) / PAGE_SIZE));
        out.put("total_cnt", Store.str(total));
        out.put("A_job", jobs);
        return out;
    }

    /**
     * ins_job {hire_uid ("" = new), mobile1/2/3, hire_type, offer_type, career, title, contents, work_date_consult (Y/N),
     * t_start, t_end, sel_const[], sel_addr[], file hire_file1}: writes a new post or the member's own one.
     */
    public Map<String, Object> ins_job(Req r) {
        Integer me = memberOf(r);
        if (me == null) return Store.fail("로그인이 필요합니다.");
        if (!r.has("title")) return Store.fail("제목을 입력하세요.");
        if (!r.has("contents")) return Store.fail("내용을 입력하세요.");
        List<String> cons = r.list("sel_const");
        List<String> areas = r.list("sel_addr");
        if (areas.isEmpty()) return Store.fail("지역을 선택하세요.");
        if (cons.isEmpty()) return Store.fail("전문분야를 선택하세요.");
        Date start = null;
        Date end = null;
        if (!"Y".equals(r.str("work_date_consult"))) {
            try {
                start = Date.valueOf(r.str("t_start"));
                end = Date.valueOf(r.str("t_end"));
            } catch (IllegalArgumentException e) {
                return Store.fail("근무 기간을 선택하세요.");
            }
            if (end.before(start)) return Store.fail("근무 종료일이 시작일보다 빠릅니다.");
        }
        String contact = r.str("mobile1") + "-" + r.str("mobile2") + "-" + r.str("mobile3");
        List<String> files = r.files("hire_file1");
        String img = files.isEmpty() ? null : files.get(0);

        int uid;
        if (r.has("hire_uid")) {
            Map<String, Object> h = db.one("SELECT mem_uid, img FROM hire WHERE hire_uid = ?", r.str("hire_uid"));
            if (h == null) return Store.fail("삭제되었거나 없는 글입니다.");
            if (((Number) h.get("mem_uid")).intValue() != me) return Store.fail("본인이 작성한 글만 수정할 수 있습니다.");
            uid = Integer.parseInt(r.str("hire_uid"));
            db.update("UPDATE hire SET title = ?, hire_type = ?, offer_type = ?, career = ?, content = ?, work_sdate = ?, work_edate = ?, "
                            + "contact = ?, img = ? WHERE hire_uid = ?",
                    r.str("title"), storeHireType(r.str("hire_type")), r.str("offer_type"), r.str("career"), r.str("contents"),
                    start, end, contact, img == null ? h.get("img") : img, uid);
            db.update("DELETE FROM hire_const_item WHERE hire_uid = ?", uid);
            db.update("DELETE FROM hire_area_item WHERE hire_uid = ?", uid);
        } else {
            uid = ((Number) db.value("SELECT NEXT VALUE FOR hire_uid_seq")).intValue();
            long now = System.currentTimeMillis();
            db.update("INSERT INTO hire (hire_uid, mem_uid, title, hire_type, offer_type, career, content, work_sdate, work_edate, contact, img, "
                            + "reg_date, reg_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    uid, me, r.str("title"), storeHireType(r.str("hire_type")), r.str("offer_type"), r.str("career"), r.str("contents"),
                    start, end, contact, img, new Date(now), new Time(now));
        }
        for (String c : cons) {
            db.update("MERGE INTO hire_const_item (hire_uid, cate_key) KEY (hire_uid, cate_key) VALUES (?, ?)", uid, c);
        }
        for (String a : areas) {
            db.update("MERGE INTO hire_area_item (hire_uid, sido_code) KEY (hire_uid, sido_code) VALUES (?, ?)", uid, a);
        }
        return Store.ok();
    }

    /** del_job {hire_uid}: deletes the member's own post. */
    public Map<String, Object> del_job(Req r) {
        Integer me = memberOf(r);
        if (me == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> h = db.one("SELECT mem_uid FROM hire WHERE hire_uid = ?", r.str("hire_uid"));
        if (h == null) return Store.fail("삭제되었거나 없는 글입니다.");
        if (((Number) h.get("mem_uid")).intValue() != me) return Store.fail("본인이 작성한 글만 삭제할 수 있습니다.");
        db.update("DELETE FROM hire_const_item WHERE hire_uid = ?", r.str("hire_uid"));
        db.update("DELETE FROM hire_area_item WHERE hire_uid = ?", r.str("hire_uid"));
        db.update("DELETE FROM hire WHERE hire_uid = ?", r.str("hire_uid"));
        return Store.ok();
    }

    /** The logged-in member of the request's device, or null. */
    private Integer memberOf(Req r) {
        if (r.deviceId().isEmpty()) return null;
        Object uid = db.value("SELECT mem_uid FROM member WHERE device_id = ? AND mem_use_flag = 'Y' ORDER BY mem_uid", r.deviceId());
        return uid == null ? null : ((Number) uid).intValue();
    }

    /** The app's "search" is stored as "seek". */
    private static String storeHireType(String appType) {
        return "search".equals(appType) ? "seek" : appType;
    }
}
