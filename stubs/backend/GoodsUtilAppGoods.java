// Part of the backend stand-in for the app's PHP server: UTIL_app_goods.php (goods lists, detail and options), Goods group.
package backend;

import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_goods.php: the goods lists of GoodsList (get_goods_list), a material's detail for MatDetail
 * (get_goods_detail) and its option levels (get_option_name_list) and price (get_goods_option_price).
 * Goods are the goods rows, goods_type mat (자재) or goods (소품); a level's choices are goods_opt rows
 * (go_index, parent_opt_uid) named by goods_opt_group. Every value goes out as a string.
 */
public final class GoodsUtilAppGoods {

    /** Rows per page of the goods lists. */
    static final int PAGE_SIZE = 10;

    /** The goods keys GoodsList reads with getString (Seller_GoodsList adds certi_str, certi_color). */
    static final String[] LIST = ("goods_uid mama_flag mama_goods_uid customer_uid certi_flag certi_date certi_time certi_mem_uid "
            + "sel_start_date cate_1st_uid cate_2nd_uid color pack_type_uid pack_in_cnt pack_in_cnt_unit_uid pack_const_size "
            + "pack_const_size_unit_uid spec_1 spec_2 spec_3 spec_4 goods_mgr_name goods_mgr_mobile goods_mgr_phone price "
            + "const_cate_uid goods_type goods_cnt goods_name sc_code sc_code_head sc_code_idx sc_code_uid make_nation_uid goods_code "
            + "model_name maker_uid brand_uid sold_out_flag list_view_flag client_price star_price price_gap price_gap_rate "
            + "margin_rate_set margin_rate_round_set margin_rate margin_price add_margin_price unit_price unit_size_uid aj_flag "
            + "const_able_flag const_price const_price_unit client_const_price star_const_price client_part_price star_part_price "
            + "client_const_sum_price star_const_sum_price const_price_gap const_price_gap_rate const_margin_rate_set "
            + "const_margin_rate_round_set const_margin_rate const_margin_price const_add_margin_price const_unit_price unit_avg_price "
            + "pack_const_price work_mgr_mem_name work_mgr_mem_phone out_date option_use_flag memo return_area_uid return_memo as_memo "
            + "view_cnt mod_date mod_time mod_mem_uid customer_name maker pack_type pack_in_cnt_unit pack_const_size_unit "
            + "unit_size_name idx_num main_img").split(" ");

    /** The goods object MatDetail reads (its seller's company fields included); A_img goes with it. */
    static final String[] DETAIL = ("goods_uid reg_date reg_time reg_mem_uid mama_flag mama_goods_uid customer_uid certi_flag "
            + "certi_date certi_time certi_mem_uid sel_start_date cate_1st_uid cate_2nd_uid color pack_type_uid pack_in_cnt "
            + "pack_in_cnt_unit_uid pack_const_size pack_const_size_unit_uid spec_1 spec_2 spec_3 spec_4 goods_mgr_name "
            + "goods_mgr_mobile goods_mgr_phone price const_cate_uid goods_type goods_cnt goods_name sc_code sc_code_head sc_code_idx "
            + "sc_code_uid make_nation_uid goods_code model_name maker_uid brand_uid deli_type sold_out_flag list_view_flag "
            + "client_price star_price avg_client_price avg_star_price price_gap price_gap_rate com_price_gap_rate com_price_gap "
            + "com_price margin_rate_set margin_rate_round_set margin_rate margin_price add_margin_price unit_price unit_size_uid "
            + "aj_flag const_able_flag const_price const_price_unit client_const_price star_const_price client_part_price "
            + "star_part_price avg_client_const_sum_price avg_star_const_sum_price avg_client_const_cnt_sum_price "
            + "avg_star_const_cnt_sum_price avg_client_const_size_sum_price avg_star_const_size_sum_price client_const_sum_price "
            + "star_const_sum_price client_const_unit_sum_price star_const_unit_sum_price const_price_gap const_price_gap_rate "
            + "const_margin_rate_set const_margin_rate_round_set const_margin_rate const_margin_price const_add_margin_price "
            + "const_unit_price unit_avg_price pack_const_price work_mgr_mem_name work_mgr_mem_phone out_date option_use_flag "
            + "option_group_cnt memo return_area_uid return_memo as_memo view_cnt mod_date mod_time mod_mem_uid mgr_mem_uid "
            + "customer_type seller_type const_cate const_ex_part const_area const_certi_flag seller_best_flag cate_1st cate_2nd "
            + "area_type_uid const_level_uid customer_name mobile phone email fax biz_type biz_no ceo_name biz_cate biz_item bank_code "
            + "bank_no bank_owner js_rate zonecode postcode addr1 addr2 jibun_addr lat lng sido_code gu_code dong_code std_sido_code "
            + "std_gu_code std_dong_code repair_use_flag repair_use_term customer_use_flag customer_view_flag pr_memo intro_memo "
            + "detail_memo reserve_memo const_spec rules_flag rules_rate rules_memo slogan blog_url star_design star_qa star_talk "
            + "star_sch star_tot make_nation maker_name brand_name pack_type pack_in_cnt_unit_type pack_const_size_unit_type "
            + "goods_type_name pack_const_size_str").split(" ");

