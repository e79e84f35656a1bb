// Part of the backend stand-in for the app's PHP server: UTIL_app_my_inter.php (favourites), Examples group.
package backend;

import backend.BackendServer.Req;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_my_inter.php: a member's favourites (관심) in the table my_inter, one row per
 * (mem_uid, link_type, link_uid). link_type const = a company (customer_uid), const_ex = a
 * construction example (const_ex_uid), goods = a goods item (goods_uid). The member is the one the
 * request's device is logged in as. Other groups' lists use the static helpers (flag, onlyMine).
 */
public final class ExamplesUtilAppMyInter {

    private final Store db;

    public ExamplesUtilAppMyInter(Store db) {
        this.db = db;
    }

    /** set_my_inter {link_type, link_uid, mem_uid}: saves the favourite (saving it twice keeps one row). */
    public Map<String, Object> set_my_inter(Req r) {
        Integer mem = memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> bad = checkLink(r);
        if (bad != null) return bad;
        String type = r.str("link_type");
        int uid = r.dbl("link_uid").intValue();
        if (!"Y".equals(flag(db, mem, type, uid))) {
            long now = System.currentTimeMillis();
            db.update("INSERT INTO my_inter (mem_uid, link_type, link_uid, reg_date, reg_time) VALUES (?, ?, ?, ?, ?)",
                    mem, type, uid, new Date(now), new Time(now));
        }
        Map<String, Object> out = Store.ok();
        out.put("err_msg", "관심 목록에 등록되었습니다.");
        out.put("my_inter_flag", "Y");
        return out;
    }

    /** del_my_inter {link_type, link_uid}: removes the device member's favourite. */
    public Map<String, Object> del_my_inter(Req r) {
        Integer mem = memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> bad = checkLink(r);
        if (bad != null) return bad;
        int n = db.update("DELETE FROM my_inter WHERE mem_uid = ? AND link_type = ? AND link_uid = ?",
                mem, r.str("link_type"), r.dbl("link_uid").intValue());
        if (n == 0) return Store.fail("관심 목록에 없는 항목입니다.");
        Map<String, Object> out = Store.ok();
        out.put("err_msg", "관심 목록에서 삭제되었습니다.");
        out.put("my_inter_flag", "N");
        return out;
    }

    /** get_my_inter {link_type}: the device member's favourites of that type, newest first → A_my_inter, total_cnt. */
    public Map<String, Object> get_my_inter(Req r) {
        Integer mem = memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        String type = r.str("link_type");
        if (table(type) == null) return Store.fail("관심 구분(link_type)이 올바르지 않습니다.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> i : db.query("SELECT * FROM my_inter WHERE mem_uid = ? AND link_type = ? ORDER BY reg_date DESC, reg_time DESC, my_inter_uid DESC",
                mem, type)) {
            Map<String, Object> m = Store.obj(
                    "my_inter_link_uid", Store.str(i.get("my_inter_uid")),
                    "reg_date", Store.str(i.get("reg_date")), "reg_time", Store.str(i.get("reg_time")),
                    "reg_mem_uid", Store.str(i.get("mem_uid")),
                    "link_type", type, "link_uid", Store.str(i.get("link_uid")));
            Map<String, Object> row;
            if ("const".equals(type)) {
                row = db.one("SELECT * FROM customer WHERE customer_uid = ?", i.get("link_uid"));
                if (row == null) continue;
                for (String k : new String[]{"customer_name", "intro_memo", "addr1", "addr2", "mobile"}) m.put(k, Store.str(row.get(k)));
                m.put("data_name", Store.str(row.get("customer_name")));
                m.put("img_src", r.url(row.get("main_img")));
            } else if ("const_ex".equals(type)) {
                row = db.one("SELECT * FROM const_ex WHERE const_ex_uid = ?", i.get("link_uid"));
                if (row == null) continue;
                for (String k : new String[]{"const_ex_uid", "const_ex_name", "best_flag", "const_size_py", "const_size_m2",
                        "const_sdate", "const_edate", "const_price", "addr1"}) m.put(k, Store.str(row.get(k)));
                double py = Store.num(row.get("const_size_py"));
                m.put("const_price_py", py > 0 ? Store.str(Math.round(Store.num(row.get("const_price")) / py)) : "0");
                m.put("data_name", Store.str(row.get("const_ex_name")));
                m.put("img_src", r.url(row.get("main_img")));
            } else {
                row = db.one("SELECT g.*, c.customer_name FROM goods g JOIN customer c ON c.customer_uid = g.customer_uid WHERE g.goods_uid = ?",
                        i.get("link_uid"));
                if (row == null) continue;
                for (String k : new String[]{"goods_name", "goods_code", "color", "spec_1", "pack_in_cnt", "pack_const_size", "unit_price",
                        "customer_name", "maker", "pack_type", "pack_in_cnt_unit", "pack_const_size_unit", "unit_size_name"}) {
                    m.put(k, Store.str(row.get(k)));
                }
                m.put("data_name", Store.str(row.get("goods_name")));
                m.put("img_src", r.url(row.get("main_img")));
                m.put("title_text", Store.str(row.get("customer_name")));
                m.put("item_text", Store.str(row.get("goods_name")) + " " + Store.str(row.get("goods_code")));
                m.put("spec_text", Store.str(row.get("color")) + " / " + Store.str(row.get("spec_1")));
                m.put("unit_size_text", Store.str(row.get("unit")));
                m.put("unit_price_text", Store.comma((long) Store.num(row.get("unit_price"))) + "원");
            }
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("A_my_inter", list);
        out.put("total_cnt", String.valueOf(list.size()));
        return out;
    }

