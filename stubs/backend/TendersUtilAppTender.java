// Part of the backend stand-in for the app's PHP server: UTIL_app_tender.php, the client's side of tenders (Tenders group).
package backend;

import backend.BackendServer.Req;

import java.sql.Date;
import java.sql.Time;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_tender.php, one public method per act_type: opening a tender (ins_tender_info), seeing one
 * (get_tender_summary, and get_tender_info for the older detail screen), the client's own tenders and
 * contracts (get_my_tender_list, get_contract_list), the bids on a tender (get_tender_submit_list) and
 * what a client does with a bid: site meetings (save_meeting_info, cancel_meeting, done_meeting), the
 * detailed estimate (detail_esti_request), estimates (get_esti_info) and the contract answer
 * (get_contract_info, save_contract_info). The member is the one the request's device is logged in as.
 * Prices: tender_info.wish_const_price is in 만원 (the app adds the unit), list and estimate prices in won.
 */
public final class TendersUtilAppTender {

    static final int PAGE_SIZE = 10;
    /** The design fee of a detailed estimate, per 평 of the tender (DesignReq sends it as design_pay_unit_price). */
    static final long DESIGN_UNIT_PRICE = 10000;
    private static final String[] COLORS = {"#4A90E2", "#50B87A", "#E88D3C", "#C94F6D", "#8E6CC9", "#9A9A9A"};

    private final Store db;

    public TendersUtilAppTender(Store db) {
        this.db = db;
    }

    // ---------------------------------------------------------------- opening a tender

    /**
     * ins_tender_info {place_cate_1st/2nd, A_space_uid[], A_space_nick_name[], tot_const_size_py/m2,
     * wish_const_price (만원), wish_const_sdate/edate, zonecode, addr1, addr2, jibun_addr, lat, lng, the
     * four option keys, tender_memo, A_tender_const_uid[], A_tender_const_ex_uid[], A_tender_goods_uid[],
     * files A_tender_spot_img[] / A_tender_wish_img[]}: stores the tender of the device member. The
     * stand-in approves it at once (tender_status open) and opens bidding for 7 days.
     */
    public Map<String, Object> ins_tender_info(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        String cate1 = r.str("place_cate_1st"), cate2 = r.str("place_cate_2nd");
        if (cate1.isEmpty() || cate2.isEmpty()) return Store.fail("공사유형을 선택해 주세요.");
        if (db.one("SELECT cfg_uid FROM cfg_item WHERE cfg_part = 'tender_place_cate' AND cfg_key = ? AND parent_key = ?", cate2, cate1) == null) {
            return Store.fail("공사유형이 올바르지 않습니다.");
        }
        List<String> spaces = r.list("A_space_uid"), nicks = r.list("A_space_nick_name");
        if (spaces.isEmpty()) return Store.fail("공간을 선택해 주세요.");
        if (r.str("addr1").isEmpty()) return Store.fail("주소를 검색해 주세요.");
        Double py = r.dbl("tot_const_size_py"), m2 = r.dbl("tot_const_size_m2"), price = r.dbl("wish_const_price");
        if (py == null || py <= 0) return Store.fail("전체 시공 평형을 입력해 주세요.");
        if (price == null || price <= 0) return Store.fail("전체 시공 금액을 입력해 주세요.");
        LocalDate sdate = date(r.str("wish_const_sdate")), edate = date(r.str("wish_const_edate"));
        if (sdate != null && edate != null && edate.isBefore(sdate)) return Store.fail("공사 종료일이 시작일보다 빠릅니다.");
        String[][] options = {{"live_contract_type", "live_contract_type"}, {"estate_contract_flag", "estate_contract_flag"},
                {"living_flag", "living_flag"}, {"ev_flag", "ev_flag"}};
        for (String[] o : options) {
            if (r.has(o[0]) && db.one("SELECT cfg_uid FROM cfg_item WHERE cfg_part = ? AND cfg_key = ?", o[1], r.str(o[0])) == null) {
                return Store.fail("선택 항목이 올바르지 않습니다. (" + o[0] + ")");
            }
        }

        // the address: its dong (by name, in the jibun address first), which gives the codes and, when the
        // page sent no position, the position
        Map<String, Object> dong = findDong(r.str("jibun_addr") + " " + r.str("addr1"));
        Double lat = r.dbl("lat"), lng = r.dbl("lng");
        if ((lat == null || lng == null) && dong != null) {
            lat = Store.num(dong.get("lat"));
            lng = Store.num(dong.get("lng"));
        }
        if (lat == null || lng == null) return Store.fail("주소의 위치를 찾을 수 없습니다. 주소를 다시 검색해 주세요.");

        long now = System.currentTimeMillis();
        Date today = new Date(now);
        Time time = new Time(now);
        int uid = ((Number) db.value("SELECT COALESCE(MAX(tender_uid), 0) + 1 FROM tender")).intValue();
        String name = (dong == null ? "" : Store.str(dong.get("name")) + " ") + cfgName("tender_place_cate", cate2) + " "
                + Store.str(py) + "평 " + (nicks.isEmpty() ? "" : nicks.get(0));
        if (m2 == null || m2 <= 0) m2 = Math.round(py * 3.3058 * 10) / 10.0;
        List<String> spots = r.files("A_tender_spot_img"), wishes = r.files("A_tender_wish_img");
        db.update("INSERT INTO tender (tender_uid, reg_mem_uid, tender_code, tender_name, place_cate_1st, place_cate_2nd, place_cate_3rd, "
                        + "tot_const_size_m2, tot_const_size_py, wish_const_price, wish_const_sdate, wish_const_edate, zonecode, postcode, addr1, addr2, "
                        + "jibun_addr, sido_code, gu_code, dong_code, lat, lng, estate_contract_flag, living_flag, ev_flag, live_contract_type, "
                        + "tender_memo, tender_status, tender_status_date, tender_status_time, tender_doing_status, tender_open_date, tender_sdate, "
                        + "tender_edate, contract_status, main_img, reg_date, reg_time, mgr_memo) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'open', ?, ?, 'tender', ?, ?, ?, '', ?, ?, ?, '')",
                uid, mem, String.format("T%04d", uid), name.trim(), cate1, cate2, spaces.get(0),
                m2, py, Math.round(price * 10000), sqlDate(sdate), sqlDate(edate), r.str("zonecode"), r.str("postcode"), r.str("addr1"), r.str("addr2"),
                r.str("jibun_addr"), dong == null ? null : dong.get("sido_code"), dong == null ? null : dong.get("gu_code"),
                dong == null ? null : dong.get("dong_code"), lat, lng, nullIfEmpty(r.str("estate_contract_flag")), nullIfEmpty(r.str("living_flag")),
                nullIfEmpty(r.str("ev_flag")), nullIfEmpty(r.str("live_contract_type")), r.str("tender_memo"), today, time,
                today, today, Date.valueOf(LocalDate.now().plusDays(7)), spots.isEmpty() ? null : spots.get(0), today, time);
        for (int i = 0; i < spaces.size(); i++) {
            db.update("INSERT INTO tender_space (tender_uid, space_uid, space_name, sort_no, reg_date, reg_time) VALUES (?, ?, ?, ?, ?, ?)",
                    uid, spaces.get(i), i < nicks.size() ? nicks.get(i) : cfgName("tender_place_cate", spaces.get(i)), i + 1, today, time);
        }
        String[][] inters = {{"const", "A_tender_const_uid"}, {"const_ex", "A_tender_const_ex_uid"}, {"goods", "A_tender_goods_uid"}};
        for (String[] in : inters) {
            for (String link : r.list(in[1])) {
                Double l = number(link);
                if (l == null) continue;
                db.update("INSERT INTO tender_inter (tender_uid, link_type, link_uid, reg_mem_uid, reg_date, reg_time) VALUES (?, ?, ?, ?, ?, ?)",
                        uid, in[0], l.intValue(), mem, today, time);
            }
        }
        int sort = 0;
        for (String f : spots) db.update("INSERT INTO tender_img (tender_uid, img_type, img, file_name, sort_no) VALUES (?, 'spot', ?, ?, ?)", uid, f, f.substring(7), ++sort);
        sort = 0;
        for (String f : wishes) db.update("INSERT INTO tender_img (tender_uid, img_type, img, file_name, sort_no) VALUES (?, 'wish', ?, ?, ?)", uid, f, f.substring(7), ++sort);

        Map<String, Object> out = Store.ok();
        out.put("tender_uid", String.valueOf(uid));
        return out;
    }

