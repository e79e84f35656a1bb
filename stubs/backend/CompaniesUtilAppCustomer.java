// Part of the backend stand-in for the app's PHP server: UTIL_app_customer.php (partner companies), Companies group.
package backend;

import backend.BackendServer.Req;

import java.sql.Date;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_customer.php: the partner lists (get_const_list, get_customer_list), a company's summary
 * (get_customer_summary) and its older detail (get_customer_detail). Companies are the customer rows:
 * cus_type const (시공업체) answers as customer_type "const", mat / goods (자재 / 소품업체) as "seller"
 * with that cus_type as seller_type. Every value goes out as a string, the way the screens read it.
 */
public final class CompaniesUtilAppCustomer {

    /** Rows per page of the partner lists. */
    static final int PAGE_SIZE = 10;

    /** The customer keys the lists and the summary all read (columns the store lacks answer ""). */
    private static final String COLS = "customer_uid reg_date reg_time reg_mem_uid mgr_mem_uid customer_type seller_type const_cate "
            + "const_ex_part const_area const_certi_flag seller_best_flag cate_1st cate_2nd area_type_uid const_level_uid customer_name "
            + "mobile phone email fax biz_type biz_no ceo_name biz_cate biz_item bank_code bank_no bank_owner zonecode postcode "
            + "addr1 addr2 jibun_addr lat lng sido_code gu_code dong_code customer_use_flag customer_view_flag mod_date mod_time "
            + "mod_mem_uid pr_memo intro_memo detail_memo reserve_memo const_spec rules_flag rules_rate rules_memo slogan blog_url view_cnt";
    private static final String STARS = " star_design star_price star_qa star_talk star_sch star_tot";
    private static final String MEM = " mem_uid mem_id mem_type mem_mobile";
    /** CustomerListConst's A_pos rows. */
    private static final String[] LIST_CONST = (COLS + " js_rate std_sido_code std_gu_code std_dong_code repair_use_flag repair_use_term"
            + STARS + MEM + " main_img ci_img const_cate_name const_area_list count_const_ex_write count_const_ex_prj overlap_cnt overlap_uid").split(" ");
    /** CustomerListGoods' customer_list rows. */
    private static final String[] LIST_SELLER = (COLS + " js_rate std_sido_code std_gu_code std_dong_code repair_use_flag repair_use_term"
            + STARS + " pr_main_img_url pr_top_img_url").split(" ");
    /** The customer object of get_customer_summary (CustomerSummary, CustomerDetail_v2). */
    private static final String[] SUMMARY = (COLS + " js_rate std_sido_code std_gu_code std_dong_code"
            + STARS + MEM + " const_area_list const_cate_name main_img ci_img").split(" ");
    /** The customer object of get_customer_detail (CustomerDetail). */
    private static final String[] DETAIL = ("customer_uid mgr_mem_uid customer_type seller_type const_certi_flag seller_best_flag cate_1st "
            + "cate_2nd area_type_uid const_level_uid customer_name mobile phone email fax biz_type biz_no ceo_name biz_cate biz_item bank_code "
            + "bank_no bank_owner zonecode postcode addr1 addr2 jibun_addr lat lng sido_code gu_code dong_code customer_use_flag "
            + "customer_view_flag mod_date mod_time mod_mem_uid pr_memo intro_memo detail_memo reserve_memo const_spec rules_flag rules_rate "
            + "rules_memo slogan blog_url view_cnt customer_type_name client_point comca_point sch_point pro_point total_point "
            + "const_ex_cnt_write const_ex_cnt_prj const_ex_cnt_total goods_cnt qna_cnt const_cate_name str_const_ex str_const_area").split(" ");
    /** The example rows of A_main_const_ex (CustomerSummary's list). */
    private static final String[] EXAMPLE = ("const_ex_uid reg_date reg_time reg_mem_uid customer_uid const_ex_type prj_uid const_ex_name "
            + "main_flag main_flag_date main_flag_time best_flag best_flag_date best_flag_time const_ex_view_flag place_cate_1st place_cate_2nd "
            + "const_size_py const_size_m2 const_sdate const_edate const_price const_price_py zonecode postcode addr1 addr2 jibun_addr "
            + "std_sido_code std_gu_code std_dong_code lat lng const_star_point client_point comca_point sch_point pro_point const_review "
            + "client_star_point client_review view_cnt mod_date mod_time mod_mem_uid star_design star_price star_qa star_talk star_sch "
            + "star_tot place_cate_1st_name place_cate_2nd_name icon_class1 icon_class2 const_ex_name_short const_price_10000 "
            + "const_price_py_10000 main_img main_img_app const_days const_size_title str_addr").split(" ");
    /** How many examples the summary shows, best and newest first. */
    static final int MAIN_EXAMPLES = 5;