    /** The keys MatDetail reads of an option group or choice. */
    private static final String[] OPTION = "goods_option_name_uid reg_date reg_time reg_mem_uid goods_uid go_type go_index go_name group_uid".split(" ");

    private final Store db;

    public GoodsUtilAppGoods(Store db) {
        this.db = db;
    }

    /**
     * get_goods_list {cus_type mat|goods, my_inter_flag, page, cate_1st, cate_2nd, customer_uid}: the shown goods of
     * that type in the categories (empty = all), of that company when given, newest first → total_page, total_cnt, A_goods_info.
     */
    public Map<String, Object> get_goods_list(Req r) {
        String type = r.str("cus_type");
        boolean mine = "Y".equals(r.str("my_inter_flag"));
        if (!mine && !"mat".equals(type) && !"goods".equals(type)) return Store.fail("자재/소품 구분(cus_type)이 올바르지 않습니다.");
        StringBuilder where = new StringBuilder(" WHERE g.view_flag = ?");
        List<Object> p = new ArrayList<>(List.of("Y"));
        if (!type.isEmpty()) {
            where.append(" AND g.goods_type = ?");
            p.add(type);
        }
        // the favourites list sends my_inter_flag Y and no cus_type: the member's saved goods of both kinds
        if (mine) ExamplesUtilAppMyInter.onlyMine(db, r, "goods", "g.goods_uid", where, p);
        categories(r, where, p);
        if (!r.str("customer_uid").isEmpty()) {
            where.append(" AND g.customer_uid = ?");
            p.add(r.str("customer_uid"));
        }
        return page(db, r, where.toString(), p, LIST);
    }