    // ---------------------------------------------------------------- seeing a tender

    /**
     * get_tender_summary {tender_uid}: tender_info and the lists TenderSummary and Bdng_Detail_v2 read.
     * A tender not yet approved is shown to its owner only.
     */
    public Map<String, Object> get_tender_summary(Req r) {
        Map<String, Object> t = visibleTender(r);
        if (t.containsKey("err_msg")) return t;
        int uid = ((Number) t.get("tender_uid")).intValue();
        Map<String, Object> out = Store.ok();
        out.put("tender_info", tenderInfo(t, r));
        out.put("A_tender_area", areas(uid));
        out.put("A_tender_const", consts(uid));
        out.put("A_tender_inter_const", interConst(uid, r));
        out.put("A_tender_inter_const_ex", interConstEx(uid, r));
        out.put("A_tender_inter_goods", interGoods(uid, r));
        out.put("A_spot_img", images(uid, "spot", r));
        out.put("A_tender_wish_img", images(uid, "wish", r));
        return out;
    }

    /** get_tender_info {tender_uid}: the older detail screen's shape, everything under "tender". */
    public Map<String, Object> get_tender_info(Req r) {
        Map<String, Object> t = visibleTender(r);
        if (t.containsKey("err_msg")) return t;
        int uid = ((Number) t.get("tender_uid")).intValue();
        Map<String, Object> info = tenderInfo(t, r);
        info.put("d_day", info.get("d_day_str"));
        info.put("tot_const_size_text", info.get("const_size_title"));
        info.put("wish_const_price_text", Store.comma(longOf(t.get("wish_const_price"))) + "원");
        info.put("wish_const_date_text", Store.str(t.get("wish_const_sdate")) + " ~ " + Store.str(t.get("wish_const_edate")));
        info.put("addr_text", (Store.str(t.get("addr1")) + " " + Store.str(t.get("addr2"))).trim());
        info.put("estate_contract_flag_text", info.get("estate_contract_flag_name"));
        info.put("living_flag_text", info.get("living_flag_name"));
        info.put("ev_flag_text", info.get("ev_flag_name"));
        info.put("place_cate_text", info.get("place_cate_1st_name") + " | " + info.get("place_cate_2nd_name"));
        List<Map<String, Object>> area = areas(uid);
        for (Map<String, Object> a : area) a.put("space_name_text", a.get("space_name") + " " + a.get("space_size_str"));
        info.put("A_tender_area", area);
        List<Map<String, Object>> cons = new ArrayList<>();
        for (Map<String, Object> c : consts(uid)) cons.add(Store.obj("key", c.get("const_uid"), "name", c.get("const_name"), "short_name", c.get("const_name")));
        info.put("A_tender_const", cons);
        info.put("A_tender_inter_const", interConst(uid, r));
        List<Map<String, Object>> ex = interConstEx(uid, r);
        for (Map<String, Object> e : ex) e.put("img_url", e.get("main_img"));
        info.put("A_tender_inter_const_ex", ex);
        List<Map<String, Object>> goods = interGoods(uid, r);
        for (Map<String, Object> g : goods) g.put("img_url", g.get("list_img_url"));
        info.put("A_tender_inter_goods", goods);
        List<Map<String, Object>> spot = images(uid, "spot", r), wish = images(uid, "wish", r);
        for (Map<String, Object> i : spot) i.put("img_name", i.get("file_name"));
        for (Map<String, Object> i : wish) i.put("img_name", i.get("file_name"));
        info.put("A_stop_img", spot);
        info.put("A_tender_wish_img", wish);
        Map<String, Object> out = Store.ok();
        out.put("tender", info);
        return out;
    }

    // ---------------------------------------------------------------- the client's tenders and contracts

    /** get_my_tender_list {page}: the device member's tenders, newest first → A_tender_list, total_page, total_cnt. */
    public Map<String, Object> get_my_tender_list(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        int total = count("SELECT COUNT(*) FROM tender WHERE reg_mem_uid = ?", mem);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : db.query("SELECT * FROM tender WHERE reg_mem_uid = ? ORDER BY reg_date DESC, reg_time DESC, tender_uid DESC LIMIT ? OFFSET ?",
                mem, PAGE_SIZE, offset(r))) {
            Map<String, Object> m = tenderInfo(t, r);
            long price = longOf(t.get("wish_const_price"));
            double py = Store.num(t.get("tot_const_size_py"));
            m.put("wish_const_price", String.valueOf(price));
            m.put("const_price", String.valueOf(price));
            m.put("const_price_py", py > 0 ? String.valueOf(Math.round(price / py)) : "0");
            m.put("tender_submit_cnt", String.valueOf(count("SELECT COUNT(*) FROM tender_submit WHERE tender_uid = ?", t.get("tender_uid"))));
            String[] status = tenderStatus(t);
            m.put("tender_status_name", status[0]);
            m.put("tender_status_color", status[1]);
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("A_tender_list", list);
        out.put("total_page", String.valueOf(pages(total)));
        out.put("total_cnt", String.valueOf(total));
        return out;
    }