    private final Store db;

    public CompaniesUtilAppCustomer(Store db) {
        this.db = db;
    }

    /**
     * get_const_list {customer_type const|seller (none: const), const_cate (A/D/C, "" = all), key_word (in the name),
     * A_const_ex[] (place_cate_1st keys the company works in, none = all), max/min_lat, max/min_lng (the map's
     * area), my_inter_flag Y (the member's favourites only), page} → A_pos, total_page, total_cnt.
     */
    public Map<String, Object> get_const_list(Req r) {
        return list(r, "A_pos", LIST_CONST);
    }

    /** get_customer_list {customer_type seller, the same filter, page} → customer_list, total_page, total_cnt. */
    public Map<String, Object> get_customer_list(Req r) {
        return list(r, "customer_list", LIST_SELLER);
    }

    /**
     * get_customer_summary {customer_uid} → customer, A_const_ex_cnt {588, 590, 591: its shown examples per
     * place category}, my_inter_const_flag (the device member keeps it as a favourite), A_main_const_ex.
     */
    public Map<String, Object> get_customer_summary(Req r) {
        Map<String, Object> c = company(r);
        if (c == null) return Store.fail("업체 정보를 찾을 수 없습니다.");
        Object uid = c.get("customer_uid");
        Map<String, Object> cnt = new LinkedHashMap<>();
        for (String part : new String[]{"588", "590", "591"}) {
            cnt.put(part, Store.str(db.value("SELECT COUNT(*) FROM const_ex WHERE customer_uid = ? AND view_flag = 'Y' AND place_cate_1st = ?", uid, part)));
        }
        Map<String, String> places = db.cfgNames("tender_place_cate");
        List<Map<String, Object>> examples = new ArrayList<>();
        for (Map<String, Object> e : db.query("SELECT * FROM const_ex WHERE customer_uid = ? AND view_flag = 'Y' "
                + "ORDER BY best_flag DESC, reg_date DESC, const_ex_uid DESC LIMIT ?", uid, MAIN_EXAMPLES)) {
            examples.add(Store.pick(example(r, e, places), EXAMPLE));
        }
        Map<String, Object> out = Store.ok();
        out.put("customer", Store.pick(full(r, c), SUMMARY));
        out.put("A_const_ex_cnt", cnt);
        out.put("my_inter_const_flag", ExamplesUtilAppMyInter.flag(db, r, "const", uid));
        out.put("A_main_const_ex", examples);
        return out;
    }

