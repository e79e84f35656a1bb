// Part of the backend stand-in for the app's PHP server: UTIL_app_const_ex.php (construction examples), Examples group.
package backend;

import backend.BackendServer.Req;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_const_ex.php: the construction examples (const_ex with its spaces, costs, photos and
 * reviews). Lists page by {@link #PAGE_SIZE}; prices the filters send are in 만원, sizes in 평.
 */
public final class ExamplesUtilAppConstEx {

    static final int PAGE_SIZE = 10;

    /** The cost kinds of the chart: esti_info key, name, colour, and the const_ex_space columns summed. */
    private static final String[][] KINDS = {
            {"sum_main_sub_goods", "자재비", "#4A90E2", "main_goods", "sub_goods"},
            {"sum_human_price", "인건비", "#50B87A", "human"},
            {"sum_rent_price", "장비/임대비", "#E88D3C", "rent"},
            {"sum_const_mgr_price", "현장관리비", "#C94F6D", "mgr_price"},
            {"sum_const_etc_price", "기타경비", "#8E6CC9", "etc_price"}};

    /** The colours of spaces and construction categories, in order. */
    private static final String[] PALETTE = {"#FF5455", "#4A90E2", "#50B87A", "#E88D3C", "#8E6CC9", "#2EC4B6", "#9A9A9A"};

    private final Store db;

    public ExamplesUtilAppConstEx(Store db) {
        this.db = db;
    }

    /**
     * get_const_ex_list: the visible examples, newest first (sort new) or by views (sort view_cnt),
     * one page (page, from 1) → A_pos, total_page, total_cnt. Filters, each only when sent:
     * customer_uid; const_ex_type (write, or prj for examples from a tender); place_cate_1st/2nd;
     * const_size_s/e (평, the range the filter's bar shows) or supply_size_s/e in supply_size_type
     * (py / m2); const_price_s/e (만원); f_sido (code or name); the map bounds max/min_lat/lng;
     * my_inter_flag Y = the device member's favourites. const_size_type (py / m2) orders const_size_title.
     */
    public Map<String, Object> get_const_ex_list(Req r) {
        StringBuilder where = new StringBuilder(" WHERE e.view_flag = 'Y'");
        List<Object> p = new ArrayList<>();
        if (r.has("customer_uid")) {
            where.append(" AND e.customer_uid = ?");
            p.add(r.str("customer_uid"));
        }
        String type = r.str("const_ex_type");
        if (!type.isEmpty()) {
            where.append(" AND e.const_ex_type = ?");
            p.add("prj".equals(type) || "project".equals(type) ? "tender" : type);
        }
        if (r.has("place_cate_1st")) {
            where.append(" AND e.place_cate_1st = ?");
            p.add(r.str("place_cate_1st"));
        }
        if (r.has("place_cate_2nd")) {
            where.append(" AND e.place_cate_2nd = ?");
            p.add(r.str("place_cate_2nd"));
        }
        if (r.has("supply_size_type")) {
            range(r.dbl("supply_size_s"), r.dbl("supply_size_e"), "m2".equals(r.str("supply_size_type")) ? "e.const_size_m2" : "e.const_size_py", 1, where, p);
        } else {
            range(r.dbl("const_size_s"), r.dbl("const_size_e"), "e.const_size_py", 1, where, p);
        }
        range(r.dbl("const_price_s"), r.dbl("const_price_e"), "e.const_price", 10000, where, p);
        if (r.has("f_sido")) {
            where.append(" AND e.sido_code IN (SELECT sido_code FROM addr WHERE zone_type = 'si' AND (sido_code = ? OR name = ? OR short_name = ?))");
            p.add(r.str("f_sido"));
            p.add(r.str("f_sido"));
            p.add(r.str("f_sido"));
        }
        Double maxLat = r.dbl("max_lat"), minLat = r.dbl("min_lat"), maxLng = r.dbl("max_lng"), minLng = r.dbl("min_lng");
        if (maxLat != null && minLat != null && maxLng != null && minLng != null) {
            where.append(" AND e.lat BETWEEN ? AND ? AND e.lng BETWEEN ? AND ?");
            p.add(Math.min(minLat, maxLat));
            p.add(Math.max(minLat, maxLat));
            p.add(Math.min(minLng, maxLng));
            p.add(Math.max(minLng, maxLng));
        }
        if ("Y".equals(r.str("my_inter_flag"))) ExamplesUtilAppMyInter.onlyMine(db, r, "const_ex", "e.const_ex_uid", where, p);

        int total = ((Number) db.value("SELECT COUNT(*) FROM const_ex e" + where, p.toArray())).intValue();
        int page = r.dbl("page") == null ? 1 : Math.max(1, r.dbl("page").intValue());
        String order = "view_cnt".equals(r.str("sort")) ? " ORDER BY e.view_cnt DESC, e.const_ex_uid DESC"
                : " ORDER BY e.reg_date DESC, e.const_ex_uid DESC";
        List<Object> pp = new ArrayList<>(p);
        pp.add(PAGE_SIZE);
        pp.add((page - 1) * PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : db.query("SELECT e.* FROM const_ex e" + where + order + " LIMIT ? OFFSET ?", pp.toArray())) {
            list.add(info(r, e));
        }
        Map<String, Object> out = Store.ok();
        out.put("A_pos", list);
        out.put("total_page", String.valueOf((total + PAGE_SIZE - 1) / PAGE_SIZE));
        out.put("total_cnt", String.valueOf(total));
        return out;
    }

    /**
     * get_const_ex_summary {const_ex_uid}: counts a view → const_ex_info, esti_info (the cost
     * chart), A_esti_cfg {const: the construction categories, space: each space's costs and share},
     * A_const_ex_img, and the device member's my_inter_const_ex_flag / my_inter_const_flag.
     */
    public Map<String, Object> get_const_ex_summary(Req r) {
        Map<String, Object> e = example(r);
        if (e == null) return Store.fail("존재하지 않거나 비공개된 시공사례입니다.");
        Object uid = e.get("const_ex_uid");

        List<Map<String, Object>> spaces = db.query("SELECT * FROM const_ex_space WHERE const_ex_uid = ? ORDER BY sort_no, space_uid", uid);
        long total = 0;
        long[] kindSums = new long[KINDS.length];
        long[] spaceSums = new long[spaces.size()];
        for (int i = 0; i < spaces.size(); i++) {
            for (int k = 0; k < KINDS.length; k++) {
                for (int c = 3; c < KINDS[k].length; c++) {
                    long v = (long) Store.num(spaces.get(i).get(KINDS[k][c]));
                    kindSums[k] += v;
                    spaceSums[i] += v;
                }
            }
            total += spaceSums[i];
        }
        Map<String, Object> esti = Store.obj("const_ex_uid", Store.str(uid), "customer_uid", Store.str(e.get("customer_uid")),
                "tender_uid", Store.str(e.get("tender_uid")), "esti_type", "const_ex",
                "sum_esti_price", Store.str(total), "total_esti_price", Store.str(total));
        for (int k = 0; k < KINDS.length; k++) {
            String key = KINDS[k][0];
            esti.put(key, Store.str(kindSums[k]));
            esti.put(key + "_name", KINDS[k][1]);
            esti.put(key + "_color", KINDS[k][2]);
            esti.put(key + "_rate", total > 0 ? Store.str(Math.round(kindSums[k] * 1000.0 / total) / 10.0) : "0");
            esti.put(key + "_src", Store.str(kindSums[k]));
        }
        long mainGoods = 0, subGoods = 0;
        for (Map<String, Object> s : spaces) {
            mainGoods += (long) Store.num(s.get("main_goods"));
            subGoods += (long) Store.num(s.get("sub_goods"));
        }
        esti.put("sum_main_goods_price", Store.str(mainGoods));
        esti.put("sum_sub_goods_price", Store.str(subGoods));
        double m2 = Store.num(e.get("const_size_m2"));
        esti.put("const_price_m2", m2 > 0 ? Store.comma(Math.round(Store.num(e.get("const_price")) / m2)) : "0");

        List<Map<String, Object>> spaceCfg = new ArrayList<>();
        for (int i = 0; i < spaces.size(); i++) {
            Map<String, Object> s = spaces.get(i);
            double sm2 = Store.num(s.get("space_size_m2"));
            spaceCfg.add(Store.obj("esti_cfg_uid", Store.str(s.get("space_uid")), "const_ex_uid", Store.str(uid), "esti_cfg_type", "space",
                    "cfg_uid", Store.str(s.get("space_uid")), "cfg_name", Store.str(s.get("space_name")), "space_name", Store.str(s.get("space_name")),
                    "space_size_m2", Store.str(sm2), "space_size_py", Store.str(Math.round(sm2 * 0.3025 * 10) / 10.0),
                    "color_hex", PALETTE[i % PALETTE.length],
                    "rate", total > 0 ? Store.str(Math.round(spaceSums[i] * 1000.0 / total) / 10.0) : "0",
                    "main_goods", Store.str(s.get("main_goods")), "sub_goods", Store.str(s.get("sub_goods")),
                    "human", Store.str(s.get("human")), "rent", Store.str(s.get("rent")),
                    "mgr_price", Store.str(s.get("mgr_price")), "etc_price", Store.str(s.get("etc_price")),
                    "tot_price", Store.str(spaceSums[i]), "sum_esti_cfg_price", Store.str(spaceSums[i])));
        }
        List<Map<String, Object>> constCfg = new ArrayList<>();
        List<Map<String, Object>> costs = db.query("SELECT * FROM const_ex_cost WHERE const_ex_uid = ? ORDER BY sort_no, cost_uid", uid);
        for (int i = 0; i < costs.size(); i++) {
            Map<String, Object> c = costs.get(i);
            constCfg.add(Store.obj("esti_cfg_uid", Store.str(c.get("cost_uid")), "const_ex_uid", Store.str(uid), "esti_cfg_type", "const",
                    "cfg_uid", Store.str(c.get("const_cate")), "cfg_name", Store.str(c.get("cost_name")), "space_name", Store.str(c.get("memo")),
                    "color_hex", PALETTE[i % PALETTE.length], "sum_esti_cfg_price", Store.str(c.get("cost_price"))));
        }

        List<Map<String, Object>> imgs = new ArrayList<>();
        for (Map<String, Object> ph : db.query("SELECT img FROM const_ex_photo WHERE const_ex_uid = ? AND photo_type = 'af' ORDER BY sort_no, photo_uid", uid)) {
            imgs.add(Store.obj("src_img", r.url(ph.get("img")), "thm_img", r.url(ph.get("img"))));
        }

        Integer mem = ExamplesUtilAppMyInter.memUid(db, r);
        Map<String, Object> out = Store.ok();
        out.put("const_ex_info", info(r, e));
        out.put("esti_info", esti);
        out.put("A_esti_cfg", Store.obj("const", constCfg, "space", spaceCfg));
        out.put("A_const_ex_img", imgs);
        out.put("my_inter_const_ex_flag", ExamplesUtilAppMyInter.flag(db, mem, "const_ex", uid));
        out.put("my_inter_const_flag", ExamplesUtilAppMyInter.flag(db, mem, "const", e.get("customer_uid")));
        return out;
    }

    /** get_const_ex_detail {const_ex_uid}: counts a view → const_ex_info with the points and A_space_item {name, key, short_name}. */
    public Map<String, Object> get_const_ex_detail(Req r) {
        Map<String, Object> e = example(r);
        if (e == null) return Store.fail("존재하지 않거나 비공개된 시공사례입니다.");
        Map<String, Object> info = info(r, e);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> s : db.query("SELECT * FROM const_ex_space WHERE const_ex_uid = ? ORDER BY sort_no, space_uid", e.get("const_ex_uid"))) {
            String name = Store.str(s.get("space_name"));
            items.add(Store.obj("name", name, "key", Store.str(s.get("space_uid")), "short_name", name.length() > 2 ? name.substring(0, 2) : name));
        }
        info.put("A_space_item", items);
        Map<String, Object> out = Store.ok();
        out.put("const_ex_info", info);
        out.put("my_inter_flag", ExamplesUtilAppMyInter.flag(db, r, "const_ex", e.get("const_ex_uid")));
        return out;
    }

    /**
     * get_const_ex_space_img {const_ex_uid, esti_cfg_uid} or {const_ex_space_uid}: one space's photos
     * → cmt_bf, cmt_af, A_bf_img / A_af_img (also as A_before_img / A_after_img), URLs.
     */
    public Map<String, Object> get_const_ex_space_img(Req r) {
        String space = r.has("esti_cfg_uid") ? r.str("esti_cfg_uid") : r.str("const_ex_space_uid");
        if (space.isEmpty()) return Store.fail("공간을 선택하세요.");
        Map<String, Object> s = r.has("const_ex_uid")
                ? db.one("SELECT * FROM const_ex_space WHERE space_uid = ? AND const_ex_uid = ?", space, r.str("const_ex_uid"))
                : db.one("SELECT * FROM const_ex_space WHERE space_uid = ?", space);
        if (s == null) return Store.fail("공간 정보를 찾을 수 없습니다.");
        List<String> bf = new ArrayList<>(), af = new ArrayList<>();
        for (Map<String, Object> ph : db.query("SELECT img, photo_type FROM const_ex_photo WHERE space_uid = ? ORDER BY sort_no, photo_uid", s.get("space_uid"))) {
            ("bf".equals(ph.get("photo_type")) ? bf : af).add(r.url(ph.get("img")));
        }
        Map<String, Object> out = Store.ok();
        out.put("cmt_bf", Store.str(s.get("cmt_bf")));
        out.put("cmt_af", Store.str(s.get("cmt_af")));
        out.put("A_bf_img", bf);
        out.put("A_af_img", af);
        out.put("A_before_img", bf);
        out.put("A_after_img", af);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** The visible example named by const_ex_uid, its view counted; null when there is none. */
    private Map<String, Object> example(Req r) {
        Double uid = r.dbl("const_ex_uid");
        if (uid == null) return null;
        if (db.update("UPDATE const_ex SET view_cnt = view_cnt + 1 WHERE const_ex_uid = ? AND view_flag = 'Y'", uid.intValue()) == 0) return null;
        return db.one("SELECT * FROM const_ex WHERE const_ex_uid = ?", uid.intValue());
    }

    /** One example as the lists, summaries and details read it: every value a string. */
    private Map<String, Object> info(Req r, Map<String, Object> e) {
        Map<String, Object> m = Store.obj();
        e.forEach((k, v) -> m.put(k, Store.str(v)));
        Map<String, Object> c = db.one("SELECT c.*, (SELECT MIN(mem_id) FROM member WHERE customer_uid = c.customer_uid) AS mem_id "
                + "FROM customer c WHERE c.customer_uid = ?", e.get("customer_uid"));
        Map<String, Object> stars = db.one("SELECT COUNT(*) AS cnt, AVG(star_design) AS design, AVG(star_price) AS price, AVG(star_qa) AS qa, "
                + "AVG(star_talk) AS talk, AVG(star_sch) AS sch FROM const_ex_review WHERE const_ex_uid = ?", e.get("const_ex_uid"));
        Map<String, Object> review = db.one("SELECT memo FROM const_ex_review WHERE const_ex_uid = ? ORDER BY reg_date DESC, review_uid DESC", e.get("const_ex_uid"));
        Map<String, String> places = db.cfgNames("tender_place_cate");

        long price = (long) Store.num(e.get("const_price"));
        double py = Store.num(e.get("const_size_py")), m2 = Store.num(e.get("const_size_m2"));
        long pricePy = py > 0 ? Math.round(price / py) : 0;
        String sizePy = Store.str(py) + "평", sizeM2 = Store.str(m2) + "㎡";
        long days = e.get("const_sdate") == null || e.get("const_edate") == null ? 0
                : ChronoUnit.DAYS.between(((java.sql.Date) e.get("const_sdate")).toLocalDate(), ((java.sql.Date) e.get("const_edate")).toLocalDate()) + 1;
        int n = ((Number) stars.get("cnt")).intValue();
        String[] starKeys = {"design", "price", "qa", "talk", "sch"};
        double sum = 0;
        for (String k : starKeys) {
            double v = n == 0 ? 0 : Math.round(Store.num(stars.get(k)) * 10) / 10.0;
            m.put("star_" + k, Store.str(v));
            sum += v;
        }
        String tot = Store.str(Math.round(sum / starKeys.length * 10) / 10.0);

        m.put("reg_time", "");
        m.put("reg_mem_uid", "");
        m.put("prj_uid", Store.str(e.get("tender_uid")));
        m.put("const_ex_view_flag", Store.str(e.get("view_flag")));
        m.put("const_price_py", Store.str(pricePy));
        m.put("postcode", "");
        m.put("std_sido_code", Store.str(e.get("sido_code")));
        m.put("std_gu_code", Store.str(e.get("gu_code")));
        m.put("std_dong_code", Store.str(e.get("dong_code")));
        m.put("star_tot", tot);
        m.put("const_star_point", tot);
        m.put("total_point", tot);
        m.put("client_star_point", tot);
        m.put("client_point", m.get("star_design"));
        m.put("pro_point", m.get("star_qa"));
        m.put("comca_point", m.get("star_talk"));
        m.put("sch_point", m.get("star_sch"));
        m.put("client_review_flag", n > 0 ? "Y" : "N");
        m.put("client_review", review == null ? "" : Store.str(review.get("memo")));
        m.put("const_review", Store.str(e.get("memo")));
        m.put("mod_date", Store.str(e.get("reg_date")));
        m.put("mod_time", "");
        m.put("mod_mem_uid", "");
        m.put("customer_name", c == null ? "" : Store.str(c.get("customer_name")));
        m.put("mobile", c == null ? "" : Store.str(c.get("mobile")));
        m.put("mem_id", c == null ? "" : Store.str(c.get("mem_id")));
        m.put("ceo_img", c == null ? "" : r.url(c.get("ci_img")));
        m.put("place_cate_1st_name", places.getOrDefault(Store.str(e.get("place_cate_1st")), ""));
        m.put("place_cate_2nd_name", places.getOrDefault(Store.str(e.get("place_cate_2nd")), ""));
        m.put("place_cate_1st_icon", "");
        m.put("icon_class1", "place_" + Store.str(e.get("place_cate_1st")));
        m.put("icon_class2", "Y".equals(e.get("best_flag")) ? "best" : "");
        String name = Store.str(e.get("const_ex_name"));
        m.put("const_ex_name_short", name.length() > 15 ? name.substring(0, 15) + "…" : name);
        m.put("main_img", r.url(e.get("main_img")));
        m.put("const_days", String.valueOf(days));
        m.put("overlap_cnt", "0");
        m.put("overlap_uid", Store.str(e.get("const_ex_uid")));
        m.put("const_price_10000", Store.str(Math.round(price / 10000.0)));
        m.put("const_price_unit_text", "만원");
        m.put("const_price_py_10000", Store.str(Math.round(pricePy / 10000.0)));
        m.put("const_price_py_unit_text", "만원/평");
        m.put("const_size_title", "m2".equals(r.str("const_size_type")) ? sizeM2 + " (" + sizePy + ")" : sizePy + " (" + sizeM2 + ")");
        m.put("str_addr", (Store.str(e.get("addr1")) + " " + Store.str(e.get("addr2"))).trim());
        return m;
    }

    /** from <= column / unit <= to, each side only when sent (the column name is fixed here, never from the request). */
    private static void range(Double from, Double to, String column, int unit, StringBuilder sql, List<Object> p) {
        if (from != null) { sql.append(" AND ").append(column).append(" >= ?"); p.add(from * unit); }
        if (to != null) { sql.append(" AND ").append(column).append(" <= ?"); p.add(to * unit); }
    }
}