    /**
     * get_contract_list {page}: the device member's contracted tenders, newest contract first →
     * A_contract_info, total_page, total_cnt. contract_uid and prj_uid are the tender_uid.
     */
    public Map<String, Object> get_contract_list(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        String where = " FROM tender t JOIN tender_submit s ON s.tender_submit_uid = t.contract_tender_submit_uid "
                + "JOIN customer c ON c.customer_uid = s.customer_uid LEFT JOIN member bm ON bm.mem_uid = s.mem_uid "
                + "WHERE t.reg_mem_uid = ? AND t.contract_status = 'contract'";
        int total = count("SELECT COUNT(*)" + where, mem);
        Map<String, String> places = db.cfgNames("tender_place_cate");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : db.query("SELECT t.*, s.tender_submit_uid AS bid_uid, s.customer_uid AS bid_customer_uid, s.submit_esti_uid, "
                        + "s.detail_esti_uid, c.customer_name, c.ceo_name, c.mobile, c.phone, bm.mem_name AS bid_mem_name" + where
                        + " ORDER BY t.contract_status_date DESC, t.tender_uid DESC LIMIT ? OFFSET ?", mem, PAGE_SIZE, offset(r))) {
            Map<String, Object> m = new LinkedHashMap<>();
            String doing = Store.str(row.get("tender_doing_status"));
            String prjStatus = "end".equals(doing) ? "done" : "const".equals(doing) ? "doing" : "ready";
            Object esti = row.get("detail_esti_uid") != null ? row.get("detail_esti_uid") : row.get("submit_esti_uid");
            long totalPrice = esti == null ? 0 : (long) estiTotals(((Number) esti).intValue()).get("total");
            String tenderUid = Store.str(row.get("tender_uid"));
            m.put("contract_uid", tenderUid);
            m.put("reg_date", Store.str(row.get("contract_status_date")));
            m.put("reg_time", "");
            m.put("reg_mem_uid", Store.str(row.get("reg_mem_uid")));
            m.put("client_uid", Store.str(row.get("reg_mem_uid")));
            m.put("customer_uid", Store.str(row.get("bid_customer_uid")));
            m.put("tender_uid", tenderUid);
            m.put("tender_submit_uid", Store.str(row.get("bid_uid")));
            m.put("last_esti_uid", Store.str(esti));
            m.put("contract_date", Store.str(row.get("contract_status_date")));
            m.put("const_sdate", Store.str(row.get("wish_const_sdate")));
            m.put("const_edate", Store.str(row.get("wish_const_edate")));
            m.put("contract_place", sidoShort(row.get("sido_code")));
            m.put("contract_status", Store.str(row.get("contract_status")));
            m.put("contract_status_date", Store.str(row.get("contract_status_date")));
            m.put("tender_name", Store.str(row.get("tender_name")));
            m.put("addr1", Store.str(row.get("addr1")));
            m.put("addr2", Store.str(row.get("addr2")));
            m.put("tot_const_size_py", Store.str(row.get("tot_const_size_py")));
            m.put("tot_const_size_m2", Store.str(row.get("tot_const_size_m2")));
            m.put("str_const_size", sizeTitle(row));
            m.put("customer_name", Store.str(row.get("customer_name")));
            m.put("ceo_name", Store.str(row.get("ceo_name")));
            m.put("mobile", Store.str(row.get("mobile")));
            m.put("phone", Store.str(row.get("phone")));
            m.put("mgr_name", Store.str(row.get("bid_mem_name")));
            m.put("repair_use_term", "365");
            m.put("total_esti_price", String.valueOf(totalPrice));
            m.put("tot_js_price", String.valueOf("done".equals(prjStatus) ? totalPrice : 0));
            m.put("prj_uid", tenderUid);
            m.put("prj_status", prjStatus);
            m.put("prj_status_date", Store.str(row.get("contract_status_date")));
            m.put("place_cate_1st", Store.str(row.get("place_cate_1st")));
            m.put("place_cate_1st_name", places.getOrDefault(Store.str(row.get("place_cate_1st")), ""));
            m.put("place_cate_2nd_name", places.getOrDefault(Store.str(row.get("place_cate_2nd")), ""));
            m.put("esti_view_btn", esti == null ? "N" : "Y");
            m.put("contract_view_btn", "Y");
            m.put("contract_view_url", r.url("UTIL_app_tender_doc.php?doc=contract&tender_uid=" + tenderUid));
            m.put("sch_view_btn", "ready".equals(prjStatus) ? "N" : "Y");
            m.put("sch_view_url", r.url("UTIL_app_tender_doc.php?doc=schedule&tender_uid=" + tenderUid));
            m.put("review_btn", "done".equals(prjStatus) && count("SELECT COUNT(*) FROM prj_review WHERE prj_uid = ? AND mem_uid = ?", row.get("tender_uid"), mem) == 0 ? "Y" : "N");
            m.put("as_btn", "done".equals(prjStatus) ? "Y" : "N");
            String[] status = tenderStatus(row);
            m.put("status_name", status[0]);
            m.put("status_color", status[1]);
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("A_contract_info", list);
        out.put("total_page", String.valueOf(pages(total)));
        out.put("total_cnt", String.valueOf(total));
        return out;
    }

    // ---------------------------------------------------------------- the bids on a tender

    /**
     * get_tender_submit_list {tender_uid, page}: the bids, oldest first, with the buttons each allows.
     * The tender's owner sees every bid; a company member sees its own company's bid.
     */
    public Map<String, Object> get_tender_submit_list(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> t = tenderRow(r.str("tender_uid"));
        if (t == null) return Store.fail("존재하지 않는 입찰입니다.");
        StringBuilder where = new StringBuilder(" FROM tender_submit s JOIN customer c ON c.customer_uid = s.customer_uid "
                + "LEFT JOIN member bm ON bm.mem_uid = s.mem_uid LEFT JOIN addr a ON a.zone_type = 'si' AND a.sido_code = c.sido_code WHERE s.tender_uid = ?");
        List<Object> p = new ArrayList<>();
        p.add(t.get("tender_uid"));
        if (!mem.equals(((Number) t.get("reg_mem_uid")).intValue())) {
            Object cus = db.value("SELECT customer_uid FROM member WHERE mem_uid = ?", mem);
            if (cus == null) return Store.fail("본인이 등록한 입찰의 견적만 볼 수 있습니다.");
            where.append(" AND s.customer_uid = ?");
            p.add(cus);
        }
        int total = count("SELECT COUNT(*)" + where, p.toArray());
        List<Object> pp = new ArrayList<>(p);
        pp.add(PAGE_SIZE);
        pp.add(offset(r));
        long designPrice = DESIGN_UNIT_PRICE * (long) Math.ceil(Store.num(t.get("tot_const_size_py")));
        boolean detailTaken = count("SELECT COUNT(*) FROM tender_submit WHERE tender_uid = ? AND detail_esti_status <> ''", t.get("tender_uid")) > 0;
        Object contractBid = t.get("contract_tender_submit_uid");
        List<Map<String, Object>> list = new ArrayList<>();
        int idx = (pageOf(r) - 1) * PAGE_SIZE;
        for (Map<String, Object> s : db.query("SELECT s.*, c.customer_name, c.biz_no, c.ceo_name, c.mobile, c.lat AS const_lat, c.lng AS const_lng, "
                + "a.name AS sido_name, bm.mem_name AS customer_mem_name, bm.mem_mobile AS customer_mem_mobile" + where
                + " ORDER BY s.reg_date, s.reg_time, s.tender_submit_uid LIMIT ? OFFSET ?", pp.toArray())) {
            Map<String, Object> m = new LinkedHashMap<>();
            s.forEach((k, v) -> m.put(k, Store.str(v)));
            m.put("idx_num", String.valueOf(++idx));
            m.put("reg_mem_uid", Store.str(s.get("mem_uid")));
            long submitPrice = s.get("submit_esti_uid") == null ? longOf(s.get("submit_price"))
                    : (long) estiTotals(((Number) s.get("submit_esti_uid")).intValue()).get("total");
            double py = Store.num(t.get("tot_const_size_py"));
            m.put("submit_esti_price", String.valueOf(submitPrice));
            m.put("submit_esti_price_py", py > 0 ? String.valueOf(Math.round(submitPrice / py)) : "0");
            m.put("submit_esti_status", "submit");
            String meeting = Store.str(s.get("meeting_status"));
            m.put("meeting_req_flag", meeting.isEmpty() ? "N" : "Y");
            m.put("meeting_done_flag", "done".equals(meeting) ? "Y" : "N");
            m.put("meeting_addr1", Store.str(s.get("meeting_addr1")));
            m.put("meeting_addr2", Store.str(s.get("meeting_addr2")));
            m.put("meeting_zonecode", Store.str(s.get("meeting_zonecode")));
            m.put("jibun_addr", Store.str(s.get("meeting_jibun_addr")));
            m.put("zonecode", Store.str(s.get("meeting_zonecode")));
            m.put("addr1", Store.str(s.get("meeting_addr1")));
            m.put("addr2", Store.str(s.get("meeting_addr2")));
            m.put("meeting_time", shortTime(s.get("meeting_time")));
            String detail = Store.str(s.get("detail_esti_status"));
            m.put("detail_esti_req_flag", detail.isEmpty() ? "N" : "Y");
            m.put("detail_esti_price", String.valueOf(designPrice));
            m.put("contract_status", contractBid != null && contractBid.equals(s.get("tender_submit_uid")) ? Store.str(t.get("contract_status")) : "");
            m.put("prj_uid", contractBid != null && contractBid.equals(s.get("tender_submit_uid")) ? Store.str(t.get("tender_uid")) : "");

            boolean closed = contractBid != null || !"tender".equals(Store.str(t.get("tender_doing_status")));
            boolean mine = contractBid != null && contractBid.equals(s.get("tender_submit_uid"));
            String contractReq = Store.str(s.get("contract_req_flag"));
            flag(m, "meeting_req_btn", !closed && (meeting.isEmpty() || "cancel".equals(meeting)));
            flag(m, "meeting_mod_btn", !closed && "req".equals(meeting));
            flag(m, "meeting_doing_btn", "req".equals(meeting));
            flag(m, "meeting_cancel_btn", "cancel".equals(meeting));
            flag(m, "meeting_done_btn", "done".equals(meeting));
            flag(m, "esti_req_btn", !closed && detail.isEmpty() && !detailTaken);
            flag(m, "esti_none_btn", detail.isEmpty() && (closed || detailTaken));
            flag(m, "esti_doing_btn", "req".equals(detail));
            flag(m, "esti_view_btn", "done".equals(detail));
            flag(m, "contract_done_btn", mine);
            flag(m, "contract_doing_btn", !mine && contractBid == null && "Y".equals(contractReq));
            flag(m, "contract_req_btn", !closed && "done".equals(detail) && !"Y".equals(contractReq));
            flag(m, "contract_ready_btn", !closed && "req".equals(detail));
            flag(m, "contract_none_btn", !mine && !"Y".equals(contractReq) && (closed || detail.isEmpty()));
            list.add(m);
        }
        Map<String, Object> out = Store.ok();
        out.put("A_tender_submit_list", list);
        out.put("total_page", String.valueOf(pages(total)));
        out.put("total_cnt", String.valueOf(total));
        return out;
    }

