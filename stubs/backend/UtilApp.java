// Part of the backend stand-in for the app's PHP server: UTIL_app.php (device, app info, members).
package backend;

import backend.BackendServer.Req;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** UTIL_app.php: one public method per act_type. */
public final class UtilApp {

    /**
     * Answers app requests by reading and writing the device, member, cfg_item and addr tables
     * through the shared Store and returning maps built with Store.ok or Store.fail. The two login
     * paths share touchAccess and memInfo. get_app_info nests cfg_item lists through cfg, keyNames
     * and children.
     */
    private final Store db;

    public UtilApp(Store db) {
        this.db = db;
    }

    /** reg_app_info {app_version, app_build, os_version, push_id}: records the device and its push id. */
    public Map<String, Object> reg_app_info(Req r) {
        if (r.deviceId().isEmpty()) return Store.fail("기기 정보(device_id)가 없습니다.");
        long now = System.currentTimeMillis();
        int n = db.update("UPDATE device SET app_type = ?, os_type = ?, app_version = ?, app_build = ?, os_version = ?, push_id = ?, "
                        + "mod_date = ?, mod_time = ? WHERE device_id = ?",
                r.appType(), r.str("os_type"), r.str("app_version"), r.str("app_build"), r.str("os_version"), r.str("push_id"),
                new Date(now), new Time(now), r.deviceId());
        if (n == 0) {
            db.update("INSERT INTO device (device_id, app_type, os_type, app_version, app_build, os_version, push_id, reg_date, reg_time, mod_date, mod_time) "
                            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    r.deviceId(), r.appType(), r.str("os_type"), r.str("app_version"), r.str("app_build"), r.str("os_version"),
                    r.str("push_id"), new Date(now), new Time(now), new Date(now), new Time(now));
        }
        return Store.ok();
    }

    /** get_app_info {}: the lists and settings MainActivity keeps in MyApplication. */
    public Map<String, Object> get_app_info(Req r) {
        Map<String, Object> info = Store.obj(
                "py_m2_ex", cfgName("app_env", "py_m2_ex", "val1"),
                "m2_py_ex", cfgName("app_env", "m2_py_ex", "val1"));
        info.put("A_mobile_head", keyNames("mobile_head"));
        info.put("A_all_head", keyNames("all_head"));
        List<Map<String, Object>> sido = new ArrayList<>();
        for (Map<String, Object> s : db.query("SELECT name, sido_code, short_name, code, lat, lng FROM addr WHERE zone_type = ? ORDER BY sort_no, addr_uid", "si")) {
            sido.add(Store.obj("name", s.get("name"), "key", s.get("sido_code"), "short_name", Store.str(s.get("short_name")),
                    "sido_code", s.get("sido_code"), "code", s.get("code"), "lat", Store.str(s.get("lat")), "lng", Store.str(s.get("lng"))));
        }
        info.put("A_sido", sido);
        info.put("A_email_domain", keyNames("email_domain"));
        info.put("A_bank_code", keyNames("bank_code"));
        List<Map<String, Object>> constCate = keyNames("const_cate");
        for (Map<String, Object> c : constCate) c.put("A_2nd", children("const_cate", (String) c.get("key")));
        info.put("A_const_cate", constCate);
        info.put("A_career", keyNames("career"));
        List<Map<String, Object>> place = keyNames("tender_place_cate");
        for (Map<String, Object> p1 : place) {
            List<Map<String, Object>> second = children("tender_place_cate", (String) p1.get("key"));
            for (Map<String, Object> p2 : second) p2.put("A_3rd", children("tender_place_cate", (String) p2.get("key")));
            p1.put("A_2nd", second);
        }
        info.put("A_tender_place_cate", place);
        List<Map<String, Object>> sizes = new ArrayList<>();
        for (Map<String, Object> c : cfg("const_size")) {
            sizes.add(Store.obj("key", c.get("cfg_key"), "name", c.get("name"), "s_m2", Store.str(c.get("val1")), "e_m2", Store.str(c.get("val2"))));
        }
        info.put("A_const_size", sizes);
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Map<String, Object> c : cfg("const_price")) {
            prices.add(Store.obj("key", c.get("cfg_key"), "name", c.get("name"), "s_val", Store.str(c.get("val1")), "e_val", Store.str(c.get("val2"))));
        }
        info.put("A_const_price", prices);
        info.put("A_qna_head", keyNames("qna_head"));
        info.put("A_pay_bank", keyNames("pay_bank"));
        info.put("A_live_contract_type", keyNames("live_contract_type"));
        info.put("A_estate_contract_flag", keyNames("estate_contract_flag"));
        info.put("A_living_flag", keyNames("living_flag"));
        info.put("A_ev_flag", keyNames("ev_flag"));
        info.put("A_order_confirm_flag", keyNames("order_confirm_flag"));
        info.put("A_as_status", keyNames("as_status"));

