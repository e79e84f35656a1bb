// Part of the backend stand-in for the app's PHP server: UTIL_app.php act_types of the Account group
// (sign-up, finding an ID or password, editing member info, the terms texts).
package backend;

import backend.BackendServer.Req;

import java.security.SecureRandom;
import java.sql.Date;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app.php, Account group: one public method per act_type.
 *
 * The text-message gateway is outside the stand-in: a verification code is made here, kept on the
 * member (find_certi_no, find_certi_dt) and written to the log in place of being sent. A code is
 * good for {@link #CERTI_MINUTES} minutes and for one check.
 */
public final class AccountUtilApp {

    static final int CERTI_MINUTES = 5;
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store db;

    public AccountUtilApp(Store db) {
        this.db = db;
    }

    // ---------------------------------------------------------------- sign-up

    /** chk_dup_id {id}: OK when no member of this app_type uses the id. */
    public Map<String, Object> chk_dup_id(Req r) {
        if (r.str("id").isEmpty()) return Store.fail("아이디를 입력하세요.");
        if (idTaken(r.appType(), r.str("id"))) return Store.fail("이미 사용중인 아이디입니다.");
        return Store.ok();
    }

    /**
     * reg_mem {mem_id, mem_pw, mem_type, mem_name, rank_name, mem_mobile_1..3, mem_phone_1..3, mem_email_1, mem_email_etc,
     * customer_type, customer_name, biz_type, biz_no1..3, ceo_name, biz_cate, biz_item, bank_code, bank_no, bank_owner,
     * postcode, zonecode, addr1, addr2, jibun_addr, lat, lng; files customer_biz_certi, customer_mailord_certi,
     * customer_sales_certi, customer_bank_copy}: registers the company and its first member, who can log in at once.
     * With mem_type "client" (SignUp_User: id, pw, name, mobile, email only) it registers just the member, an ordinary client.
     */
    public synchronized Map<String, Object> reg_mem(Req r) {
        String id = r.str("mem_id");
        if (id.isEmpty() || r.str("mem_pw").isEmpty()) return Store.fail("아이디와 비밀번호를 입력하세요.");
        if (r.str("mem_name").isEmpty()) return Store.fail("이름을 입력하세요.");
        if ("client".equals(r.str("mem_type"))) {
            if (idTaken(r.appType(), id)) return Store.fail("이미 사용중인 아이디입니다.");
            db.update("INSERT INTO member (mem_uid, app_type, mem_id, mem_pw, mem_type, client_type, mem_name, mem_mobile, mem_email, mem_use_flag, reg_date) "
                            + "VALUES (?, ?, ?, ?, 'client', 'normal', ?, ?, ?, 'Y', ?)",
                    nextUid("member", "mem_uid"), r.appType(), id, UtilApp.sha256(r.str("mem_pw")), r.str("mem_name"), joined(r, "mem_mobile_"),
                    r.str("mem_email_1") + "@" + r.str("mem_email_etc"), new Date(System.currentTimeMillis()));
            return Store.ok();
        }
        if (r.str("customer_name").isEmpty()) return Store.fail("업체명을 입력하세요.");
        if (idTaken(r.appType(), id)) return Store.fail("이미 사용중인 아이디입니다.");
        if (r.files("customer_biz_certi").isEmpty()) return Store.fail("사업자등록증 사진이 필요합니다.");

        // a seller company signs up as a materials company; the operator can change its kind later
        String cusType = "const".equals(r.str("customer_type")) ? "const" : "mat";
        String mobile = joined(r, "mem_mobile_"), phone = joined(r, "mem_phone_");
        String email = r.str("mem_email_1").isEmpty() ? "" : r.str("mem_email_1") + "@" + r.str("mem_email_etc");
        String bizNo = joined(r, "biz_no");
        Map<String, Object> place = place(r.str("jibun_addr") + " " + r.str("addr1"));
        Date today = new Date(System.currentTimeMillis());

        int customerUid = nextUid("customer", "customer_uid");
        db.update("INSERT INTO customer (customer_uid, cus_type, customer_name, ceo_name, biz_no, mobile, phone, email, zonecode, addr1, addr2, "
                        + "jibun_addr, sido_code, gu_code, dong_code, lat, lng, bank_code, bank_no, bank_owner, customer_use_flag, reg_date, "
                        + "biz_type, biz_cate, biz_item, biz_certi_file, mailord_certi_file, sales_certi_file, bank_copy_file) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'Y', ?, ?, ?, ?, ?, ?, ?, ?)",
                customerUid, cusType, r.str("customer_name"), r.str("ceo_name"), bizNo, mobile, phone, email, r.str("zonecode"),
                r.str("addr1"), r.str("addr2"), r.str("jibun_addr"), place.get("sido_code"), place.get("gu_code"), place.get("dong_code"),
                r.dbl("lat"), r.dbl("lng"), r.str("bank_code"), r.str("bank_no"), r.str("bank_owner"), today,
                r.str("biz_type"), r.str("biz_cate"), r.str("biz_item"), firstFile(r, "customer_biz_certi"),
                firstFile(r, "customer_mailord_certi"), firstFile(r, "customer_sales_certi"), firstFile(r, "customer_bank_copy"));
        int memUid = nextUid("member", "mem_uid");
        db.update("INSERT INTO member (mem_uid, app_type, mem_id, mem_pw, mem_type, client_type, mem_name, mem_mobile, mem_phone, mem_email, "
                        + "postcode, zonecode, addr1, addr2, road_address, rank_name, pay_bank_code, pay_bank_no, pay_bank_owner, "
                        + "customer_uid, like_si, like_gu, like_dong, mem_use_flag, reg_date) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'Y', ?)",
                memUid, r.appType(), id, UtilApp.sha256(r.str("mem_pw")), r.str("mem_type"), cusType, r.str("mem_name"), mobile, phone, email,
                r.str("postcode"), r.str("zonecode"), r.str("addr1"), r.str("addr2"), r.str("addr1"), r.str("rank_name"),
                r.str("bank_code"), r.str("bank_no"), r.str("bank_owner"), customerUid,
                place.get("sido_code"), place.get("gu_code"), place.get("dong_code"), today);
        if (place.get("sido_code") != null) {
            db.update("INSERT INTO customer_area (customer_uid, sido_code) VALUES (?, ?)", customerUid, place.get("sido_code"));
        }
        return Store.ok();
    }

    /** get_provision {}: the terms texts as A_provision[{cfg_part2, cfg_txt_val1}]. */
    public Map<String, Object> get_provision(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : db.query("SELECT cfg_key, val1 FROM cfg_item WHERE cfg_part = ? AND parent_key IS NULL ORDER BY sort_no, cfg_uid", "provision")) {
            list.add(Store.obj("cfg_part2", c.get("cfg_key"), "cfg_txt_val1", Store.str(c.get("val1"))));
        }
        Map<String, Object> out = Store.ok();
        out.put("A_provision", list);
        return out;
    }

    // ---------------------------------------------------------------- finding an ID or a password

    /** find_id_req_certi {mem_name, mem_mobile}: sends (logs) a code to the member with this name and mobile. */
    public Map<String, Object> find_id_req_certi(Req r) {
        if (r.str("mem_name").isEmpty() || r.str("mem_mobile").isEmpty()) return Store.fail("이름과 전화번호를 입력하세요.");
        return sendCerti(db.one("SELECT mem_uid, mem_mobile FROM member WHERE app_type = ? AND mem_name = ? AND REPLACE(mem_mobile, '-', '') = ? ORDER BY mem_uid",
                r.appType(), r.str("mem_name"), digits(r.str("mem_mobile"))));
    }

    /** find_id_chk_certi {mem_name, mem_mobile, certi_no}: the member's id once the code matches. */
    public Map<String, Object> find_id_chk_certi(Req r) {
        Map<String, Object> m = db.one("SELECT mem_uid, mem_id, find_certi_no, find_certi_dt FROM member WHERE app_type = ? AND mem_name = ? "
                + "AND REPLACE(mem_mobile, '-', '') = ? ORDER BY mem_uid", r.appType(), r.str("mem_name"), digits(r.str("mem_mobile")));
        String refused = checkCerti(m, r.str("certi_no"));
        if (refused != null) return Store.fail(refused);
        Map<String, Object> out = Store.ok();
        out.put("id", Store.str(m.get("mem_id")));
        return out;
    }

    /** find_pw_req_certi {mem_id, mem_mobile}: sends (logs) a code to the member with this id and mobile. */
    public Map<String, Object> find_pw_req_certi(Req r) {
        if (r.str("mem_id").isEmpty() || r.str("mem_mobile").isEmpty()) return Store.fail("아이디와 전화번호를 입력하세요.");
        return sendCerti(db.one("SELECT mem_uid, mem_mobile FROM member WHERE app_type = ? AND mem_id = ? AND REPLACE(mem_mobile, '-', '') = ?",
                r.appType(), r.str("mem_id"), digits(r.str("mem_mobile"))));
    }

    /** find_pw_chk_certi {mem_id, mem_mobile, certi_no}: once the code matches, sets a temporary password and answers it as pw. */
    public Map<String, Object> find_pw_chk_certi(Req r) {
        Map<String, Object> m = db.one("SELECT mem_uid, find_certi_no, find_certi_dt FROM member WHERE app_type = ? AND mem_id = ? "
                + "AND REPLACE(mem_mobile, '-', '') = ?", r.appType(), r.str("mem_id"), digits(r.str("mem_mobile")));
        String refused = checkCerti(m, r.str("certi_no"));
        if (refused != null) return Store.fail(refused);
        StringBuilder pw = new StringBuilder();
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 10; i++) pw.append(chars.charAt(RANDOM.nextInt(chars.length())));
        db.update("UPDATE member SET mem_pw = ? WHERE mem_uid = ?", UtilApp.sha256(pw.toString()), m.get("mem_uid"));
        Map<String, Object> out = Store.ok();
        out.put("pw", pw.toString());
        return out;
    }

    // ---------------------------------------------------------------- member info

    /**
     * mod_mem_info {mem_pw (empty keeps it), mem_name, mem_mobile1..3, mem_email_1, mem_email_etc, mem_birth_Y, rank_name,
     * like_si, like_gu, like_dong (codes or addr codes), pro_type[], work_addr[]}: updates the member this device is logged in as.
     */
    public Map<String, Object> mod_mem_info(Req r) {
        Map<String, Object> m = r.appType().isEmpty()
                ? db.one("SELECT mem_uid FROM member WHERE device_id = ?", r.deviceId())
                : db.one("SELECT mem_uid FROM member WHERE device_id = ? AND app_type = ?", r.deviceId(), r.appType());
        if (r.deviceId().isEmpty() || m == null) return Store.fail("로그인이 필요합니다.");
        if (r.str("mem_name").isEmpty()) return Store.fail("이름을 입력하세요.");
        String pw = r.str("mem_pw");
        if (!pw.isEmpty() && pw.length() < 10) return Store.fail("비밀번호는 최소 10자 이상이어야 합니다.");
        Object memUid = m.get("mem_uid");
        String email = r.str("mem_email_1").isEmpty() ? "" : r.str("mem_email_1") + "@" + r.str("mem_email_etc");
        db.update("UPDATE member SET mem_name = ?, mem_mobile = ?, mem_email = ?, mem_birth_Y = ?, like_si = ?, like_gu = ?, like_dong = ? WHERE mem_uid = ?",
                r.str("mem_name"), joined(r, "mem_mobile"), email, r.str("mem_birth_Y"),
                zoneCode("si", "sido_code", r.str("like_si")), zoneCode("gu", "gu_code", r.str("like_gu")),
                zoneCode("dong", "dong_code", r.str("like_dong")), memUid);
        if (!pw.isEmpty()) db.update("UPDATE member SET mem_pw = ? WHERE mem_uid = ?", UtilApp.sha256(pw), memUid);
        if (r.has("rank_name")) db.update("UPDATE member SET rank_name = ? WHERE mem_uid = ?", r.str("rank_name"), memUid);
        List<String> cons = r.list("pro_type"), area = r.list("work_addr");
        if (!cons.isEmpty()) {
            db.update("DELETE FROM member_const WHERE mem_uid = ?", memUid);
            for (String c : new java.util.LinkedHashSet<>(cons)) db.update("INSERT INTO member_const (mem_uid, cate_key) VALUES (?, ?)", memUid, c);
        }
        if (!area.isEmpty()) {
            db.update("DELETE FROM member_area WHERE mem_uid = ?", memUid);
            for (String a : new java.util.LinkedHashSet<>(area)) db.update("INSERT INTO member_area (mem_uid, sido_code) VALUES (?, ?)", memUid, a);
        }
        return Store.ok();
    }

    // ---------------------------------------------------------------- helpers

    private boolean idTaken(String appType, String id) {
        return db.value("SELECT mem_uid FROM member WHERE app_type = ? AND mem_id = ?", appType, id) != null;
    }

    private int nextUid(String table, String column) {
        // identifiers are constants of this class; the seed gives explicit keys, so the next one is counted here
        return ((Number) db.value("SELECT COALESCE(MAX(" + column + "), 0) + 1 FROM " + table)).intValue();
    }

    /** name1 name2 name3 (or name_1..3) joined with "-", "" when all are empty. */
    private static String joined(Req r, String prefix) {
        List<String> parts = new ArrayList<>();
        for (int i = 1; i <= 3; i++) if (r.has(prefix + i)) parts.add(r.str(prefix + i));
        return String.join("-", parts);
    }

    private static String firstFile(Req r, String name) {
        List<String> files = r.files(name);
        return files.isEmpty() ? null : files.get(0);
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /** The sido/gu/dong codes of the dong whose names all appear in the address text (empty map when none does). */
    private Map<String, Object> place(String address) {
        for (Map<String, Object> d : db.query("SELECT d.sido_code, d.gu_code, d.dong_code, s.name AS si, s.short_name AS si_short, g.name AS gu, d.name AS dong "
                + "FROM addr d JOIN addr s ON s.zone_type = 'si' AND s.sido_code = d.sido_code JOIN addr g ON g.zone_type = 'gu' AND g.gu_code = d.gu_code "
                + "WHERE d.zone_type = ? ORDER BY d.addr_uid", "dong")) {
            boolean si = address.contains(Store.str(d.get("si"))) || address.startsWith(Store.str(d.get("si_short")));
            if (si && address.contains(Store.str(d.get("gu"))) && (" " + address + " ").contains(" " + d.get("dong") + " ")) return d;
        }
        return Store.obj();
    }

    /** The code column of an addr row of this zone given either that code or the row's 10-digit code; null for "" or unknown. */
    private String zoneCode(String zone, String column, String value) {
        if (value.isEmpty()) return null;
        // the column name is one of this class's constants; the values are parameters
        Object code = db.value("SELECT " + column + " FROM addr WHERE zone_type = ? AND (" + column + " = ? OR code = ?)", zone, value, value);
        return code == null ? null : code.toString();
    }

    private Map<String, Object> sendCerti(Map<String, Object> m) {
        if (m == null) return Store.fail("일치하는 회원 정보가 없습니다.");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        db.update("UPDATE member SET find_certi_no = ?, find_certi_dt = ? WHERE mem_uid = ?", code, LocalDateTime.now().format(DT), m.get("mem_uid"));
        // the text-message gateway is outside the stand-in: the message goes to the log
        System.out.println("[SMS] " + m.get("mem_mobile") + " : [인테리어프라이스] 인증번호는 [" + code + "] 입니다.");
        return Store.ok();
    }

    /** null when the code is the one sent and still good (and then used up), else the reason it is refused. */
    private String checkCerti(Map<String, Object> m, String certiNo) {
        if (m == null) return "일치하는 회원 정보가 없습니다.";
        String sent = Store.str(m.get("find_certi_no"));
        if (sent.isEmpty()) return "인증번호를 먼저 요청하세요.";
        if (!sent.equals(certiNo)) return "인증번호가 일치하지 않습니다.";
        if (LocalDateTime.parse(Store.str(m.get("find_certi_dt")), DT).plusMinutes(CERTI_MINUTES).isBefore(LocalDateTime.now())) {
            return "인증 시간이 지났습니다. 인증번호를 다시 요청하세요.";
        }
        db.update("UPDATE member SET find_certi_no = NULL, find_certi_dt = NULL WHERE mem_uid = ?", m.get("mem_uid"));
        return null;
    }
}