    /**
     * save_meeting_info {tender_submit_uid, meeting_client_name, meeting_client_mobile1/2/3, meeting_date,
     * meeting_time, addr1, addr2, zonecode, jibun_addr}: books (or moves) a site meeting with the company of
     * a bid on the member's own open tender.
     */
    public Map<String, Object> save_meeting_info(Req r) {
        Map<String, Object> s = ownBid(r);
        if (s.containsKey("err_msg")) return s;
        if (!"tender".equals(Store.str(s.get("tender_doing_status"))) || s.get("contract_tender_submit_uid") != null) {
            return Store.fail("입찰이 마감되어 미팅을 요청할 수 없습니다.");
        }
        if ("done".equals(Store.str(s.get("meeting_status")))) return Store.fail("이미 완료된 미팅입니다.");
        String name = r.str("meeting_client_name");
        String mobile = r.str("meeting_client_mobile1") + "-" + r.str("meeting_client_mobile2") + "-" + r.str("meeting_client_mobile3");
        if (name.isEmpty()) return Store.fail("이름을 입력하세요.");
        if (!mobile.matches("\\d{2,3}-\\d{3,4}-\\d{4}")) return Store.fail("연락처를 확인하세요.");
        LocalDate day = date(r.str("meeting_date"));
        if (day == null) return Store.fail("미팅 일자를 선택하세요.");
        if (day.isBefore(LocalDate.now())) return Store.fail("미팅 일자는 오늘 이후로 선택하세요.");
        Time at;
        try {
            String tm = r.str("meeting_time");
            at = Time.valueOf(tm.length() == 5 ? tm + ":00" : tm);
        } catch (IllegalArgumentException e) {
            return Store.fail("미팅 시간을 선택하세요.");
        }
        if (r.str("addr1").isEmpty()) return Store.fail("주소를 검색하세요.");
        long now = System.currentTimeMillis();
        db.update("UPDATE tender_submit SET meeting_status = 'req', meeting_req_date = ?, meeting_req_time = ?, meeting_date = ?, meeting_time = ?, "
                        + "meeting_client_name = ?, meeting_client_mobile = ?, meeting_zonecode = ?, meeting_addr1 = ?, meeting_addr2 = ?, "
                        + "meeting_jibun_addr = ?, meeting_done_date = NULL, meeting_done_time = NULL WHERE tender_submit_uid = ?",
                new Date(now), new Time(now), Date.valueOf(day), at, name, mobile, r.str("zonecode"), r.str("addr1"), r.str("addr2"),
                r.str("jibun_addr"), s.get("tender_submit_uid"));
        return Store.ok();
    }

    /** cancel_meeting {tender_submit_uid}: cancels the booked meeting of a bid on the member's tender. */
    public Map<String, Object> cancel_meeting(Req r) {
        Map<String, Object> s = ownBid(r);
        if (s.containsKey("err_msg")) return s;
        if (!"req".equals(Store.str(s.get("meeting_status")))) return Store.fail("예정된 미팅이 없습니다.");
        db.update("UPDATE tender_submit SET meeting_status = 'cancel' WHERE tender_submit_uid = ?", s.get("tender_submit_uid"));
        return Store.ok();
    }

    /** done_meeting {tender_submit_uid}: marks the booked meeting of a bid on the member's tender as held. */
    public Map<String, Object> done_meeting(Req r) {
        Map<String, Object> s = ownBid(r);
        if (s.containsKey("err_msg")) return s;
        if (!"req".equals(Store.str(s.get("meeting_status")))) return Store.fail("예정된 미팅이 없습니다.");
        long now = System.currentTimeMillis();
        db.update("UPDATE tender_submit SET meeting_status = 'done', meeting_done_date = ?, meeting_done_time = ? WHERE tender_submit_uid = ?",
                new Date(now), new Time(now), s.get("tender_submit_uid"));
        return Store.ok();
    }