        Map<String, Object> com = db.one("SELECT * FROM com_info ORDER BY com_uid");
        Map<String, Object> comInfo = Store.obj();
        if (com != null) com.forEach((k, v) -> comInfo.put(k, Store.str(v)));
        info.put("com_info", comInfo);

        List<Map<String, Object>> provision = new ArrayList<>();
        for (Map<String, Object> c : cfg("provision")) {
            provision.add(Store.obj("cfg_part2", c.get("cfg_key"), "cfg_title", c.get("name"), "cfg_txt_val1", Store.str(c.get("val1"))));
        }
        info.put("A_provision", provision);
        info.put("A_init_map_center", keyNames("init_map_center"));

        Map<String, Object> range = db.one("SELECT MIN(const_size_py) AS s_min, MAX(const_size_py) AS s_max, "
                + "MIN(const_price) AS p_min, MAX(const_price) AS p_max FROM const_ex WHERE view_flag = ?", "Y");
        info.put("find_supply_size", Store.obj(
                "min", (int) Math.floor(Store.num(range.get("s_min"))), "max", (int) Math.ceil(Store.num(range.get("s_max")))));
        // construction prices are in 만원 (10,000 won), the unit the filter sends back as const_price_s/e
        info.put("find_const_price", Store.obj(
                "min", (int) Math.floor(Store.num(range.get("p_min")) / 10000), "max", (int) Math.ceil(Store.num(range.get("p_max")) / 10000)));

        List<Map<String, Object>> popups = new ArrayList<>();
        for (Map<String, Object> c : cfg("popup")) {
            popups.add(Store.obj("ind_cfg_uid", Store.str(c.get("cfg_uid")), "cfg_key", c.get("cfg_key"), "title", c.get("name"),
                    "cfg_val1", Store.str(c.get("val1")), "cfg_val2", Store.str(c.get("val2")), "cfg_val3", Store.str(c.get("val3")),
                    "img_url", r.url(c.get("img"))));
        }
        info.put("A_popup", popups);