    /**
     * get_customer_detail {customer_uid} → my_inter_flag (kept as a favourite under link_type const),
     * customer with its counts, star points and A_img (its pictures).
     */
    public Map<String, Object> get_customer_detail(Req r) {
        Map<String, Object> c = company(r);
        if (c == null) return Store.fail("업체 정보를 찾을 수 없습니다.");
        Map<String, Object> customer = Store.pick(full(r, c), DETAIL);
        List<String> imgs = new ArrayList<>();
        for (String k : new String[]{"main_img", "ci_img"}) {
            if (!Store.str(c.get(k)).isEmpty()) imgs.add(r.url(c.get(k)));
        }
        customer.put("A_img", imgs);
        Map<String, Object> out = Store.ok();
        out.put("my_inter_flag", ExamplesUtilAppMyInter.flag(db, r, "const", c.get("customer_uid")));
        out.put("customer", customer);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** One page of companies of customer_type with the filter sent, under listKey. */
    private Map<String, Object> list(Req r, String listKey, String[] keys) {
        String type = r.str("customer_type");
        StringBuilder where = new StringBuilder(" FROM customer WHERE customer_use_flag = 'Y'");
        List<Object> p = new ArrayList<>();
        // get_const_list sent without customer_type (the map's more list, the favourites) lists construction companies
        if ("const".equals(type) || (type.isEmpty() && listKey.equals("A_pos"))) {
            where.append(" AND cus_type = 'const'");
        } else if ("seller".equals(type)) {
            where.append(" AND cus_type IN ('mat', 'goods')");
        } else {
            return Store.fail("업체 구분(customer_type)이 올바르지 않습니다.");
        }
        if (r.has("const_cate")) {
            where.append(" AND const_cate = ?");
            p.add(r.str("const_cate"));
        }
        if (r.has("key_word")) {
            where.append(" AND LOWER(customer_name) LIKE ?");
            p.add("%" + r.str("key_word").toLowerCase() + "%");
        }
        if (r.has("max_lat") && r.has("min_lat") && r.has("max_lng") && r.has("min_lng")) {
            where.append(" AND lat BETWEEN ? AND ? AND lng BETWEEN ? AND ?");
            p.add(r.dbl("min_lat"));
            p.add(r.dbl("max_lat"));
            p.add(r.dbl("min_lng"));
            p.add(r.dbl("max_lng"));
        }
        if ("Y".equals(r.str("my_inter_flag"))) ExamplesUtilAppMyInter.onlyMine(db, r, "const", "customer_uid", where, p);
        List<String> parts = r.list("A_const_ex");
        if (!parts.isEmpty()) {
            where.append(" AND customer_uid IN (SELECT customer_uid FROM customer_part WHERE place_cate_1st IN (")
                    .append(Store.marks(parts.size())).append("))");
            p.addAll(parts);
        }
        int total = ((Number) db.value("SELECT COUNT(*)" + where, p.toArray())).intValue();
        Double page = r.dbl("page");
        int pageNo = page == null || page < 1 ? 1 : page.intValue();
        p.add(PAGE_SIZE);
        p.add((pageNo - 1) * PAGE_SIZE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : db.query("SELECT *" + where + " ORDER BY customer_uid LIMIT ? OFFSET ?", p.toArray())) {
            rows.add(Store.pick(full(r, c), keys));
        }
        Map<String, Object> out = Store.ok();
        out.put(listKey, rows);
        out.put("total_page", String.valueOf((total + PAGE_SIZE - 1) / PAGE_SIZE));
        out.put("total_cnt", String.valueOf(total));
        return out;
    }

    /** The company named by customer_uid, or null when there is none in use. */
    private Map<String, Object> company(Req r) {
        Double uid = r.dbl("customer_uid");
        if (uid == null) return null;
        return db.one("SELECT * FROM customer WHERE customer_uid = ? AND customer_use_flag = 'Y'", uid.intValue());
    }

    /** Every key any screen reads of a company, computed from its row. */
    private Map<String, Object> full(Req r, Map<String, Object> c) {
        Object uid = c.get("customer_uid");
        boolean isConst = "const".equals(c.get("cus_type"));
        Map<String, Object> m = new LinkedHashMap<>();
        c.forEach((k, v) -> m.put(k, Store.str(v)));
        m.put("customer_type", isConst ? "const" : "seller");
        m.put("seller_type", isConst ? "" : Store.str(c.get("cus_type")));
        m.put("customer_type_name", isConst ? "시공업체" : "mat".equals(c.get("cus_type")) ? "자재업체" : "소품업체");
        m.put("customer_view_flag", Store.str(c.get("customer_use_flag")));
        m.put("main_img", r.url(c.get("main_img")));
        m.put("ci_img", r.url(c.get("ci_img")));
        m.put("pr_main_img_url", r.url(c.get("main_img")));
        m.put("pr_top_img_url", r.url(c.get("ci_img")));
        m.put("const_cate_name", cateName(Store.str(c.get("const_cate"))));

        List<String> partKeys = new ArrayList<>(), partNames = new ArrayList<>();
        for (Map<String, Object> p : db.query("SELECT cp.place_cate_1st, ci.name FROM customer_part cp LEFT JOIN cfg_item ci "
                + "ON ci.cfg_part = 'tender_place_cate' AND ci.cfg_key = cp.place_cate_1st WHERE cp.customer_uid = ? ORDER BY cp.place_cate_1st", uid)) {
            partKeys.add(Store.str(p.get("place_cate_1st")));
            partNames.add(Store.str(p.get("name")));
        }
        m.put("const_ex_part", String.join(",", partKeys));
        m.put("str_const_ex", String.join(", ", partNames));
        List<String> areaKeys = new ArrayList<>(), areaNames = new ArrayList<>();
        for (Map<String, Object> a : db.query("SELECT ca.sido_code, ad.short_name FROM customer_area ca LEFT JOIN addr ad "
                + "ON ad.zone_type = 'si' AND ad.sido_code = ca.sido_code WHERE ca.customer_uid = ? ORDER BY ad.sort_no, ca.sido_code", uid)) {
            areaKeys.add(Store.str(a.get("sido_code")));
            areaNames.add(Store.str(a.get("short_name")));
        }
        m.put("const_area", String.join(",", areaKeys));
        m.put("const_area_list", String.join(", ", areaNames));
        m.put("str_const_area", String.join(", ", areaNames));

        double[] stars = {Store.num(c.get("star_design")), Store.num(c.get("star_price")), Store.num(c.get("star_qa")), Store.num(c.get("star_talk")), Store.num(c.get("star_sch"))};
        double sum = 0;
        for (double s : stars) sum += s;
        String tot = Store.str(Math.round(sum / stars.length * 10) / 10.0);
        m.put("star_tot", tot);
        m.put("total_point", tot);
        m.put("pro_point", Store.str(c.get("star_qa")));
        m.put("client_point", Store.str(c.get("star_design")));
        m.put("comca_point", Store.str(c.get("star_talk")));
        m.put("sch_point", Store.str(c.get("star_sch")));

        long write = count("SELECT COUNT(*) FROM const_ex WHERE customer_uid = ? AND view_flag = 'Y' AND const_ex_type = 'write'", uid);
        long prj = count("SELECT COUNT(*) FROM const_ex WHERE customer_uid = ? AND view_flag = 'Y' AND const_ex_type = 'tender'", uid);
        m.put("count_const_ex_write", String.valueOf(write));
        m.put("count_const_ex_prj", String.valueOf(prj));
        m.put("const_ex_cnt_write", String.valueOf(write));
        m.put("const_ex_cnt_prj", String.valueOf(prj));
        m.put("const_ex_cnt_total", String.valueOf(write + prj));
        m.put("goods_cnt", String.valueOf(count("SELECT COUNT(*) FROM goods WHERE customer_uid = ? AND view_flag = 'Y'", uid)));
        m.put("qna_cnt", String.valueOf(count("SELECT COUNT(*) FROM qna WHERE customer_uid = ? AND qna_type = 'goods'", uid)));

        Map<String, Object> mem = db.one("SELECT mem_uid, mem_id, mem_type, mem_mobile FROM member WHERE customer_uid = ? ORDER BY mem_uid", uid);
        for (String k : new String[]{"mem_uid", "mem_id", "mem_type", "mem_mobile"}) m.put(k, mem == null ? "" : Store.str(mem.get(k)));
        m.put("mgr_mem_uid", Store.str(m.get("mem_uid")));
        m.put("reg_mem_uid", Store.str(m.get("mem_uid")));
        m.put("overlap_cnt", "0");
        m.put("overlap_uid", Store.str(uid));
        return m;
    }

    /** Every key CustomerSummary reads of an example, from its const_ex row. */
    private Map<String, Object> example(Req r, Map<String, Object> e, Map<String, String> places) {
        Map<String, Object> m = new LinkedHashMap<>();
        e.forEach((k, v) -> m.put(k, Store.str(v)));
        double py = Store.num(e.get("const_size_py")), price = Store.num(e.get("const_price"));
        long pricePy = py > 0 ? Math.round(price / py) : 0;
        m.put("const_ex_view_flag", Store.str(e.get("view_flag")));
        m.put("prj_uid", Store.str(e.get("tender_uid")));
        m.put("const_price_py", String.valueOf(pricePy));
        m.put("const_price_10000", String.valueOf(Math.round(price / 10000)));
        m.put("const_price_py_10000", String.valueOf(Math.round(pricePy / 10000.0)));
        // sizes, days, address and short name as the examples' own lists (UTIL_app_const_ex.php) give them
        m.put("const_size_title", Store.str(py) + "평 (" + Store.str(Store.num(e.get("const_size_m2"))) + "㎡)");
        m.put("place_cate_1st_name", places.getOrDefault(Store.str(e.get("place_cate_1st")), ""));
        m.put("place_cate_2nd_name", places.getOrDefault(Store.str(e.get("place_cate_2nd")), ""));
        m.put("icon_class1", "place_" + Store.str(e.get("place_cate_1st")));
        m.put("icon_class2", "Y".equals(e.get("best_flag")) ? "best" : "");
        String name = Store.str(e.get("const_ex_name"));
        m.put("const_ex_name_short", name.length() > 15 ? name.substring(0, 15) + "…" : name);
        m.put("main_img", r.url(e.get("main_img")));
        m.put("main_img_app", r.url(e.get("main_img")));
        m.put("const_days", e.get("const_sdate") == null || e.get("const_edate") == null ? ""
                : String.valueOf(ChronoUnit.DAYS.between(((Date) e.get("const_sdate")).toLocalDate(), ((Date) e.get("const_edate")).toLocalDate()) + 1));
        m.put("str_addr", (Store.str(e.get("addr1")) + " " + Store.str(e.get("addr2"))).trim());
        Map<String, Object> rev = db.one("SELECT AVG(star_design) AS d, AVG(star_price) AS p, AVG(star_qa) AS q, AVG(star_talk) AS t, "
                + "AVG(star_sch) AS s, COUNT(*) AS n FROM const_ex_review WHERE const_ex_uid = ?", e.get("const_ex_uid"));
        String[] starKeys = {"star_design", "star_price", "star_qa", "star_talk", "star_sch"};
        String[] cols = {"d", "p", "q", "t", "s"};
        double sum = 0;
        for (int i = 0; i < cols.length; i++) {
            double v = Math.round(Store.num(rev.get(cols[i])) * 10) / 10.0;
            sum += v;
            m.put(starKeys[i], Store.str(v));
        }
        m.put("star_tot", Store.str(Math.round(sum / cols.length * 10) / 10.0));
        return m;
    }

    /** The construction company kinds FilterMap offers: A 종합, D 디자인, C 시공. */
    private static String cateName(String cate) {
        switch (cate) {
            case "A": return "종합";
            case "D": return "디자인";
            case "C": return "시공";
            default: return "";
        }
    }

    private long count(String sql, Object... params) {
        return ((Number) db.value(sql, params)).longValue();
    }
}