    /**
     * detail_esti_request {tender_submit_uid, design_pay_bank_uid, design_pay_price, design_pay_unit_price,
     * design_pay_date, design_pay_name}: the client has paid (or will pay) the design fee to the bank picked
     * and asks this bid's company for the detailed estimate; one bid per tender.
     */
    public Map<String, Object> detail_esti_request(Req r) {
        Map<String, Object> s = ownBid(r);
        if (s.containsKey("err_msg")) return s;
        if (!"tender".equals(Store.str(s.get("tender_doing_status"))) || s.get("contract_tender_submit_uid") != null) {
            return Store.fail("입찰이 마감되어 상세견적을 요청할 수 없습니다.");
        }
        if (count("SELECT COUNT(*) FROM tender_submit WHERE tender_uid = ? AND detail_esti_status <> ''", s.get("tender_uid")) > 0) {
            return Store.fail("상세견적은 한 업체에만 요청할 수 있습니다.");
        }
        if (db.one("SELECT cfg_uid FROM cfg_item WHERE cfg_part = 'pay_bank' AND cfg_key = ?", r.str("design_pay_bank_uid")) == null) {
            return Store.fail("입금 은행을 선택하세요.");
        }
        if (r.str("design_pay_name").isEmpty()) return Store.fail("입금자 명을 입력하세요.");
        LocalDate day = date(r.str("design_pay_date"));
        if (day == null) return Store.fail("입금 예정일을 선택하세요.");
        Double unit = r.dbl("design_pay_unit_price"), price = r.dbl("design_pay_price");
        long due = DESIGN_UNIT_PRICE * (long) Math.ceil(Store.num(s.get("tot_const_size_py")));
        if (unit == null || unit.longValue() != DESIGN_UNIT_PRICE || price == null || price.longValue() != due) {
            return Store.fail("상세견적 비용이 올바르지 않습니다. (" + Store.comma(due) + "원)");
        }
        long now = System.currentTimeMillis();
        db.update("UPDATE tender_submit SET detail_esti_status = 'req', detail_esti_req_date = ?, detail_esti_req_time = ?, design_pay_bank_uid = ?, "
                        + "design_pay_price = ?, design_pay_unit_price = ?, design_pay_date = ?, design_pay_name = ? WHERE tender_submit_uid = ?",
                new Date(now), new Time(now), r.str("design_pay_bank_uid"), due, DESIGN_UNIT_PRICE, Date.valueOf(day), r.str("design_pay_name"),
                s.get("tender_submit_uid"));
        return Store.ok();
    }

    // ---------------------------------------------------------------- estimates and the contract answer