        Map<String, Object> out = Store.ok();
        out.put("app_info", info);
        return out;
    }

    /** app_auto_login {device_id}: the member this device logged in as last, or FAIL. */
    public Map<String, Object> app_auto_login(Req r) {
        if (r.deviceId().isEmpty()) return Store.fail("기기 정보(device_id)가 없습니다.");
        Map<String, Object> m = r.appType().isEmpty()
                ? db.one("SELECT mem_uid, mem_use_flag FROM member WHERE device_id = ? ORDER BY last_access_date DESC, mem_uid", r.deviceId())
                : db.one("SELECT mem_uid, mem_use_flag FROM member WHERE device_id = ? AND app_type = ? ORDER BY last_access_date DESC, mem_uid",
                r.deviceId(), r.appType());
        if (m == null) return Store.fail("자동 로그인 정보가 없습니다. 다시 로그인해 주세요.");
        if (!"Y".equals(Store.str(m.get("mem_use_flag")))) return Store.fail("이용이 중지된 회원입니다. 고객센터로 문의해 주세요.");
        int memUid = ((Number) m.get("mem_uid")).intValue();
        touchAccess(memUid);
        Map<String, Object> mem = memInfo(db, r, memUid);
        Map<String, Object> out = Store.ok();
        out.put("mem_info", mem);
        return out;
    }

    /** app_login {id, pw}: checks the member of this app_type and binds the device to it for app_auto_login. */
    public Map<String, Object> app_login(Req r) {
        if (r.str("id").isEmpty() || r.str("pw").isEmpty()) return Store.fail("아이디와 비밀번호를 입력해 주세요.");
        Map<String, Object> m = db.one("SELECT mem_uid, mem_pw, mem_use_flag FROM member WHERE mem_id = ? AND app_type = ?", r.str("id"), r.appType());
        if (m == null || !sha256(r.str("pw")).equals(Store.str(m.get("mem_pw")))) return Store.fail("아이디 또는 비밀번호가 일치하지 않습니다.");
        if (!"Y".equals(Store.str(m.get("mem_use_flag")))) return Store.fail("이용이 중지된 회원입니다. 고객센터로 문의해 주세요.");
        int memUid = ((Number) m.get("mem_uid")).intValue();
        db.update("UPDATE member SET device_id = NULL WHERE device_id = ?", r.deviceId());
        db.update("UPDATE member SET device_id = ? WHERE mem_uid = ?", r.deviceId(), memUid);
        touchAccess(memUid);
        Map<String, Object> out = Store.ok();
        out.put("mem_info", memInfo(db, r, memUid));
        return out;
    }

    /** Passwords are kept as SHA-256 hex. */
    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- shared with later act_types

    /** Counts one more access and stamps its date and time. */
    void touchAccess(int memUid) {
        long now = System.currentTimeMillis();
        db.update("UPDATE member SET access_cnt = access_cnt + 1, last_access_date = ?, last_access_time = ? WHERE mem_uid = ?",
                new Date(now), new Time(now), memUid);
    }

    /** mem_info as Login (app_login) and MainActivity (app_auto_login) read it: every value a string, A_area / A_const lists. */
    static Map<String, Object> memInfo(Store db, Req r, int memUid) {
        Map<String, Object> m = db.one(
                "SELECT m.*, c.customer_name, c.ci_img AS customer_img, c.cus_type, "
                        + "s.name AS like_si_name, g.name AS like_gu_name, d.name AS like_dong_name "
                        + "FROM member m LEFT JOIN customer c ON c.customer_uid = m.customer_uid "
                        + "LEFT JOIN addr s ON s.zone_type = 'si' AND s.sido_code = m.like_si "
                        + "LEFT JOIN addr g ON g.zone_type = 'gu' AND g.gu_code = m.like_gu "
                        + "LEFT JOIN addr d ON d.zone_type = 'dong' AND d.dong_code = m.like_dong "
                        + "WHERE m.mem_uid = ?", memUid);
        Map<String, Object> out = Store.obj();
        String[] keys = {"access_cnt", "last_access_date", "last_access_time", "mem_uid", "mem_type", "mem_id", "mem_name",
                "mem_nickname", "mem_mobile", "mem_phone", "mem_email", "mem_birth_y", "client_type", "postcode", "zonecode",
                "addr1", "addr2", "road_address", "mem_use_mailling", "sms_use_flag", "memo", "work_sdate", "work_edate",
                "team_uid", "mem_rank_uid", "mem_no", "pay_bank_code", "pay_bank_no", "pay_bank_owner", "hire_status", "hire_type",
                "mem_use_flag", "license_flag", "sub_broker_flag", "auto_buyer_assign", "auto_buyer_uid", "mem_prev",
                "last_mgr_assign_index", "last_building_assign_index", "connected_sns", "team_name", "rank_name", "customer_uid",
                "find_certi_no", "find_certi_dt", "mem_point", "prj_mgr_flag", "customer_name",
                "like_si", "like_gu", "like_dong", "like_si_name", "like_gu_name", "like_dong_name", "app_type", "cus_type", "push_agree"};
        for (String k : keys) out.put(k.equals("mem_birth_y") ? "mem_birth_Y" : k, Store.str(m.get(k)));
        out.put("customer_img", r.url(m.get("customer_img")));
        List<String> area = new ArrayList<>();
        for (Map<String, Object> a : db.query("SELECT sido_code FROM member_area WHERE mem_uid = ? ORDER BY sido_code", memUid)) {
            area.add(Store.str(a.get("sido_code")));
        }
        List<String> cons = new ArrayList<>();
        for (Map<String, Object> a : db.query("SELECT cate_key FROM member_const WHERE mem_uid = ? ORDER BY cate_key", memUid)) {
            cons.add(Store.str(a.get("cate_key")));
        }
        out.put("A_area", area);
        out.put("A_const", cons);
        return out;
    }

    // ---------------------------------------------------------------- cfg_item helpers

    private List<Map<String, Object>> cfg(String part) {
        return db.query("SELECT * FROM cfg_item WHERE cfg_part = ? AND parent_key IS NULL ORDER BY sort_no, cfg_uid", part);
    }

    /** Top-level entries of a list as {name, key}. */
    private List<Map<String, Object>> keyNames(String part) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : cfg(part)) out.add(Store.obj("name", c.get("name"), "key", c.get("cfg_key")));
        return out;
    }

    /** Entries under a parent key as {name, key}. */
    private List<Map<String, Object>> children(String part, String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.query("SELECT name, cfg_key FROM cfg_item WHERE cfg_part = ? AND parent_key = ? ORDER BY sort_no, cfg_uid", part, parent)) {
            out.add(Store.obj("name", c.get("name"), "key", c.get("cfg_key")));
        }
        return out;
    }

    private String cfgName(String part, String key, String column) {
        Map<String, Object> c = db.one("SELECT name, val1 FROM cfg_item WHERE cfg_part = ? AND cfg_key = ?", part, key);
        return c == null ? "" : Store.str(c.get(column));
    }
}