    // ---------------------------------------------------------------- shared with other groups' lists

    /** The member the request's device is logged in as, or null. */
    public static Integer memUid(Store db, Req r) {
        if (r.deviceId().isEmpty()) return null;
        Object v = db.value("SELECT mem_uid FROM member WHERE device_id = ? ORDER BY mem_uid", r.deviceId());
        return v == null ? null : ((Number) v).intValue();
    }

    /** "Y" when the member (null = nobody) keeps link_type/link_uid as a favourite, else "N". */
    public static String flag(Store db, Integer memUid, String linkType, Object linkUid) {
        if (memUid == null) return "N";
        Object n = db.value("SELECT COUNT(*) FROM my_inter WHERE mem_uid = ? AND link_type = ? AND link_uid = ?", memUid, linkType, linkUid);
        return ((Number) n).intValue() > 0 ? "Y" : "N";
    }

    /** "Y" when the request's member keeps link_type/link_uid as a favourite, else "N". */
    public static String flag(Store db, Req r, String linkType, Object linkUid) {
        return flag(db, memUid(db, r), linkType, linkUid);
    }

    /** Limits a list to the request member's favourites of link_type: " AND column IN (...)" (nobody's when not logged in). */
    public static void onlyMine(Store db, Req r, String linkType, String column, StringBuilder sql, List<Object> p) {
        Integer mem = memUid(db, r);
        sql.append(" AND ").append(column).append(" IN (SELECT link_uid FROM my_inter WHERE mem_uid = ? AND link_type = ?)");
        p.add(mem == null ? -1 : mem);
        p.add(linkType);
    }

    // ---------------------------------------------------------------- helpers

    /** The table a link_type points into, or null for an unknown type. */
    private static String table(String linkType) {
        switch (linkType) {
            case "const": return "customer";
            case "const_ex": return "const_ex";
            case "goods": return "goods";
            default: return null;
        }
    }

    /** null when link_type is known and link_uid names an existing row, else the FAIL answer. */
    private Map<String, Object> checkLink(Req r) {
        String table = table(r.str("link_type"));
        if (table == null) return Store.fail("관심 구분(link_type)이 올바르지 않습니다.");
        Double uid = r.dbl("link_uid");
        if (uid == null) return Store.fail("관심 항목(link_uid)이 없습니다.");
        // the table and key names come from the switch above, never from the request
        String key = "customer".equals(table) ? "customer_uid" : "const_ex".equals(table) ? "const_ex_uid" : "goods_uid";
        if (db.value("SELECT " + key + " FROM " + table + " WHERE " + key + " = ?", uid.intValue()) == null) {
            return Store.fail("존재하지 않는 항목입니다.");
        }
        return null;
    }
}