    /**
     * get_goods_detail {goods_uid}: the item (hidden ones only for their own seller) → my_inter_flag
     * (the device's member keeps it as a favourite), goods{..., A_img}, A_option_group_cnt,
     * A_option_group (one per level), A_option_item (the first level's choices).
     */
    public Map<String, Object> get_goods_detail(Req r) {
        Double uid = r.dbl("goods_uid");
        Map<String, Object> g = uid == null ? null : db.one("SELECT * FROM goods WHERE goods_uid = ?", uid.intValue());
        if (g == null || !"Y".equals(Store.str(g.get("view_flag"))) && !g.get("customer_uid").equals(sellerCustomer(db, r))) {
            return Store.fail("존재하지 않거나 판매가 중지된 상품입니다.");
        }
        Map<String, Object> c = db.one("SELECT * FROM customer WHERE customer_uid = ?", g.get("customer_uid"));
        Map<String, Object> v = new LinkedHashMap<>();
        if (c != null) {
            c.forEach((k, val) -> v.put(k, Store.str(val)));
            v.put("customer_type", "const".equals(c.get("cus_type")) ? "const" : "seller");
            v.put("seller_type", Store.str(c.get("cus_type")));
        }
        Map<String, Object> goods = Store.pick(values(db, g, r, v), DETAIL);
        goods.put("A_img", List.of(r.url(g.get("main_img"))));

        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> grp : db.query("SELECT * FROM goods_opt_group WHERE goods_uid = ? ORDER BY go_index", g.get("goods_uid"))) {
            groups.add(Store.pick(Store.obj("goods_option_name_uid", Store.str(grp.get("group_uid")), "group_uid", Store.str(grp.get("group_uid")),
                    "goods_uid", Store.str(grp.get("goods_uid")), "go_type", "group", "go_index", Store.str(grp.get("go_index")),
                    "go_name", Store.str(grp.get("go_name"))), OPTION));
        }
        List<Map<String, Object>> first = new ArrayList<>();
        for (Map<String, Object> o : db.query("SELECT * FROM goods_opt WHERE goods_uid = ? AND go_index = ? ORDER BY sort_no, opt_uid",
                g.get("goods_uid"), 1)) {
            first.add(option(o));
        }
        Map<String, Object> out = Store.ok();
        out.put("my_inter_flag", ExamplesUtilAppMyInter.flag(db, r, "goods", g.get("goods_uid")));
        out.put("goods", goods);
        out.put("A_option_group_cnt", groups.size());
        out.put("A_option_group", groups);
        out.put("A_option_item", first);
        return out;
    }

    /**
     * get_option_name_list {goods_uid, go_idx 2|3, A_sel_opt[] (the choices of the levels above)}: the
     * choices of level go_idx under the choice of the level above → A_opt.
     */
    public Map<String, Object> get_option_name_list(Req r) {
        Double uid = r.dbl("goods_uid");
        Double idx = r.dbl("go_idx");
        if (uid == null || idx == null || idx < 2) return Store.fail("옵션 단계(go_idx)가 올바르지 않습니다.");
        int level = idx.intValue();
        List<String> sel = r.list("A_sel_opt");
        if (sel.size() < level - 1) return Store.fail("상위 옵션을 먼저 선택해 주세요.");
        Map<String, Object> parent = chosen(uid.intValue(), level - 1, sel.get(level - 2));
        if (parent == null) return Store.fail("선택한 옵션을 찾을 수 없습니다.");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : db.query("SELECT * FROM goods_opt WHERE goods_uid = ? AND go_index = ? "
                + "AND (parent_opt_uid IS NULL OR parent_opt_uid = ?) ORDER BY sort_no, opt_uid", uid.intValue(), level, parent.get("opt_uid"))) {
            list.add(option(o));
        }
        Map<String, Object> out = Store.ok();
        out.put("A_opt", list);
        return out;
    }

    /**
     * get_goods_option_price {goods_uid, A_sel_opt[] one choice per level, in level order}: the goods
     * price plus the choices' extra prices → opt{price}.
     */
    public Map<String, Object> get_goods_option_price(Req r) {
        Double uid = r.dbl("goods_uid");
        Map<String, Object> g = uid == null ? null : db.one("SELECT goods_uid, price FROM goods WHERE goods_uid = ?", uid.intValue());
        if (g == null) return Store.fail("존재하지 않는 상품입니다.");
        List<String> sel = r.list("A_sel_opt");
        int levels = ((Number) db.value("SELECT COUNT(*) FROM goods_opt_group WHERE goods_uid = ?", g.get("goods_uid"))).intValue();
        if (sel.size() != levels) return Store.fail("옵션을 모두 선택해 주세요.");
        long price = ((Number) g.get("price")).longValue();
        Object parent = null;
        for (int i = 0; i < sel.size(); i++) {
            Map<String, Object> o = chosen(uid.intValue(), i + 1, sel.get(i));
            if (o == null || o.get("parent_opt_uid") != null && !o.get("parent_opt_uid").equals(parent)) {
                return Store.fail("선택한 옵션을 찾을 수 없습니다.");
            }
            price += o.get("opt_price") == null ? 0 : ((Number) o.get("opt_price")).longValue();
            parent = o.get("opt_uid");
        }
        Map<String, Object> out = Store.ok();
        out.put("opt", Store.obj("price", String.valueOf(price)));
        return out;
    }

    // ---------------------------------------------------------------- shared with UTIL_app_my_seller.php

    /** Adds the cate_1st / cate_2nd filters (an empty value = every category). */
    static void categories(Req r, StringBuilder where, List<Object> p) {
        if (r.has("cate_1st")) {
            where.append(" AND g.cate_1st = ?");
            p.add(r.str("cate_1st"));
        }
        if (r.has("cate_2nd")) {
            where.append(" AND g.cate_2nd = ?");
            p.add(r.str("cate_2nd"));
        }
    }

    /** One page (PAGE_SIZE rows, page from 1) of goods g joined to their company c → total_page, total_cnt, A_goods_info. */
    static Map<String, Object> page(Store db, Req r, String where, List<Object> p, String[] keys) {
        String from = " FROM goods g JOIN customer c ON c.customer_uid = g.customer_uid" + where;
        int total = ((Number) db.value("SELECT COUNT(*)" + from, p.toArray())).intValue();
        int page = r.dbl("page") == null ? 1 : Math.max(1, r.dbl("page").intValue());
        List<Object> q = new ArrayList<>(p);
        q.add(PAGE_SIZE);
        q.add((page - 1) * PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        int idx = total - (page - 1) * PAGE_SIZE;
        for (Map<String, Object> g : db.query("SELECT g.*, c.customer_name" + from + " ORDER BY g.reg_date DESC, g.goods_uid DESC LIMIT ? OFFSET ?",
                q.toArray())) {
            Map<String, Object> v = values(db, g, r, new LinkedHashMap<>());
            v.put("idx_num", String.valueOf(idx--));
            list.add(Store.pick(v, keys));
        }
        Map<String, Object> out = Store.ok();
        out.put("total_page", String.valueOf(Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE)));
        out.put("total_cnt", String.valueOf(total));
        out.put("A_goods_info", list);
        return out;
    }

    /** The company (customer_uid) of the seller the request's device is logged in as, or null. */
    static Object sellerCustomer(Store db, Req r) {
        if (r.deviceId().isEmpty()) return null;
        return db.value("SELECT customer_uid FROM member WHERE device_id = ? AND app_type = ? AND mem_use_flag = ?", r.deviceId(), "seller", "Y");
    }

    // ---------------------------------------------------------------- helpers

    /** A goods row's values under the names the screens read, over the given ones (its company's). */
    private static Map<String, Object> values(Store db, Map<String, Object> g, Req r, Map<String, Object> v) {
        g.forEach((k, val) -> v.put(k, Store.str(val)));
        String sizeUnit = Store.str(g.get("pack_const_size_unit"));
        int levels = ((Number) db.value("SELECT COUNT(*) FROM goods_opt_group WHERE goods_uid = ?", g.get("goods_uid"))).intValue();
        boolean certi = "Y".equals(Store.str(g.get("certi_flag")));
        v.put("cate_1st_uid", Store.str(g.get("cate_1st")));
        v.put("cate_2nd_uid", Store.str(g.get("cate_2nd")));
        v.put("goods_cnt", Store.str(g.get("stock_cnt")));
        v.put("sold_out_flag", g.get("stock_cnt") != null && ((Number) g.get("stock_cnt")).intValue() <= 0 ? "Y" : "N");
        v.put("list_view_flag", Store.str(g.get("view_flag")));
        v.put("memo", Store.str(g.get("goods_memo")));
        v.put("unit_size_name", Store.str(g.get("unit")));
        v.put("maker_name", Store.str(g.get("maker")));
        v.put("pack_in_cnt_unit_type", Store.str(g.get("pack_in_cnt_unit")));
        v.put("pack_const_size_unit_type", sizeUnit);
        v.put("pack_const_size_str", Store.str(g.get("pack_const_size")) + sizeUnit);
        v.put("goods_type_name", "mat".equals(g.get("goods_type")) ? "자재" : "소품");
        v.put("option_group_cnt", String.valueOf(levels));
        v.put("option_use_flag", levels > 0 ? "Y" : "N");
        v.put("certi_str", certi ? "인증자재" : "일반자재");
        v.put("certi_color", certi ? "#2F80ED" : "#9E9E9E");
        v.put("main_img", r.url(g.get("main_img")));
        return v;
    }

    /** An option choice (goods_opt row) as MatDetail reads it. */
    private Map<String, Object> option(Map<String, Object> o) {
        Object group = db.value("SELECT group_uid FROM goods_opt_group WHERE goods_uid = ? AND go_index = ?", o.get("goods_uid"), o.get("go_index"));
        return Store.pick(Store.obj("goods_option_name_uid", Store.str(o.get("opt_uid")), "goods_uid", Store.str(o.get("goods_uid")),
                "go_type", "item", "go_index", Store.str(o.get("go_index")), "go_name", Store.str(o.get("opt_name")),
                "group_uid", Store.str(group)), OPTION);
    }

    /** The goods' choice opt_uid at the level, or null. */
    private Map<String, Object> chosen(int goodsUid, int level, String optUid) {
        int opt;
        try {
            opt = Integer.parseInt(optUid);
        } catch (NumberFormatException e) {
            return null;
        }
        return db.one("SELECT * FROM goods_opt WHERE goods_uid = ? AND go_index = ? AND opt_uid = ?", goodsUid, level, opt);
    }
}