    /**
     * get_esti_info {esti_uid}: an estimate for the tender's owner or the bidding company → customer_info
     * (the company), esti_info with the summary, A_esti_cfg_space (by space), A_esti_cfg_const (by process).
     */
    public Map<String, Object> get_esti_info(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> e = estiRow(r.str("esti_uid"));
        if (e == null) return Store.fail("존재하지 않는 견적서입니다.");
        Object myCustomer = db.value("SELECT customer_uid FROM member WHERE mem_uid = ?", mem);
        if (!mem.equals(((Number) e.get("reg_mem_uid")).intValue()) && !e.get("customer_uid").equals(myCustomer)) {
            return Store.fail("견적서를 볼 수 있는 회원이 아닙니다.");
        }
        int estiUid = ((Number) e.get("esti_uid")).intValue();
        Map<String, Object> c = db.one("SELECT c.*, a.name AS sido_name FROM customer c LEFT JOIN addr a ON a.zone_type = 'si' AND a.sido_code = c.sido_code "
                + "WHERE c.customer_uid = ?", e.get("customer_uid"));
        Map<String, Object> cus = new LinkedHashMap<>();
        c.forEach((k, v) -> cus.put(k, Store.str(v)));
        cus.put("star_tot", Store.str(Math.round((Store.num(c.get("star_design")) + Store.num(c.get("star_price")) + Store.num(c.get("star_qa"))
                + Store.num(c.get("star_talk")) + Store.num(c.get("star_sch"))) / 5 * 10) / 10.0));
        cus.put("customer_type", Store.str(c.get("cus_type")));

        Map<String, Long> sums = estiTotals(estiUid);
        long total = sums.get("total");
        double py = Store.num(e.get("tot_const_size_py")), m2 = Store.num(e.get("tot_const_size_m2"));
        Map<String, Object> info = Store.obj("esti_uid", Store.str(estiUid), "reg_date", Store.str(e.get("reg_date")), "reg_time", Store.str(e.get("reg_time")),
                "reg_mem_uid", Store.str(e.get("bid_mem_uid")), "customer_uid", Store.str(e.get("customer_uid")), "tender_uid", Store.str(e.get("tender_uid")),
                "tender_submit_uid", Store.str(e.get("tender_submit_uid")), "esti_type", Store.str(e.get("esti_type")), "esti_status", "done",
                "sum_esti_price", String.valueOf(sums.get("lines")), "total_esti_price", String.valueOf(total),
                "sum_main_goods_price", String.valueOf(sums.get("goods")), "sum_human_price", String.valueOf(sums.get("human")),
                "sum_rent_price", String.valueOf(sums.get("rent")), "sum_const_mgr_price", String.valueOf(sums.get("mgr")),
                "sum_const_etc_price", String.valueOf(sums.get("etc")),
                "summary_total_esti_price", String.valueOf(total), "summary_total_esti_rate", "100",
                "summary_const_mgr_price", String.valueOf(sums.get("mgr")), "summary_const_mgr_rate", rate(sums.get("mgr"), total),
                "summary_const_etc_price", String.valueOf(sums.get("etc")), "summary_const_etc_rate", rate(sums.get("etc"), total),
                "summary_main_sub_goods_price", String.valueOf(sums.get("goods")), "summary_main_sub_goods_rate", rate(sums.get("goods"), total),
                "summary_human_price", String.valueOf(sums.get("human")), "summary_human_rate", rate(sums.get("human"), total),
                "summary_rent_price", String.valueOf(sums.get("rent")), "summary_rent_rate", rate(sums.get("rent"), total),
                "summary_const_price_py", py > 0 ? Store.comma(Math.round(total / py)) + "원/평" : "",
                "summary_const_price_m2", m2 > 0 ? Store.comma(Math.round(total / m2)) + "원/㎡" : "");
        info.put("const_mgr_rate", rate(sums.get("mgr"), sums.get("lines")));
        info.put("const_etc_rate", rate(sums.get("etc"), sums.get("lines")));

        List<Map<String, Object>> bySpace = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> l : db.query("SELECT space_name, MIN(line_uid) AS uid, MIN(sort_no) AS s, MAX(space_size_py) AS py, MAX(space_size_m2) AS m2, "
                + "SUM(goods_price + human_price + rent_price) AS price FROM tender_esti_line WHERE esti_uid = ? GROUP BY space_name ORDER BY s", estiUid)) {
            Map<String, Object> m = estiCfg(l, e, "space", Store.str(l.get("space_name")));
            m.put("color_hex", COLORS[i++ % COLORS.length]);
            bySpace.add(m);
        }
        List<Map<String, Object>> byConst = new ArrayList<>();
        for (Map<String, Object> l : db.query("SELECT const_cate, MIN(line_uid) AS uid, MIN(sort_no) AS s, SUM(space_size_py) AS py, SUM(space_size_m2) AS m2, "
                + "SUM(goods_price + human_price + rent_price) AS price FROM tender_esti_line WHERE esti_uid = ? GROUP BY const_cate ORDER BY s", estiUid)) {
            byConst.add(estiCfg(l, e, "const", cfgName("const_cate", Store.str(l.get("const_cate")))));
        }
        Map<String, Object> out = Store.ok();
        out.put("customer_info", cus);
        out.put("esti_info", info);
        out.put("A_esti_cfg_space", bySpace);
        out.put("A_esti_cfg_const", byConst);
        return out;
    }

    /** get_contract_info {detail_esti_uid}: the company and the contract sum of a detailed estimate on the member's tender. */
    public Map<String, Object> get_contract_info(Req r) {
        Map<String, Object> e = ownDetailEsti(r);
        if (e.containsKey("err_msg")) return e;
        Map<String, Object> out = Store.ok();
        out.put("customer_name", Store.str(e.get("customer_name")));
        out.put("sum_contract_price", String.valueOf(estiTotals(((Number) e.get("esti_uid")).intValue()).get("total")));
        out.put("contract_req_flag", Store.str(e.get("contract_req_flag")));
        return out;
    }

    /**
     * save_contract_info {detail_esti_uid, contract_req_flag Y/N}: the client's answer to a detailed
     * estimate: Y asks the company for the contract, N declines it.
     */
    public Map<String, Object> save_contract_info(Req r) {
        Map<String, Object> e = ownDetailEsti(r);
        if (e.containsKey("err_msg")) return e;
        String flag = r.str("contract_req_flag");
        if (!"Y".equals(flag) && !"N".equals(flag)) return Store.fail("승인 여부를 결정하세요.");
        if (e.get("contract_tender_submit_uid") != null || !"tender".equals(Store.str(e.get("tender_doing_status")))) {
            return Store.fail("이미 계약이 진행된 입찰입니다.");
        }
        if (flag.equals(Store.str(e.get("contract_req_flag")))) {
            return Store.fail("Y".equals(flag) ? "이미 계약을 요청하였습니다." : "이미 계약을 거절하였습니다.");
        }
        if ("Y".equals(flag) && count("SELECT COUNT(*) FROM tender_submit WHERE tender_uid = ? AND contract_req_flag = 'Y'", e.get("tender_uid")) > 0) {
            return Store.fail("이미 다른 업체에 계약을 요청하였습니다.");
        }
        long now = System.currentTimeMillis();
        db.update("UPDATE tender_submit SET contract_req_flag = ?, contract_req_date = ?, contract_req_time = ? WHERE tender_submit_uid = ?",
                flag, new Date(now), new Time(now), e.get("tender_submit_uid"));
        return Store.ok();
    }

    // ---------------------------------------------------------------- shared with the page class

    /** The tender row (null when the uid is not a number or unknown). */
    Map<String, Object> tenderRow(String uid) {
        Double u = number(uid);
        return u == null ? null : db.one("SELECT * FROM tender WHERE tender_uid = ?", u.intValue());
    }

    /** lines (the lines' sum), goods, human, rent, mgr, etc and total of an estimate, in won. */
    Map<String, Long> estiTotals(int estiUid) {
        Map<String, Object> s = db.one("SELECT COALESCE(SUM(goods_price), 0) AS goods, COALESCE(SUM(human_price), 0) AS human, "
                + "COALESCE(SUM(rent_price), 0) AS rent FROM tender_esti_line WHERE esti_uid = ?", estiUid);
        Map<String, Object> e = db.one("SELECT const_mgr_price, const_etc_price FROM tender_esti WHERE esti_uid = ?", estiUid);
        Map<String, Long> out = new LinkedHashMap<>();
        out.put("goods", longOf(s.get("goods")));
        out.put("human", longOf(s.get("human")));
        out.put("rent", longOf(s.get("rent")));
        out.put("lines", out.get("goods") + out.get("human") + out.get("rent"));
        out.put("mgr", e == null ? 0 : longOf(e.get("const_mgr_price")));
        out.put("etc", e == null ? 0 : longOf(e.get("const_etc_price")));
        out.put("total", out.get("lines") + out.get("mgr") + out.get("etc"));
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** The tender of tender_uid when the request may see it, else a FAIL answer. */
    private Map<String, Object> visibleTender(Req r) {
        Map<String, Object> t = tenderRow(r.str("tender_uid"));
        if (t == null) return Store.fail("존재하지 않는 입찰입니다.");
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (!"open".equals(Store.str(t.get("tender_status"))) && (mem == null || mem != ((Number) t.get("reg_mem_uid")).intValue())) {
            return Store.fail("승인 대기 중인 입찰입니다.");
        }
        return t;
    }

    /** The bid of tender_submit_uid with its tender's columns, when it is on the member's tender; else a FAIL answer. */
    private Map<String, Object> ownBid(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        Double uid = number(r.str("tender_submit_uid"));
        Map<String, Object> s = uid == null ? null : db.one("SELECT s.*, t.reg_mem_uid, t.tender_doing_status, t.contract_tender_submit_uid, "
                + "t.tot_const_size_py FROM tender_submit s JOIN tender t ON t.tender_uid = s.tender_uid WHERE s.tender_submit_uid = ?", uid.intValue());
        if (s == null) return Store.fail("존재하지 않는 견적입니다.");
        if (mem != ((Number) s.get("reg_mem_uid")).intValue()) return Store.fail("본인이 등록한 입찰의 견적만 처리할 수 있습니다.");
        return s;
    }

    /** The estimate with its bid, tender and company (null when unknown). */
    private Map<String, Object> estiRow(String uid) {
        Double u = number(uid);
        return u == null ? null : db.one("SELECT e.*, s.tender_uid, s.customer_uid, s.mem_uid AS bid_mem_uid, s.contract_req_flag, t.reg_mem_uid, "
                + "t.tot_const_size_py, t.tot_const_size_m2, t.tender_doing_status, t.contract_tender_submit_uid, c.customer_name "
                + "FROM tender_esti e JOIN tender_submit s ON s.tender_submit_uid = e.tender_submit_uid JOIN tender t ON t.tender_uid = s.tender_uid "
                + "JOIN customer c ON c.customer_uid = s.customer_uid WHERE e.esti_uid = ?", u.intValue());
    }

    /** The detailed estimate of detail_esti_uid on the member's tender, else a FAIL answer. */
    private Map<String, Object> ownDetailEsti(Req r) {
        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        if (mem == null) return Store.fail("로그인이 필요합니다.");
        Map<String, Object> e = estiRow(r.str("detail_esti_uid"));
        if (e == null || !"detail".equals(Store.str(e.get("esti_type")))) return Store.fail("존재하지 않는 상세견적입니다.");
        if (mem != ((Number) e.get("reg_mem_uid")).intValue()) return Store.fail("본인이 등록한 입찰의 견적만 처리할 수 있습니다.");
        return e;
    }

    /** Every column of the tender as a string, and the names and short forms the screens show. */
    private Map<String, Object> tenderInfo(Map<String, Object> t, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        t.forEach((k, v) -> m.put(k, Store.str(v)));
        Map<String, String> places = db.cfgNames("tender_place_cate");
        String doing = Store.str(t.get("tender_doing_status"));
        long price = longOf(t.get("wish_const_price"));
        double py = Store.num(t.get("tot_const_size_py")), m2 = Store.num(t.get("tot_const_size_m2"));
        m.put("reg_time", shortTime(t.get("reg_time")));
        m.put("tender_day_idx", Store.str(t.get("tender_uid")));
        m.put("wish_const_price", String.valueOf(Math.round(price / 10000.0)));
        m.put("wish_const_price_py", py > 0 ? String.valueOf(Math.round(price / py / 10000.0)) : "0");
        m.put("wish_const_price_m2", m2 > 0 ? String.valueOf(Math.round(price / m2 / 10000.0)) : "0");
        m.put("place_cate_1st_name", places.getOrDefault(Store.str(t.get("place_cate_1st")), ""));
        m.put("place_cate_2nd_name", places.getOrDefault(Store.str(t.get("place_cate_2nd")), ""));
        m.put("place_cate_1st_icon", "");
        m.put("const_size_title", sizeTitle(t));
        m.put("short_tender_name", shortText(Store.str(t.get("tender_name")), 14));
        m.put("short_addr1", shortAddr(t));
        Map<String, Object> status = db.one("SELECT name, img FROM cfg_item WHERE cfg_part = 'tender_doing_status' AND cfg_key = ?", doing);
        m.put("tender_doing_status_name", status == null ? "" : Store.str(status.get("name")));
        m.put("tender_doing_status_icon", status == null ? "" : r.url(status.get("img")));
        m.put("tender_doing_status_class", doing);
        String dMinus = "", dDay = "";
        if (t.get("tender_edate") != null) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), ((Date) t.get("tender_edate")).toLocalDate());
            dMinus = String.valueOf(days);
            dDay = !"tender".equals(doing) ? m.get("tender_doing_status_name").toString() : days > 0 ? "D-" + days : days == 0 ? "D-DAY" : "마감";
        }
        m.put("d_minus", dMinus);
        m.put("d_minus_date", Store.str(t.get("tender_edate")));
        m.put("d_day_str", dDay);
        m.put("wish_const_sdate_short", Store.shortDate(t.get("wish_const_sdate")));
        m.put("wish_const_edate_short", Store.shortDate(t.get("wish_const_edate")));
        m.put("live_contract_type_name", cfgName("live_contract_type", Store.str(t.get("live_contract_type"))));
        m.put("estate_contract_flag_name", cfgName("estate_contract_flag", Store.str(t.get("estate_contract_flag"))));
        m.put("living_flag_name", cfgName("living_flag", Store.str(t.get("living_flag"))));
        m.put("ev_flag_name", cfgName("ev_flag", Store.str(t.get("ev_flag"))));
        m.put("main_img", r.url(t.get("main_img")));
        Object uid = t.get("tender_uid");
        m.put("esti_doing_cnt", String.valueOf(count("SELECT COUNT(*) FROM tender_submit WHERE tender_uid = ? AND detail_esti_status <> 'done'", uid)));
        m.put("esti_done_cnt", String.valueOf(count("SELECT COUNT(*) FROM tender_submit WHERE tender_uid = ? AND detail_esti_status = 'done'", uid)));
        Map<String, Object> owner = db.one("SELECT mem_uid, mem_name, mem_mobile, mem_id FROM member WHERE mem_uid = ?", t.get("reg_mem_uid"));
        m.put("tender_reg_mem_uid", owner == null ? "" : Store.str(owner.get("mem_uid")));
        m.put("tender_reg_mem_name", owner == null ? "" : Store.str(owner.get("mem_name")));
        m.put("tender_reg_mem_mobile", owner == null ? "" : Store.str(owner.get("mem_mobile")));
        m.put("tender_reg_mem_id", owner == null ? "" : Store.str(owner.get("mem_id")));
        Map<String, Object> detail = db.one("SELECT * FROM tender_submit WHERE tender_uid = ? AND detail_esti_status <> '' ORDER BY tender_submit_uid", uid);
        m.put("detail_esti_req_flag", detail == null ? "N" : "Y");
        m.put("detail_esti_tender_submit_uid", detail == null ? "" : Store.str(detail.get("tender_submit_uid")));
        m.put("detail_esti_const_uid", detail == null ? "" : Store.str(detail.get("customer_uid")));
        m.put("detail_esti_const_size", Store.str(t.get("tot_const_size_py")));
        m.put("detail_esti_unit_price", String.valueOf(DESIGN_UNIT_PRICE));
        m.put("detail_esti_price", String.valueOf(DESIGN_UNIT_PRICE * (long) Math.ceil(py)));
        m.put("design_pay_status", detail == null ? "" : Store.str(detail.get("detail_esti_status")));
        for (String k : new String[]{"design_pay_bank_uid", "design_pay_price", "design_pay_unit_price", "design_pay_date", "design_pay_name"}) {
            m.put(k, detail == null ? "" : Store.str(detail.get(k)));
        }
        boolean contracted = "contract".equals(Store.str(t.get("contract_status")));
        m.put("contract_uid", contracted ? Store.str(uid) : "");
        m.put("prj_uid", contracted ? Store.str(uid) : "");
        m.put("mgr_name", "");
        m.put("mgr_mobile", "");
        return m;
    }

    private List<Map<String, Object>> areas(int tenderUid) {
        List<Map<String, Object>> rows = db.query("SELECT * FROM tender_space WHERE tender_uid = ? ORDER BY sort_no, tender_space_uid", tenderUid);
        double sum = 0;
        boolean sized = true;
        for (Map<String, Object> s : rows) {
            if (s.get("space_size_py") == null) sized = false;
            else sum += Store.num(s.get("space_size_py"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> s : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            s.forEach((k, v) -> m.put(k, Store.str(v)));
            // the share of the tender each space takes (an equal share when the sizes are not known)
            double rate = sized && sum > 0 ? Store.num(s.get("space_size_py")) * 100 / sum : 100.0 / rows.size();
            m.put("rate", Store.str(Math.round(rate * 10) / 10.0));
            m.put("color_hex", COLORS[i++ % COLORS.length]);
            m.put("space_size_str", s.get("space_size_py") == null ? "" : Store.str(s.get("space_size_py")) + "평(" + Store.str(s.get("space_size_m2")) + "㎡)");
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> consts(int tenderUid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.query("SELECT * FROM tender_const WHERE tender_uid = ? ORDER BY sort_no, tender_const_uid", tenderUid)) {
            out.add(Store.obj("tender_const_uid", Store.str(c.get("tender_const_uid")), "tender_uid", Store.str(tenderUid),
                    "const_uid", Store.str(c.get("const_uid")), "const_name", cfgName("const_cate", Store.str(c.get("const_uid"))),
                    "cfg_index", Store.str(c.get("sort_no"))));
        }
        return out;
    }

    private List<Map<String, Object>> inters(int tenderUid, String type) {
        return db.query("SELECT * FROM tender_inter WHERE tender_uid = ? AND link_type = ? ORDER BY tender_inter_link_uid", tenderUid, type);
    }

    private Map<String, Object> interBase(Map<String, Object> i) {
        return Store.obj("tender_inter_link_uid", Store.str(i.get("tender_inter_link_uid")), "reg_date", Store.str(i.get("reg_date")),
                "reg_time", Store.str(i.get("reg_time")), "reg_mem_uid", Store.str(i.get("reg_mem_uid")), "tender_uid", Store.str(i.get("tender_uid")),
                "link_type", Store.str(i.get("link_type")), "link_uid", Store.str(i.get("link_uid")));
    }

    private List<Map<String, Object>> interConst(int tenderUid, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : inters(tenderUid, "const")) {
            Map<String, Object> c = db.one("SELECT customer_uid, customer_name, main_img FROM customer WHERE customer_uid = ?", i.get("link_uid"));
            if (c == null) continue;
            Map<String, Object> m = interBase(i);
            m.put("customer_uid", Store.str(c.get("customer_uid")));
            m.put("customer_name", Store.str(c.get("customer_name")));
            m.put("img_url", r.url(c.get("main_img")));
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> interConstEx(int tenderUid, Req r) {
        Map<String, String> places = db.cfgNames("tender_place_cate");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : inters(tenderUid, "const_ex")) {
            Map<String, Object> e = db.one("SELECT e.*, c.customer_name FROM const_ex e JOIN customer c ON c.customer_uid = e.customer_uid WHERE e.const_ex_uid = ?",
                    i.get("link_uid"));
            if (e == null) continue;
            Map<String, Object> m = interBase(i);
            for (String k : new String[]{"const_ex_uid", "const_ex_type", "const_ex_name", "place_cate_1st", "place_cate_2nd", "customer_name"}) {
                m.put(k, Store.str(e.get(k)));
            }
            m.put("prj_uid", Store.str(e.get("tender_uid")));
            m.put("place_cate_1st_name", places.getOrDefault(Store.str(e.get("place_cate_1st")), ""));
            m.put("place_cate_2nd_name", places.getOrDefault(Store.str(e.get("place_cate_2nd")), ""));
            m.put("main_img", r.url(e.get("main_img")));
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> interGoods(int tenderUid, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : inters(tenderUid, "goods")) {
            Map<String, Object> g = db.one("SELECT g.*, c.customer_name FROM goods g JOIN customer c ON c.customer_uid = g.customer_uid WHERE g.goods_uid = ?",
                    i.get("link_uid"));
            if (g == null) continue;
            Map<String, Object> m = interBase(i);
            for (String k : new String[]{"goods_uid", "customer_uid", "color", "spec_1", "price", "goods_type", "goods_name", "goods_code", "unit_price"}) {
                m.put(k, Store.str(g.get(k)));
            }
            m.put("cate_1st_uid", Store.str(g.get("cate_1st")));
            m.put("cate_2nd_uid", Store.str(g.get("cate_2nd")));
            m.put("cate_1st_name", cfgName("const_cate", Store.str(g.get("cate_1st"))));
            m.put("cate_2nd_name", cfgName("const_cate", Store.str(g.get("cate_2nd"))));
            m.put("maker_name", Store.str(g.get("maker")));
            m.put("list_img_url", r.url(g.get("main_img")));
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> images(int tenderUid, String type, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : db.query("SELECT * FROM tender_img WHERE tender_uid = ? AND img_type = ? ORDER BY sort_no, tender_img_uid", tenderUid, type)) {
            out.add(Store.obj("uid", Store.str(i.get("tender_img_uid")), "img_url", r.url(i.get("img")), "file_name", Store.str(i.get("file_name"))));
        }
        return out;
    }

    private Map<String, Object> estiCfg(Map<String, Object> l, Map<String, Object> e, String type, String name) {
        return Store.obj("esti_cfg_uid", Store.str(l.get("uid")), "reg_date", Store.str(e.get("reg_date")), "reg_time", Store.str(e.get("reg_time")),
                "reg_mem_uid", Store.str(e.get("bid_mem_uid")), "tender_uid", Store.str(e.get("tender_uid")),
                "tender_submit_uid", Store.str(e.get("tender_submit_uid")), "esti_uid", Store.str(e.get("esti_uid")), "const_ex_uid", "",
                "esti_cfg_type", type, "cfg_uid", "", "space_size_py", Store.str(l.get("py")), "space_size_m2", Store.str(l.get("m2")),
                "sum_esti_cfg_price", Store.str(l.get("price")), "cfg_name", name);
    }

    /** The status label and colour of a tender in the client's lists. */
    private String[] tenderStatus(Map<String, Object> t) {
        if (!"open".equals(Store.str(t.get("tender_status")))) return new String[]{"승인대기", "#9A9A9A"};
        String doing = Store.str(t.get("tender_doing_status"));
        String name = cfgName("tender_doing_status", doing);
        switch (doing) {
            case "tender": return new String[]{name, "#4A90E2"};
            case "contract": return new String[]{name, "#50B87A"};
            case "const": return new String[]{name, "#E88D3C"};
            default: return new String[]{name, "#8E6CC9"};
        }
    }

    /** The dong row whose gu and dong names both appear in the address text (null when none does). */
    private Map<String, Object> findDong(String address) {
        for (Map<String, Object> d : db.query("SELECT d.*, g.name AS gu_name FROM addr d JOIN addr g ON g.zone_type = 'gu' AND g.gu_code = d.gu_code "
                + "WHERE d.zone_type = 'dong' ORDER BY d.addr_uid")) {
            if (address.contains(" " + Store.str(d.get("name"))) && address.contains(Store.str(d.get("gu_name")))) return d;
        }
        return null;
    }

    private String shortAddr(Map<String, Object> t) {
        Map<String, Object> a = db.one("SELECT s.short_name AS si, g.name AS gu, d.name AS dong FROM addr s LEFT JOIN addr g ON g.zone_type = 'gu' AND g.gu_code = ? "
                + "LEFT JOIN addr d ON d.zone_type = 'dong' AND d.dong_code = ? WHERE s.zone_type = 'si' AND s.sido_code = ?",
                t.get("gu_code"), t.get("dong_code"), t.get("sido_code"));
        if (a == null) return shortText(Store.str(t.get("addr1")), 20);
        return (Store.str(a.get("si")) + " " + Store.str(a.get("gu")) + " " + Store.str(a.get("dong"))).trim();
    }

    private String sidoShort(Object sidoCode) {
        Object v = db.value("SELECT short_name FROM addr WHERE zone_type = 'si' AND sido_code = ?", sidoCode);
        return Store.str(v);
    }

    private String cfgName(String part, String key) {
        Object v = db.value("SELECT name FROM cfg_item WHERE cfg_part = ? AND cfg_key = ? ORDER BY cfg_uid", part, key);
        return Store.str(v);
    }

    private int count(String sql, Object... params) {
        return ((Number) db.value(sql, params)).intValue();
    }

    private static void flag(Map<String, Object> m, String key, boolean on) {
        m.put(key, on ? "Y" : "N");
    }

    private static int pageOf(Req r) {
        Double p = r.dbl("page");
        return p == null || p < 1 ? 1 : p.intValue();
    }

    private static int offset(Req r) {
        return (pageOf(r) - 1) * PAGE_SIZE;
    }

    private static int pages(int total) {
        return Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    static String sizeTitle(Map<String, Object> t) {
        return Store.str(t.get("tot_const_size_py")) + "평(" + Store.str(t.get("tot_const_size_m2")) + "㎡)";
    }

    private static String rate(long part, long whole) {
        return whole <= 0 ? "0" : Store.str(Math.round(part * 1000.0 / whole) / 10.0);
    }

    private static String shortText(String s, int max) {
        return s.length() <= max ? s : s.substring(0, max) + "…";
    }

    private static String shortTime(Object t) {
        String s = Store.str(t);
        return s.length() == 8 ? s.substring(0, 5) : s;
    }

    private static LocalDate date(String s) {
        try {
            return s.isEmpty() ? null : LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Date sqlDate(LocalDate d) {
        return d == null ? null : Date.valueOf(d);
    }

    private static String nullIfEmpty(String s) {
        return s.isEmpty() ? null : s;
    }

    /** A number from a field value, or null. */
    private static Double number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long longOf(Object v) {
        return v == null ? 0 : ((Number) v).longValue();
    }
}
