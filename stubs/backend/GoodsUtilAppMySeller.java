// Part of the backend stand-in for the app's PHP server: UTIL_app_my_seller.php (a seller's my page), Goods group.
package backend;

import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UTIL_app_my_seller.php: the seller's my page (my_main_info) and own goods (my_goods_list). The
 * seller is the member of app_type seller the request's device is logged in as; its company is
 * member.customer_uid.
 */
public final class GoodsUtilAppMySeller {

    private final Store db;

    public GoodsUtilAppMySeller(Store db) {
        this.db = db;
    }

    /** my_main_info {}: the seller's orders waiting (ready) and in progress (doing) → top_ready_cnt, top_doing_cnt. */
    public Map<String, Object> my_main_info(Req r) {
        Object customer = GoodsUtilAppGoods.sellerCustomer(db, r);
        if (customer == null) return Store.fail("판매자 로그인이 필요합니다.");
        Map<String, Object> out = Store.ok();
        out.put("top_ready_cnt", count(customer, "ready"));
        out.put("top_doing_cnt", count(customer, "doing"));
        return out;
    }

    /**
     * my_goods_list {page, cate_1st, cate_2nd}: the seller's own goods (hidden ones too) in the
     * categories, newest first → total_page, A_goods_info (with certi_str, certi_color).
     */
    public Map<String, Object> my_goods_list(Req r) {
        Object customer = GoodsUtilAppGoods.sellerCustomer(db, r);
        if (customer == null) return Store.fail("판매자 로그인이 필요합니다.");
        StringBuilder where = new StringBuilder(" WHERE g.customer_uid = ?");
        List<Object> p = new ArrayList<>(List.of(customer));
        GoodsUtilAppGoods.categories(r, where, p);
        String[] keys = new String[GoodsUtilAppGoods.LIST.length + 2];
        System.arraycopy(GoodsUtilAppGoods.LIST, 0, keys, 0, GoodsUtilAppGoods.LIST.length);
        keys[keys.length - 2] = "certi_str";
        keys[keys.length - 1] = "certi_color";
        return GoodsUtilAppGoods.page(db, r, where.toString(), p, keys);
    }

    private String count(Object customer, String status) {
        return Store.str(db.value("SELECT COUNT(*) FROM goods_order WHERE customer_uid = ? AND order_status = ?", customer, status));
    }
}
